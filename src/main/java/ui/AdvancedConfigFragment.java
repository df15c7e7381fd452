package ui;

import android.os.Bundle;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;

import groups.SimpleBets;
import it.selnera.roulettemonitor.R;

/**
 * Settings read by the advanced block of rebuildBets, offered only in advanced mode: the fixed
 * keys, each SimpleBets name and short name, and the "D a/b" keys of the two kinds of binomio.
 */
public class AdvancedConfigFragment extends PreferenceFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.advanced_config);
        PreferenceCategory simpleBets = (PreferenceCategory) findPreference("simple_bets");
        PreferenceCategory pairs = (PreferenceCategory) findPreference("pairs");
        for (int l = 0; l < SimpleBets.types.length; l++) {
            String name = SimpleBets.getName(SimpleBets.types[l]);
            String shortName = SimpleBets.getShortName(SimpleBets.types[l]);
            String pair = name + "/" + SimpleBets.getName(SimpleBets.getPairIndex(l, 19));
            String shortPair = shortName + "/" + SimpleBets.getShortName(SimpleBets.getPairIndex(l, 9));
            simpleBets.addPreference(ConfigFragment.threshold(getActivity(), name, name));
            simpleBets.addPreference(ConfigFragment.threshold(getActivity(), shortName, shortName));
            pairs.addPreference(ConfigFragment.threshold(getActivity(), "D " + pair, pair));
            pairs.addPreference(ConfigFragment.threshold(getActivity(), "D " + shortPair, shortPair));
        }
    }
}
