package ui;

import android.content.Context;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;

import it.selnera.roulettemonitor.R;
import it.selnera.roulettemonitor.RM;
import roulette.Bet;

/**
 * Settings read by rebuildBets outside its advanced block, and a threshold for each personal
 * combination, stored under the combination's name. Leaving the screen rebuilds the bets.
 */
public class ConfigFragment extends PreferenceFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.config);
        PreferenceCategory personal = (PreferenceCategory) findPreference("personal");
        for (Bet bet : RM.getInstance().combinations) {
            if (bet.isPersonal()) {
                personal.addPreference(threshold(getActivity(), bet.getName(), bet.getName()));
            }
        }
    }

    /**
     * A threshold stored as a string under key, off ("-1") by default, as rebuildBets reads it.
     */
    static ListPreference threshold(Context context, String key, String title) {
        ListPreference preference = new ListPreference(context);
        preference.setKey(key);
        preference.setTitle(title);
        preference.setSummary("%s");
        preference.setEntries(R.array.threshold_entries);
        preference.setEntryValues(R.array.threshold_values);
        preference.setDefaultValue("-1");
        return preference;
    }
}
