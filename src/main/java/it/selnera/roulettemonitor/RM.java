/*
 * Application-level holder for shared state: combination lists, page number lists, the combination
 * list adapter, and display and wheel settings, reached through the static instance from
 * getInstance. Saved combinations persist as one JSON string under the "Mie" preference key.
 * saveCombinations writes that string and loadCombinations reads it back. loadCombinations also
 * restores each Bet's delay from a preference keyed by the Bet's name.
 */
package it.selnera.roulettemonitor;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import app.delays.CombinationListAdapter;

import roulette.NumberTracker;
import roulette.Bet;

public class RM extends Application {

    /**
     * Created once when the class loads; callers read and modify its public fields directly.
     */
    private static final RM instance = new RM();

    public ArrayList<Bet> combinations     = null;
    public ArrayList<NumberTracker> numberTrackers = null;

    public ArrayList<String>  numbers         = null;
    public ArrayList<String>  page1Numbers    = null;
    public ArrayList<String>  page2Numbers    = null;

    public ArrayList<String>  page3Numbers    = null;
    public ArrayList<Bet>savedCombinations = null;

    public CombinationListAdapter combinationAdapter = null;

    public boolean          doubleZero   = false;

    public boolean          showHints   = false;

    public boolean          advancedMode = false;

    public boolean          keepScreenOn = false;

    public int              selectedPage = 1;

    public FirebaseAnalytics analytics  = null;

    public float            keypadTextSize = 0f;

    public float scale         = 0.8f;

    public void clearSaved(Context c) {
        // commit writes synchronously, so the key is gone when this returns.
        PreferenceManager.getDefaultSharedPreferences(c).edit().remove("Mie").commit();
    }

    public void loadCombinations(Context c) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(c);
        String value = prefs.getString("Mie","");

        // A missing or empty value leaves savedCombinations as it was, which may be null.
        if (value != null && value.length() > 0) {
            try {
                Type typeOfT = new TypeToken<ArrayList<Bet>>() {}.getType();
                Gson gson = new Gson();
                savedCombinations = gson.fromJson(value, typeOfT);
            } catch(Exception err) {
                // corrupted saved data: report it and discard it
                FirebaseCrashlytics crs = FirebaseCrashlytics.getInstance();
                crs.setCustomKey("CaricaComb:",value);
                crs.recordException(err);
                savedCombinations = null;
                prefs.edit().remove("Mie").apply();
            }
        }

        // Also covers JSON that Gson decodes to null.
        if (savedCombinations == null) return;

        for (Bet b:savedCombinations) {
            // The delay is stored as a string under the Bet's name, defaulting to -1; a
            // non-numeric stored value makes Integer.valueOf throw.
            b.setDelayToShow(Integer.valueOf(prefs.getString(b.getName(),"-1")));
        }
    }

    public void saveCombinations(Context c) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(c);
        Gson gson = new Gson();

        Type typeOfT = new TypeToken<ArrayList<Bet>>() {
        }.getType();
        String value = gson.toJson(savedCombinations,typeOfT);

        // Only the list is written here; the per-name delay values read by loadCombinations are
        // not updated.
        prefs.edit().putString("Mie",value).commit();
    }

    public static RM getInstance() {
        return instance;
    }
}
