/*
 * Keeps the roulette spin histories for three pages, builds the list of bets to track from the
 * stored settings, and hosts the screens reached from a navigation drawer. All state lives in the
 * RM singleton: selectedPage, the three page lists, numbers (which is set to the selected page's
 * list), combinations and numberTrackers. onCreate installs fresh bet and tracker lists, then
 * calls loadExtractions and rebuildBets, and then shows the main fragment. onCreateOptionsMenu
 * later picks up the page buttons and sets numbers to the selected page. Leaving either settings
 * screen rebuilds the bets, and onPause writes the three histories and the selected page back to
 * preferences.
 */
package it.selnera.roulettemonitor;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.StringTokenizer;

import groups.EightGroup;
import groups.FourGroup;
import groups.SimpleBets;
import groups.ThreeGroup;
import roulette.Bet;
import roulette.HotNumbersBet;
import roulette.NumberTracker;
import ui.AdvancedConfigFragment;
import app.ui.CombinationDelayFragment;
import ui.ConfigFragment;
import ui.HelpFragment;
import app.ui.NumberDelayFragment;
import app.ui.PersonalCombinationsFragment;
import app.ui.RouletteFragment;
import app.utils.DialogUtils;

/**
 * Also the drawer's item listener, so drawer taps and internal calls both go through navigateTo.
 * Each secondary fragment is created on first use and then kept, so returning to a screen reuses
 * the same instance.
 */
public class ActivityPrincipale extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Assigned in onCreate after rebuildBets; showMainFragment posts work to it, so it must not be
     * called before that assignment.
     */
    private NavigationView navigationView = null;
    /**
     * The fragment last committed by navigateTo. It is compared by reference with configFragment
     * and advancedConfigFragment to detect leaving a settings screen, and with mainFragment for
     * back navigation.
     */
    private Fragment currentFragment = null;
    /**
     * Created once in onCreate just before the first navigateTo. navigateTo and the
     * spin-generation dialog call it without a null check.
     */
    private RouletteFragment mainFragment = null;
    private ConfigFragment configFragment = null;
    private AdvancedConfigFragment advancedConfigFragment = null;
    private NumberDelayFragment delayNumbersFragment = null;
    private CombinationDelayFragment delayCombinationsFragment = null;
    private PersonalCombinationsFragment myCombinationsFragment = null;
    private HelpFragment helpFragment = null;
    /**
     * Holds the ad view. It is hidden and emptied in advanced mode, and shown otherwise.
     */
    private LinearLayout adsContainer = null;

    /**
     * The three page-selector items. They stay null until onCreateOptionsMenu runs, which can be
     * after onCreate has already navigated, so every use is null-checked.
     */
    private MenuItem action1Item = null;
    private MenuItem action2Item = null;
    private MenuItem action3Item = null;

    /**
     * Marks the selected page's button with the red icon and the other two with white ones, then
     * points numbers at that page's list if it is not already there. A selectedPage outside 1..3
     * matches no branch and changes nothing; loadExtractions keeps the stored value within 1..3.
     */
    private void updateMenuIcons() {
        if (RM.getInstance().selectedPage == 1) {
            if (action1Item != null) action1Item.setIcon(R.drawable.uno_red_36dp);
            if (action2Item != null) action2Item.setIcon(R.drawable.due_white_36dp);
            if (action3Item != null) action3Item.setIcon(R.drawable.tre_white_36dp);
            // This is a reference comparison. After the assignment, numbers and page1Numbers are
            // the same list object, so extractions added through numbers land in page 1's list. The
            // first call after startup binds numbers this way, because it starts out not pointing
            // at any of the three lists.
            if (RM.getInstance().numbers != RM.getInstance().page1Numbers) {
                // The main fragment is reset before numbers is reassigned and reloaded after it,
                // so the reload reads the newly selected page's list.
                if (mainFragment != null) mainFragment.resetExtractions(false);
                RM.getInstance().numbers = RM.getInstance().page1Numbers;
                if (mainFragment != null) mainFragment.reloadExtracted();
            }
        }
        if (RM.getInstance().selectedPage == 2) {
            if (action1Item != null) action1Item.setIcon(R.drawable.uno_white_36dp);
            if (action2Item != null) action2Item.setIcon(R.drawable.due_red_36dp);
            if (action3Item != null) action3Item.setIcon(R.drawable.tre_white_36dp);
            if (RM.getInstance().numbers != RM.getInstance().page2Numbers) {
                if (mainFragment != null) mainFragment.resetExtractions(false);
                RM.getInstance().numbers = RM.getInstance().page2Numbers;
                if (mainFragment != null) mainFragment.reloadExtracted();
            }
        }
        if (RM.getInstance().selectedPage == 3) {
            if (action1Item != null) action1Item.setIcon(R.drawable.uno_white_36dp);
            if (action2Item != null) action2Item.setIcon(R.drawable.due_white_36dp);
            if (action3Item != null) action3Item.setIcon(R.drawable.tre_red_36dp);
            if (RM.getInstance().numbers != RM.getInstance().page3Numbers) {
                if (mainFragment != null) mainFragment.resetExtractions(false);
                RM.getInstance().numbers = RM.getInstance().page3Numbers;
                if (mainFragment != null) mainFragment.reloadExtracted();
            }
        }
    }

    // All k-element combinations of 0..n-1, in lexicographic order
    private List<int[]> combinations(int k, int n) {
        // Returns every k-element subset of 0..n-1 in lexicographic order. Example k=2, n=4:
        // [0,1], [0,2], [0,3], [1,2], [1,3], [2,3], which is C(4,2)=6 arrays. The callers below
        // rely on these counts, for example C(10,4)=210 and C(12,6)=924.
        int[] objs = new int[n];
        for (int i = 0; i < n; i++) objs[i] = i;
        int[] combo = new int[k];
        List<int[]> list = new ArrayList<>();
        // When k > n the empty list is returned before anything is added. With k == 0 a single
        // empty array is added, and the loop ends at once because i starts at -1.
        if (k > n) return list;
        // first
        for (int i = 0; i < k; i++) combo[i] = i;
        // Seeds the list with the smallest subset [0,1,..,k-1].
        list.add(pickSubset(objs, combo));
        // iterate
        while (true) {
            // Scans from the right for the first position that can still grow. Position i can
            // reach at most n-k+i, because the k-1-i larger values must still fit after it.
            int i = k - 1;
            while (i >= 0 && combo[i] == n - k + i) i--;
            // No position can grow, so the last subset [n-k..n-1] has already been added.
            if (i < 0) break;
            // Example k=2, n=4 from [0,3]: position 1 is at its limit 3, so i=0. combo[0] becomes
            // 1 and the tail is reset to [1,2].
            combo[i]++;
            // Refills every later position with consecutive values, giving the smallest subset
            // after the incremented prefix.
            for (int j = i + 1; j < k; j++) combo[j] = combo[j - 1] + 1;
            list.add(pickSubset(objs, combo));
        }
        return list;
    }

    /**
     * Maps each index in combo through objs into a new array. Since combo is changed in place on
     * every step, this new array is what keeps each stored subset independent of later steps.
     */
    private int[] pickSubset(int[] objs, int[] combo) {
        int[] res = new int[combo.length];
        for (int i = 0; i < combo.length; i++) res[i] = objs[combo[i]];
        return res;
    }

    /**
     * Restores the selected page (stored as "RouletteAttiva", default 1) and the three histories
     * (stored as "Estratti1".."Estratti3") into RM. Each history is a comma-separated string.
     * StringTokenizer skips empty tokens, so the trailing comma written by onPause adds no blank
     * entry, and a missing key (default "") gives an empty list.
     */
    private void loadExtractions() {
        ArrayList<String> e1 = new ArrayList<>();
        ArrayList<String> e2 = new ArrayList<>();
        ArrayList<String> e3 = new ArrayList<>();
        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(this);
        RM.getInstance().selectedPage = p.getInt("RouletteAttiva", 1);
        // A stored page outside 1..3 falls back to page 1, so updateMenuIcons always finds a
        // matching branch.
        if (RM.getInstance().selectedPage < 1 || RM.getInstance().selectedPage > 3) RM.getInstance().selectedPage = 1;
        String _e1 = p.getString("Estratti1", "");
        String _e2 = p.getString("Estratti2", "");
        String _e3 = p.getString("Estratti3", "");

        for (StringTokenizer st = new StringTokenizer(_e1, ","); st.hasMoreTokens(); ) {
            e1.add(st.nextToken());
        }
        // Each page gets a new list object. numbers is not changed here, so updateMenuIcons'
        // reference check is what later points numbers at one of these lists.
        RM.getInstance().page1Numbers = e1;

        for (StringTokenizer st = new StringTokenizer(_e2, ","); st.hasMoreTokens(); ) {
            e2.add(st.nextToken());
        }
        RM.getInstance().page2Numbers = e2;

        for (StringTokenizer st = new StringTokenizer(_e3, ","); st.hasMoreTokens(); ) {
            e3.add(st.nextToken());
        }
        RM.getInstance().page3Numbers = e3;
    }

    /**
     * Empties and refills RM.combinations and numberTrackers from the default preferences. Each
     * group's preference is a string parsed with Integer.valueOf. A negative value leaves the
     * group out; any other value is passed as the third argument of each Bet built for that group.
     * A stored value that is not an integer makes Integer.valueOf throw NumberFormatException, so
     * the rebuild stops partway. Any stored bets in savedCombinations are appended at the end.
     */
    private void rebuildBets() {
        RM.getInstance().combinations.clear();
        RM.getInstance().numberTrackers.clear();
        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(this);

        RM.getInstance().doubleZero = p.getBoolean("double0", false);
        RM.getInstance().showHints = p.getBoolean("percent", true);
        // advancedMode is read from "Adv_Config" and gates the whole advanced bet block below, the
        // advanced menu entry and the ads. keepScreenOn is read from "screen_on" and is what
        // toggles FLAG_KEEP_SCREEN_ON.
        RM.getInstance().advancedMode = p.getBoolean("Adv_Config", false);
        RM.getInstance().keepScreenOn = p.getBoolean("screen_on", true);
        // Font size is stored as a string; the default "80" parses to 80.0f. A non-numeric value
        // makes Float.valueOf throw.
        RM.getInstance().scale = Float.valueOf(p.getString("font_size", "80"));

        // "00" goes first, so numberTrackers holds 38 trackers in the order "00", "0".."36", or
        // 37 trackers without double zero.
        if (RM.getInstance().doubleZero) RM.getInstance().numberTrackers.add(new NumberTracker("00"));
        // One tracker per number 0..36, added after the optional "00" tracker, so the tracker's
        // position depends on doubleZero.
        for (int i = 0; i <= 36; i++) {
            RM.getInstance().numberTrackers.add(new NumberTracker(String.valueOf(i)));
        }

        Bet bet;
        int c, l;
        String line, line2;

        // ROSSO/NERO
        c = Integer.valueOf(p.getString("is_rossonero", "5"));
        // The first three groups default to "5" and so are built when the preference was never
        // set. Every later group defaults to "-1" and is left out unless configured.
        if (c >= 0) {
            bet = new Bet(getString(R.string.comb_red), new int[]{1, 3, 5, 7, 9, 12, 14, 16, 18, 19, 21, 23, 25, 27, 30, 32, 34, 36}, c, false);
            RM.getInstance().combinations.add(bet);
            bet = new Bet(getString(R.string.comb_black), new int[]{2, 4, 6, 8, 10, 11, 13, 15, 17, 20, 22, 24, 26, 28, 29, 31, 33, 35}, c, false);
            RM.getInstance().combinations.add(bet);
        }
        // DISPARI/PARI
        c = Integer.valueOf(p.getString("is_paridispari", "5"));
        // Odd and even are two complementary 18-number sets that share the same c.
        if (c >= 0) {
            bet = new Bet(getString(R.string.comb_odd), new int[]{1, 3, 5, 7, 9, 11, 13, 15, 17, 19, 21, 23, 25, 27, 29, 31, 33, 35}, c, false);
            RM.getInstance().combinations.add(bet);
            bet = new Bet(getString(R.string.comb_even), new int[]{2, 4, 6, 8, 10, 12, 14, 16, 18, 20, 22, 24, 26, 28, 30, 32, 34, 36}, c, false);
            RM.getInstance().combinations.add(bet);
        }
        // 1-18 / 19-36
        c = Integer.valueOf(p.getString("is_118_1936", "5"));
        if (c >= 0) {
            bet = new Bet(getString(R.string.comb_118), new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18}, c, false);
            RM.getInstance().combinations.add(bet);
            bet = new Bet(getString(R.string.comb_1936), new int[]{19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 32, 33, 34, 35, 36}, c, false);
            RM.getInstance().combinations.add(bet);
        }
        // Built with an empty number array and a placeholder label. Which numbers it covers is
        // decided inside HotNumbersBet, not here.
        c = Integer.valueOf(p.getString("is_18", "-1"));
        if (c >= 0)
            RM.getInstance().combinations.add(new HotNumbersBet("...", new int[]{}, c, false));
        // Alto/Basso
        c = Integer.valueOf(p.getString("is_high_low", "-1"));
        if (c >= 0) {
            // Like every two-sided group here, both Bets receive the same c from one preference
            // key.
            bet = new Bet(getString(R.string.comb_high), new int[]{22, 18, 29, 7, 28, 12, 35, 3, 26, 32, 15, 19, 4, 21, 2, 25, 17, 34}, c, false);
            RM.getInstance().combinations.add(bet);
            bet = new Bet(getString(R.string.comb_low), new int[]{6, 27, 13, 36, 11, 30, 8, 23, 10, 5, 24, 16, 33, 1, 20, 14, 31, 9}, c, false);
            RM.getInstance().combinations.add(bet);
        }
        // Dx/Sx
        c = Integer.valueOf(p.getString("is_right_left", "-1"));
        if (c >= 0) {
            bet = new Bet(getString(R.string.comb_right), new int[]{32, 15, 19, 4, 21, 2, 25, 17, 34, 6, 27, 13, 36, 11, 30, 8, 23, 10}, c, false);
            RM.getInstance().combinations.add(bet);
            bet = new Bet(getString(R.string.comb_left), new int[]{26, 3, 35, 12, 28, 7, 29, 18, 22, 9, 31, 14, 20, 1, 33, 16, 24, 5}, c, false);
            RM.getInstance().combinations.add(bet);
        }
        // 1-12 / 13-24 / 25-36
        c = Integer.valueOf(p.getString("is_dozzine", "-1"));
        if (c >= 0) {
            // Each dozen is a block of 12 consecutive numbers. None of these sets includes 0.
            bet = new Bet(getString(R.string.doz_1), new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12}, c, false);
            RM.getInstance().combinations.add(bet);
            bet = new Bet(getString(R.string.doz_13), new int[]{13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24}, c, false);
            RM.getInstance().combinations.add(bet);
            bet = new Bet(getString(R.string.doz_25), new int[]{25, 26, 27, 28, 29, 30, 31, 32, 33, 34, 35, 36}, c, false);
            RM.getInstance().combinations.add(bet);
        }
        // 1-12 / 13-24 - 1-12 / 25-36 - 13-24 / 25-36
        c = Integer.valueOf(p.getString("is_ddozzine", "-1"));
        if (c >= 0) {
            // Each set joins two of the three dozens, so each holds 24 numbers.
            bet = new Bet(getString(R.string.doz_1_13), new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24}, c, false);
            RM.getInstance().combinations.add(bet);
            bet = new Bet(getString(R.string.doz_1_25), new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 25, 26, 27, 28, 29, 30, 31, 32, 33, 34, 35, 36}, c, false);
            RM.getInstance().combinations.add(bet);
            bet = new Bet(getString(R.string.doz_13_25), new int[]{13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 32, 33, 34, 35, 36}, c, false);
            RM.getInstance().combinations.add(bet);
        }
        // 2a2 34 / 35 / 36
        c = Integer.valueOf(p.getString("is_colonne", "-1"));
        if (c >= 0) {
            // Columns step by 3, starting from 1, 2 and 3 respectively.
            bet = new Bet(getString(R.string.col_34), new int[]{1, 4, 7, 10, 13, 16, 19, 22, 25, 28, 31, 34}, c, false);
            RM.getInstance().combinations.add(bet);
            bet = new Bet(getString(R.string.col_35), new int[]{2, 5, 8, 11, 14, 17, 20, 23, 26, 29, 32, 35}, c, false);
            RM.getInstance().combinations.add(bet);
            bet = new Bet(getString(R.string.col_36), new int[]{3, 6, 9, 12, 15, 18, 21, 24, 27, 30, 33, 36}, c, false);
            RM.getInstance().combinations.add(bet);
        }
        // 2a2 34/35 - 34/36 - 35/36
        c = Integer.valueOf(p.getString("is_dcolonne", "-1"));
        if (c >= 0) {
            // Each set joins two columns (24 numbers), listed column by column rather than sorted.
            bet = new Bet(getString(R.string.col_34_35), new int[]{1, 4, 7, 10, 13, 16, 19, 22, 25, 28, 31, 34, 2, 5, 8, 11, 14, 17, 20, 23, 26, 29, 32, 35}, c, false);
            RM.getInstance().combinations.add(bet);

            bet = new Bet(getString(R.string.col_34_36), new int[]{1, 4, 7, 10, 13, 16, 19, 22, 25, 28, 31, 34, 3, 6, 9, 12, 15, 18, 21, 24, 27, 30, 33, 36}, c, false);
            RM.getInstance().combinations.add(bet);

            bet = new Bet(getString(R.string.col_35_36), new int[]{2, 5, 8, 11, 14, 17, 20, 23, 26, 29, 32, 35, 3, 6, 9, 12, 15, 18, 21, 24, 27, 30, 33, 36}, c, false);
            RM.getInstance().combinations.add(bet);
        }
        // Linee
        c = Integer.valueOf(p.getString("is_lines", "-1"));
        if (c >= 0) {
            // Eleven overlapping six-number lines. Each starts 3 above the previous one, so
            // neighbouring lines share three numbers.
            bet = new Bet(getString(R.string.lin_1_4), new int[]{1, 2, 3, 4, 5, 6}, c, false);
            RM.getInstance().combinations.add(bet);
            bet = new Bet(getString(R.string.lin_4_7), new int[]{4, 5, 6, 7, 8, 9}, c, false);
            RM.getInstance().combinations.add(bet);
            bet = new Bet(getString(R.string.lin_7_10), new int[]{7, 8, 9, 10, 11, 12}, c, false);
            RM.getInstance().combinations.add(bet);
            bet = new Bet(getString(R.string.lin_10_13), new int[]{10, 11, 12, 13, 14, 15}, c, false);
            RM.getInstance().combinations.add(bet);
            bet = new Bet(getString(R.string.lin_13_16), new int[]{13, 14, 15, 16, 17, 18}, c, false);
            RM.getInstance().combinations.add(bet);
            bet = new Bet(getString(R.string.lin_16_19), new int[]{16, 17, 18, 19, 20, 21}, c, false);
            RM.getInstance().combinations.add(bet);
            bet = new Bet(getString(R.string.lin_19_22), new int[]{19, 20, 21, 22, 23, 24}, c, false);
            RM.getInstance().combinations.add(bet);
            bet = new Bet(getString(R.string.lin_22_25), new int[]{22, 23, 24, 25, 26, 27}, c, false);
            RM.getInstance().combinations.add(bet);
            bet = new Bet(getString(R.string.lin_25_28), new int[]{25, 26, 27, 28, 29, 30}, c, false);
            RM.getInstance().combinations.add(bet);
            bet = new Bet(getString(R.string.lin_28_31), new int[]{28, 29, 30, 31, 32, 33}, c, false);
            RM.getInstance().combinations.add(bet);
            bet = new Bet(getString(R.string.lin_31_34), new int[]{31, 32, 33, 34, 35, 36}, c, false);
            RM.getInstance().combinations.add(bet);
        }
        // ZERO
        c = Integer.valueOf(p.getString("is_zero", "-1"));
        if (c >= 0) {
            // Zero-containing groups such as this one and the next use number 0 explicitly;
            // nothing here adds "00" to any bet.
            bet = new Bet(getString(R.string.is_zero), new int[]{0, 3, 12, 15, 26, 32, 35}, c, false);
            RM.getInstance().combinations.add(bet);
        }
        // VICINO ZERO
        c = Integer.valueOf(p.getString("is_vicini0", "-1"));
        if (c >= 0) {
            bet = new Bet(getString(R.string.is_near_zero), new int[]{0, 2, 3, 4, 7, 12, 15, 18, 21, 19, 22, 25, 26, 28, 29, 32, 35}, c, false);
            RM.getInstance().combinations.add(bet);
        }
        // ORFANELLI
        c = Integer.valueOf(p.getString("is_orfanelli", "-1"));
        if (c >= 0) {
            bet = new Bet(getString(R.string.is_orphans), new int[]{1, 6, 9, 14, 17, 20, 31, 34}, c, false);
            RM.getInstance().combinations.add(bet);
        }
        // 5/8
        c = Integer.valueOf(p.getString("is_58", "-1"));
        if (c >= 0) {
            bet = new Bet(getString(R.string.is_58), new int[]{5, 8, 10, 11, 13, 16, 23, 24, 27, 30, 33, 36}, c, false);
            RM.getInstance().combinations.add(bet);
        }
        // ALTO-BASSO
        if (RM.getInstance().advancedMode) {
            // Everything up to the closing brace of this block is built only when advancedMode
            // (from "Adv_Config") is true.
            c = Integer.valueOf(p.getString("is_altobasso", "-1"));
            // Each advanced group still needs its own preference to be non-negative to be built.
            if (c >= 0) {
                bet = new Bet("Alto (21.28+0)", new int[]{0, 2, 3, 4, 7, 12, 15, 17, 18, 19, 21, 22, 25, 26, 28, 29, 32, 34, 35}, c, false);
                RM.getInstance().combinations.add(bet);
                bet = new Bet("Basso (1.11+34)", new int[]{1, 5, 6, 8, 9, 10, 11, 13, 14, 16, 20, 23, 24, 27, 30, 31, 33, 34, 36}, c, false);
                RM.getInstance().combinations.add(bet);
            }
            // DESTRA-SINISTRA
            c = Integer.valueOf(p.getString("is_destrasinistra", "-1"));
            if (c >= 0) {
                bet = new Bet("Dx (11.21+0)", new int[]{0, 2, 4, 6, 8, 10, 11, 13, 15, 17, 19, 21, 23, 25, 27, 30, 32, 34, 36}, c, false);
                RM.getInstance().combinations.add(bet);
                bet = new Bet("Sx (1.28+0)", new int[]{0, 1, 3, 5, 7, 9, 12, 14, 16, 18, 20, 22, 24, 26, 28, 29, 31, 33, 35}, c, false);
                RM.getInstance().combinations.add(bet);
            }
            // DIAGONAL
            c = Integer.valueOf(p.getString("is_diagonali", "-1"));
            if (c >= 0) {
                bet = new Bet("1 °/ (0.22+21)", new int[]{0, 3, 4, 7, 9, 12, 14, 15, 18, 19, 20, 21, 22, 26, 28, 29, 31, 32, 35}, c, false);
                RM.getInstance().combinations.add(bet);
                bet = new Bet("2  /. (5.6+21)", new int[]{1, 2, 5, 6, 8, 10, 11, 13, 16, 17, 21, 23, 24, 25, 27, 30, 33, 34, 36}, c, false);
                RM.getInstance().combinations.add(bet);
                bet = new Bet("3  .\\ (5.22+11)", new int[]{1, 5, 7, 8, 9, 10, 11, 14, 16, 18, 20, 22, 23, 24, 28, 29, 30, 31, 33}, c, false);
                RM.getInstance().combinations.add(bet);
                bet = new Bet("4  \\° (0.34+11)", new int[]{0, 2, 3, 4, 6, 11, 12, 13, 15, 17, 19, 21, 25, 26, 27, 32, 34, 35, 36}, c, false);
                RM.getInstance().combinations.add(bet);
            }
            c = Integer.valueOf(p.getString("is_doppia_1_36", "-1"));
            if (c >= 0) {
                // This constructor takes a label, two side labels, two number sets, a pattern
                // array of 1s and 2s, and then c. Every two-sided pairing in this block uses the
                // pattern {1,1,2,2}.
                bet = new Bet("1.18/19.36", "1.18", "19.36", new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18}, new int[]{19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 32, 33, 34, 35, 36}, new int[]{1, 1, 2, 2}, c);
                RM.getInstance().combinations.add(bet);
            }
            // PARI-DISPARI
            c = Integer.valueOf(p.getString("is_doppia_ppdd", "-1"));
            if (c >= 0) {
                bet = new Bet("PP/DD", "Pari", "Disp.", new int[]{2, 4, 6, 8, 10, 12, 14, 16, 18, 20, 22, 24, 26, 28, 30, 32, 34, 36}, new int[]{1, 3, 5, 7, 9, 11, 13, 15, 17, 19, 21, 23, 25, 27, 29, 31, 33, 35}, new int[]{1, 1, 2, 2}, c);
                RM.getInstance().combinations.add(bet);
            }
            // ROSSO-NERO
            c = Integer.valueOf(p.getString("is_doppia_rrnn", "-1"));
            if (c >= 0) {
                bet = new Bet("RR/NN", "Rosso", "Nero", new int[]{1, 3, 5, 7, 9, 12, 14, 16, 18, 19, 21, 23, 25, 27, 30, 32, 34, 36}, new int[]{2, 4, 6, 8, 10, 11, 13, 15, 17, 20, 22, 24, 26, 28, 29, 31, 33, 35}, new int[]{1, 1, 2, 2}, c);
                RM.getInstance().combinations.add(bet);
            }
            // ALTO-BASSO
            c = Integer.valueOf(p.getString("is_doppia_aabb", "-1"));
            if (c >= 0) {
                bet = new Bet("AA/BB", "A(21.28+0)", "B(1.11+34)", new int[]{0, 2, 3, 4, 7, 12, 15, 17, 18, 19, 21, 22, 25, 26, 28, 29, 32, 34, 35}, new int[]{1, 5, 6, 8, 9, 10, 11, 13, 14, 16, 20, 23, 24, 27, 30, 31, 33, 36}, new int[]{1, 1, 2, 2}, c);
                RM.getInstance().combinations.add(bet);
            }
            // DESTRA-SINISTRA
            c = Integer.valueOf(p.getString("is_doppia_ddss", "-1"));
            if (c >= 0) {
                bet = new Bet("DD/SS", "D(11.21+0)", "S(1.28+0)", new int[]{0, 2, 4, 6, 8, 10, 11, 13, 15, 17, 19, 21, 23, 25, 27, 30, 32, 34, 36}, new int[]{1, 3, 5, 7, 9, 12, 14, 16, 18, 20, 22, 24, 26, 28, 29, 31, 33, 35}, new int[]{1, 1, 2, 2}, c);
                RM.getInstance().combinations.add(bet);
            }
            // DIAGONAL
            c = Integer.valueOf(p.getString("is_doppia_dia", "-1"));
            if (c >= 0) {
                bet = new Bet("5 //", "(0.22+21)", "(5.6+21)", new int[]{0, 3, 4, 7, 9, 12, 14, 15, 18, 19, 20, 21, 22, 26, 28, 29, 31, 32, 35}, new int[]{1, 2, 5, 6, 8, 10, 11, 13, 16, 17, 23, 24, 25, 27, 30, 33, 34, 36}, new int[]{1, 1, 2, 2}, c);
                RM.getInstance().combinations.add(bet);
                bet = new Bet("6 \\\\", "(5.22+11)", "(0.34+11)", new int[]{1, 5, 7, 8, 9, 10, 11, 14, 16, 18, 20, 22, 23, 24, 28, 29, 30, 31, 33}, new int[]{0, 2, 3, 4, 6, 12, 13, 15, 17, 19, 21, 25, 26, 27, 32, 34, 35, 36}, new int[]{1, 1, 2, 2}, c);
                RM.getInstance().combinations.add(bet);
            }
            // 4 FNP
            c = Integer.valueOf(p.getString("is_4fnp", "-1"));
            if (c >= 0) {
                // combinations(4,10) indexes into FourGroup.all(), so that array needs at least 10
                // entries. This gives 210 candidates of 16 numbers each. The label joins the four
                // group names with dots inside "F (...)".
                FourGroup[] set = FourGroup.all();
                List<int[]> list = combinations(4, 10);
                for (int[] el : list) {
                    int[] combo = new int[16];
                    combo[0] = set[el[0]].n1;
                    combo[1] = set[el[0]].n2;
                    combo[2] = set[el[0]].n3;
                    combo[3] = set[el[0]].n4;
                    line = "F (" + set[el[0]].name;
                    combo[4] = set[el[1]].n1;
                    combo[5] = set[el[1]].n2;
                    combo[6] = set[el[1]].n3;
                    combo[7] = set[el[1]].n4;
                    line += "." + set[el[1]].name;
                    combo[8] = set[el[2]].n1;
                    combo[9] = set[el[2]].n2;
                    combo[10] = set[el[2]].n3;
                    combo[11] = set[el[2]].n4;
                    line += "." + set[el[2]].name;
                    combo[12] = set[el[3]].n1;
                    combo[13] = set[el[3]].n2;
                    combo[14] = set[el[3]].n3;
                    combo[15] = set[el[3]].n4;
                    line += "." + set[el[3]].name + ")";
                    // A candidate is kept only when every one of its 16 entries falls within
                    // 0..36.
                    int validCount = countValidNumbers(combo);
                    if (validCount == 16) {
                        bet = new Bet(line, combo, c, false);
                        RM.getInstance().combinations.add(bet);
                    }
                }
            }
            // 5 FNP (same preference as 4 FNP)
            c = Integer.valueOf(p.getString("is_4fnp", "-1"));
            if (c >= 0) {
                FourGroup[] set = FourGroup.all();
                // Same construction with five groups: C(10,5)=252 candidates of 20 numbers each,
                // under the same preference key as the four-group set.
                List<int[]> list = combinations(5, 10);
                for (int[] el : list) {
                    int[] combo = new int[20];
                    combo[0] = set[el[0]].n1;
                    combo[1] = set[el[0]].n2;
                    combo[2] = set[el[0]].n3;
                    combo[3] = set[el[0]].n4;
                    line = "F (" + set[el[0]].name;
                    combo[4] = set[el[1]].n1;
                    combo[5] = set[el[1]].n2;
                    combo[6] = set[el[1]].n3;
                    combo[7] = set[el[1]].n4;
                    line += "." + set[el[1]].name;
                    combo[8] = set[el[2]].n1;
                    combo[9] = set[el[2]].n2;
                    combo[10] = set[el[2]].n3;
                    combo[11] = set[el[2]].n4;
                    line += "." + set[el[2]].name;
                    combo[12] = set[el[3]].n1;
                    combo[13] = set[el[3]].n2;
                    combo[14] = set[el[3]].n3;
                    combo[15] = set[el[3]].n4;
                    line += "." + set[el[3]].name;
                    combo[16] = set[el[4]].n1;
                    combo[17] = set[el[4]].n2;
                    combo[18] = set[el[4]].n3;
                    combo[19] = set[el[4]].n4;
                    line += "." + set[el[4]].name + ")";
                    int validCount = countValidNumbers(combo);
                    // A candidate is kept only when all 20 entries fall within 0..36.
                    if (validCount == 20) {
                        bet = new Bet(line, combo, c, false);
                        RM.getInstance().combinations.add(bet);
                    }
                }
            }
            // 4 FC
            c = Integer.valueOf(p.getString("is_4fc", "-1"));
            if (c >= 0) {
                // Pairs of eight-number groups: combinations(2,10) gives 45 candidates of 16
                // numbers, labelled "C (a.b)".
                EightGroup[] set = EightGroup.all();
                List<int[]> list = combinations(2, 10);
                for (int[] el : list) {
                    int[] combo = new int[16];
                    combo[0] = set[el[0]].n1;
                    combo[1] = set[el[0]].n2;
                    combo[2] = set[el[0]].n3;
                    combo[3] = set[el[0]].n4;
                    combo[4] = set[el[0]].n5;
                    combo[5] = set[el[0]].n6;
                    combo[6] = set[el[0]].n7;
                    combo[7] = set[el[0]].n8;

                    line = "C (" + set[el[0]].name;
                    combo[8] = set[el[1]].n1;
                    combo[9] = set[el[1]].n2;
                    combo[10] = set[el[1]].n3;
                    combo[11] = set[el[1]].n4;
                    combo[12] = set[el[1]].n5;
                    combo[13] = set[el[1]].n6;
                    combo[14] = set[el[1]].n7;
                    combo[15] = set[el[1]].n8;

                    line += "." + set[el[1]].name + ")";
                    int validCount = countValidNumbers(combo);
                    // The check here is looser than in the four- and five-group sets: a candidate
                    // with one entry outside 0..36 is still kept, and only two or more such
                    // entries drop it.
                    if (validCount >= 15) {
                        bet = new Bet(line, combo, c, false);
                        RM.getInstance().combinations.add(bet);
                    }
                }
            }
            // 4 TERZINE
            ThreeGroup[] tset = ThreeGroup.all();
            // One ThreeGroup table is shared by the four to eight group blocks. combinations(k,12)
            // indexes it up to 11, so it needs 12 entries. These blocks apply no range check.
            c = Integer.valueOf(p.getString("is_4terzine", "-1"));
            if (c >= 0) {
                // C(12,4)=495 bets of 12 numbers each when enabled.
                List<int[]> list = combinations(4, 12);
                for (int[] el : list) {
                    int[] combo = new int[12];
                    combo[0] = tset[el[0]].n1;
                    combo[1] = tset[el[0]].n2;
                    combo[2] = tset[el[0]].n3;

                    line = "T (" + tset[el[0]].name;
                    combo[3] = tset[el[1]].n1;
                    combo[4] = tset[el[1]].n2;
                    combo[5] = tset[el[1]].n3;

                    line += "." + tset[el[1]].name;
                    combo[6] = tset[el[2]].n1;
                    combo[7] = tset[el[2]].n2;
                    combo[8] = tset[el[2]].n3;

                    line += "." + tset[el[2]].name;
                    combo[9] = tset[el[3]].n1;
                    combo[10] = tset[el[3]].n2;
                    combo[11] = tset[el[3]].n3;

                    line += "." + tset[el[3]].name + ")";
                    bet = new Bet(line, combo, c, false);
                    RM.getInstance().combinations.add(bet);
                }
            }
            // 5 TERZINE
            c = Integer.valueOf(p.getString("is_5terzine", "-1"));
            if (c >= 0) {
                // C(12,5)=792 bets of 15 numbers each.
                List<int[]> list = combinations(5, 12);
                for (int[] el : list) {
                    int[] combo = new int[15];
                    combo[0] = tset[el[0]].n1;
                    combo[1] = tset[el[0]].n2;
                    combo[2] = tset[el[0]].n3;

                    line = "T (" + tset[el[0]].name;
                    combo[3] = tset[el[1]].n1;
                    combo[4] = tset[el[1]].n2;
                    combo[5] = tset[el[1]].n3;

                    line += "." + tset[el[1]].name;
                    combo[6] = tset[el[2]].n1;
                    combo[7] = tset[el[2]].n2;
                    combo[8] = tset[el[2]].n3;

                    line += "." + tset[el[2]].name;
                    combo[9] = tset[el[3]].n1;
                    combo[10] = tset[el[3]].n2;
                    combo[11] = tset[el[3]].n3;

                    line += "." + tset[el[3]].name;
                    combo[12] = tset[el[4]].n1;
                    combo[13] = tset[el[4]].n2;
                    combo[14] = tset[el[4]].n3;

                    line += "." + tset[el[4]].name + ")";
                    bet = new Bet(line, combo, c, false);
                    RM.getInstance().combinations.add(bet);
                }
            }
            // 6 TERZINE
            c = Integer.valueOf(p.getString("is_6terzine", "-1"));
            if (c >= 0) {
                // C(12,6)=924 bets of 18 numbers each, the largest of these sets.
                List<int[]> list = combinations(6, 12);
                for (int[] el : list) {
                    int[] combo = new int[18];
                    combo[0] = tset[el[0]].n1;
                    combo[1] = tset[el[0]].n2;
                    combo[2] = tset[el[0]].n3;

                    line = "T (" + tset[el[0]].name;
                    combo[3] = tset[el[1]].n1;
                    combo[4] = tset[el[1]].n2;
                    combo[5] = tset[el[1]].n3;

                    line += "." + tset[el[1]].name;
                    combo[6] = tset[el[2]].n1;
                    combo[7] = tset[el[2]].n2;
                    combo[8] = tset[el[2]].n3;

                    line += "." + tset[el[2]].name;
                    combo[9] = tset[el[3]].n1;
                    combo[10] = tset[el[3]].n2;
                    combo[11] = tset[el[3]].n3;

                    line += "." + tset[el[3]].name;
                    combo[12] = tset[el[4]].n1;
                    combo[13] = tset[el[4]].n2;
                    combo[14] = tset[el[4]].n3;

                    line += "." + tset[el[4]].name;
                    combo[15] = tset[el[5]].n1;
                    combo[16] = tset[el[5]].n2;
                    combo[17] = tset[el[5]].n3;

                    line += "." + tset[el[5]].name + ")";
                    bet = new Bet(line, combo, c, false);
                    RM.getInstance().combinations.add(bet);
                }
            }
            // 7 TERZINE
            c = Integer.valueOf(p.getString("is_7terzine", "-1"));
            if (c >= 0) {
                // C(12,7)=792 bets of 21 numbers each.
                List<int[]> list = combinations(7, 12);
                for (int[] el : list) {
                    int[] combo = new int[21];
                    combo[0] = tset[el[0]].n1;
                    combo[1] = tset[el[0]].n2;
                    combo[2] = tset[el[0]].n3;

                    line = "T (" + tset[el[0]].name;
                    combo[3] = tset[el[1]].n1;
                    combo[4] = tset[el[1]].n2;
                    combo[5] = tset[el[1]].n3;

                    line += "." + tset[el[1]].name;
                    combo[6] = tset[el[2]].n1;
                    combo[7] = tset[el[2]].n2;
                    combo[8] = tset[el[2]].n3;

                    line += "." + tset[el[2]].name;
                    combo[9] = tset[el[3]].n1;
                    combo[10] = tset[el[3]].n2;
                    combo[11] = tset[el[3]].n3;

                    line += "." + tset[el[3]].name;
                    combo[12] = tset[el[4]].n1;
                    combo[13] = tset[el[4]].n2;
                    combo[14] = tset[el[4]].n3;

                    line += "." + tset[el[4]].name;
                    combo[15] = tset[el[5]].n1;
                    combo[16] = tset[el[5]].n2;
                    combo[17] = tset[el[5]].n3;

                    line += "." + tset[el[5]].name;
                    combo[18] = tset[el[6]].n1;
                    combo[19] = tset[el[6]].n2;
                    combo[20] = tset[el[6]].n3;

                    line += "." + tset[el[6]].name + ")";
                    bet = new Bet(line, combo, c, false);
                    RM.getInstance().combinations.add(bet);
                }
            }
            // 8 TERZINE
            c = Integer.valueOf(p.getString("is_8terzine", "-1"));
            if (c >= 0) {
                // C(12,8)=495 bets of 24 numbers each.
                List<int[]> list = combinations(8, 12);
                for (int[] el : list) {
                    int[] combo = new int[24];
                    combo[0] = tset[el[0]].n1;
                    combo[1] = tset[el[0]].n2;
                    combo[2] = tset[el[0]].n3;

                    line = "T (" + tset[el[0]].name;
                    combo[3] = tset[el[1]].n1;
                    combo[4] = tset[el[1]].n2;
                    combo[5] = tset[el[1]].n3;

                    line += "." + tset[el[1]].name;
                    combo[6] = tset[el[2]].n1;
                    combo[7] = tset[el[2]].n2;
                    combo[8] = tset[el[2]].n3;

                    line += "." + tset[el[2]].name;
                    combo[9] = tset[el[3]].n1;
                    combo[10] = tset[el[3]].n2;
                    combo[11] = tset[el[3]].n3;

                    line += "." + tset[el[3]].name;
                    combo[12] = tset[el[4]].n1;
                    combo[13] = tset[el[4]].n2;
                    combo[14] = tset[el[4]].n3;

                    line += "." + tset[el[4]].name;
                    combo[15] = tset[el[5]].n1;
                    combo[16] = tset[el[5]].n2;
                    combo[17] = tset[el[5]].n3;

                    line += "." + tset[el[5]].name;
                    combo[18] = tset[el[6]].n1;
                    combo[19] = tset[el[6]].n2;
                    combo[20] = tset[el[6]].n3;

                    line += "." + tset[el[6]].name;
                    combo[21] = tset[el[7]].n1;
                    combo[22] = tset[el[7]].n2;
                    combo[23] = tset[el[7]].n3;

                    line += "." + tset[el[7]].name + ")";
                    bet = new Bet(line, combo, c, false);
                    RM.getInstance().combinations.add(bet);
                }
            }
            // one bet per SimpleBets type, keyed by its name
            for (l = 0; l < SimpleBets.types.length; l++) {
                // The preference key for each type is the name returned by SimpleBets.getName, and
                // the bet's label is that same name.
                c = Integer.valueOf(p.getString(SimpleBets.getName(SimpleBets.types[l]), "-1"));
                if (c >= 0) {
                    bet = new Bet(SimpleBets.getName(SimpleBets.types[l]), SimpleBets.getNumbers(SimpleBets.types[l]), c, false);
                    RM.getInstance().combinations.add(bet);
                }
            }

            // Rosso, Nero con alternanza
            c = Integer.valueOf(p.getString("is_rnrrnnrn", "-1"));
            if (c >= 0) {
                // The eight-entry pattern spells the label: 1 for each R and 2 for each N.
                bet = new Bet("RNRRNNRN", "Rosso", "Nero", new int[]{1, 3, 5, 7, 9, 12, 14, 16, 18, 19, 21, 23, 25, 27, 30, 32, 34, 36}, new int[]{2, 4, 6, 8, 10, 11, 13, 15, 17, 20, 22, 24, 26, 28, 29, 31, 33, 35}, new int[]{1, 2, 1, 1, 2, 2, 1, 2}, c);
                RM.getInstance().combinations.add(bet);
            }
            c = Integer.valueOf(p.getString("is_rrnnrnnr", "-1"));
            if (c >= 0) {
                bet = new Bet("RRNNRNNR", "Rosso", "Nero", new int[]{1, 3, 5, 7, 9, 12, 14, 16, 18, 19, 21, 23, 25, 27, 30, 32, 34, 36}, new int[]{2, 4, 6, 8, 10, 11, 13, 15, 17, 20, 22, 24, 26, 28, 29, 31, 33, 35}, new int[]{1, 1, 2, 2, 1, 2, 2, 1}, c);
                RM.getInstance().combinations.add(bet);
            }
            c = Integer.valueOf(p.getString("is_rrnrnnrn", "-1"));
            if (c >= 0) {
                bet = new Bet("RRNRNNRN", "Rosso", "Nero", new int[]{1, 3, 5, 7, 9, 12, 14, 16, 18, 19, 21, 23, 25, 27, 30, 32, 34, 36}, new int[]{2, 4, 6, 8, 10, 11, 13, 15, 17, 20, 22, 24, 26, 28, 29, 31, 33, 35}, new int[]{1, 1, 2, 1, 2, 2, 1, 2}, c);
                RM.getInstance().combinations.add(bet);
            }
            // Pari Dispari con alternanza
            c = Integer.valueOf(p.getString("is_pdppddpd", "-1"));
            if (c >= 0) {
                // Same pattern encoding as the alternating red/black bets: 1 for each P and 2 for
                // each D.
                bet = new Bet("PDPPDDPD", "Pari", "Dispari", new int[]{2, 4, 6, 8, 10, 12, 14, 16, 18, 20, 22, 24, 26, 28, 30, 32, 34, 36}, new int[]{1, 3, 5, 7, 9, 11, 13, 15, 17, 19, 21, 23, 25, 27, 29, 31, 33, 35}, new int[]{1, 2, 1, 1, 2, 2, 1, 2}, c);
                RM.getInstance().combinations.add(bet);
            }
            c = Integer.valueOf(p.getString("is_ppddpddp", "-1"));
            if (c >= 0) {
                bet = new Bet("PPDDPDDP", "Pari", "Dispari", new int[]{2, 4, 6, 8, 10, 12, 14, 16, 18, 20, 22, 24, 26, 28, 30, 32, 34, 36}, new int[]{1, 3, 5, 7, 9, 11, 13, 15, 17, 19, 21, 23, 25, 27, 29, 31, 33, 35}, new int[]{1, 1, 2, 2, 1, 2, 2, 1}, c);
                RM.getInstance().combinations.add(bet);
            }
            c = Integer.valueOf(p.getString("is_ppdpddpd", "-1"));
            if (c >= 0) {
                bet = new Bet("PPDPDDPD", "Pari", "Dispari", new int[]{2, 4, 6, 8, 10, 12, 14, 16, 18, 20, 22, 24, 26, 28, 30, 32, 34, 36}, new int[]{1, 3, 5, 7, 9, 11, 13, 15, 17, 19, 21, 23, 25, 27, 29, 31, 33, 35}, new int[]{1, 1, 2, 1, 2, 2, 1, 2}, c);
                RM.getInstance().combinations.add(bet);
            }
            // Alto basso con alternanza
            c = Integer.valueOf(p.getString("is_abaabbab", "-1"));
            if (c >= 0) {
                // Uses the same two number sets as the AA/BB bet above, with an eight-step pattern
                // matching the label.
                bet = new Bet("ABAABBAB", "Alto", "Basso", new int[]{0, 2, 3, 4, 7, 12, 15, 17, 18, 19, 21, 22, 25, 26, 28, 29, 32, 34, 35}, new int[]{1, 5, 6, 8, 9, 10, 11, 13, 14, 16, 20, 23, 24, 27, 30, 31, 33, 36}, new int[]{1, 2, 1, 1, 2, 2, 1, 2}, c);
                RM.getInstance().combinations.add(bet);
            }
            c = Integer.valueOf(p.getString("is_aabbabba", "-1"));
            if (c >= 0) {
                bet = new Bet("AABBABBA", "Alto", "Basso", new int[]{0, 2, 3, 4, 7, 12, 15, 17, 18, 19, 21, 22, 25, 26, 28, 29, 32, 34, 35}, new int[]{1, 5, 6, 8, 9, 10, 11, 13, 14, 16, 20, 23, 24, 27, 30, 31, 33, 36}, new int[]{1, 1, 2, 2, 1, 2, 2, 1}, c);
                RM.getInstance().combinations.add(bet);
            }
            c = Integer.valueOf(p.getString("is_aababbab", "-1"));
            if (c >= 0) {
                bet = new Bet("AABABBAB", "Alto", "Basso", new int[]{0, 2, 3, 4, 7, 12, 15, 17, 18, 19, 21, 22, 25, 26, 28, 29, 32, 34, 35}, new int[]{1, 5, 6, 8, 9, 10, 11, 13, 14, 16, 20, 23, 24, 27, 30, 31, 33, 36}, new int[]{1, 1, 2, 1, 2, 2, 1, 2}, c);
                RM.getInstance().combinations.add(bet);
            }
            // Destra Sinistra con alternanza
            c = Integer.valueOf(p.getString("is_dsddssds", "-1"));
            if (c >= 0) {
                // Uses the same two number sets as the DD/SS bet, with 1 standing for D and 2 for
                // S in the pattern.
                bet = new Bet("DSDDSSDS", "Destra", "Sinistra", new int[]{0, 2, 4, 6, 8, 10, 11, 13, 15, 17, 19, 21, 23, 25, 27, 30, 32, 34, 36}, new int[]{1, 3, 5, 7, 9, 12, 14, 16, 18, 20, 22, 24, 26, 28, 29, 31, 33, 35}, new int[]{1, 2, 1, 1, 2, 2, 1, 2}, c);
                RM.getInstance().combinations.add(bet);
            }
            c = Integer.valueOf(p.getString("is_ddssdssd", "-1"));
            if (c >= 0) {
                bet = new Bet("DDSSDSSD", "Destra", "Sinistra", new int[]{0, 2, 4, 6, 8, 10, 11, 13, 15, 17, 19, 21, 23, 25, 27, 30, 32, 34, 36}, new int[]{1, 3, 5, 7, 9, 12, 14, 16, 18, 20, 22, 24, 26, 28, 29, 31, 33, 35}, new int[]{1, 1, 2, 2, 1, 2, 2, 1}, c);
                RM.getInstance().combinations.add(bet);
            }
            c = Integer.valueOf(p.getString("is_ddsdssds", "-1"));
            if (c >= 0) {
                bet = new Bet("DDSDSSDS", "Destra", "Sinistra", new int[]{0, 2, 4, 6, 8, 10, 11, 13, 15, 17, 19, 21, 23, 25, 27, 30, 32, 34, 36}, new int[]{1, 3, 5, 7, 9, 12, 14, 16, 18, 20, 22, 24, 26, 28, 29, 31, 33, 35}, new int[]{1, 1, 2, 1, 2, 2, 1, 2}, c);
                RM.getInstance().combinations.add(bet);
            }
            // one bet per SimpleBets type, keyed by its short name
            for (l = 0; l < SimpleBets.types.length; l++) {
                // Keyed and labelled by the short name; the numbers come from getFullNumbers
                // rather than getNumbers.
                c = Integer.valueOf(p.getString(SimpleBets.getShortName(SimpleBets.types[l]), "-1"));
                if (c >= 0) {
                    bet = new Bet(SimpleBets.getShortName(SimpleBets.types[l]), SimpleBets.getFullNumbers(SimpleBets.types[l]), c, false);
                    RM.getInstance().combinations.add(bet);
                }
            }
            // BINOMI (names)
            for (l = 0; l < SimpleBets.types.length; l++) {
                // For each type, a partner is taken from SimpleBets.getPairIndex(l, 19). The
                // preference key is "D " plus both names joined by "/", for example "D
                // first/second".
                line = SimpleBets.getName(SimpleBets.types[l]);
                line2 = SimpleBets.getName(SimpleBets.getPairIndex(l, 19));
                c = Integer.valueOf(p.getString("D " + line + "/" + line2, "-1"));
                if (c >= 0) {
                    bet = new Bet(line + "/" + line2, line, line2, SimpleBets.getNumbers(SimpleBets.types[l]), SimpleBets.getSecondNumbers(SimpleBets.getPairIndex(l, 19)), new int[]{1, 1, 2, 2}, c);
                    RM.getInstance().combinations.add(bet);
                }
            }
            // BINOMI (short names)
            for (l = 0; l < SimpleBets.types.length; l++) {
                // Same scheme with short names and getPairIndex(l, 9). The first side's numbers
                // come from getOtherNumbers and the partner's from getFullNumbers.
                line = SimpleBets.getShortName(SimpleBets.types[l]);
                line2 = SimpleBets.getShortName(SimpleBets.getPairIndex(l, 9));
                c = Integer.valueOf(p.getString("D " + line + "/" + line2, "-1"));
                if (c >= 0) {
                    bet = new Bet(line + "/" + line2, line, line2, SimpleBets.getOtherNumbers(SimpleBets.types[l]), SimpleBets.getFullNumbers(SimpleBets.getPairIndex(l, 9)), new int[]{1, 1, 2, 2}, c);
                    RM.getInstance().combinations.add(bet);
                }
            }

        }

        // CARICAMENTO COMBINAZIONI
        RM.getInstance().loadCombinations(this);

        // NEEDED FOR SAVED COMBINATIONS
        if (RM.getInstance().savedCombinations != null && RM.getInstance().savedCombinations.size() > 0) {
            // Bets in savedCombinations go after all preference-driven bets, so their position in
            // combinations depends on how many groups are enabled.
            for (Bet comb : RM.getInstance().savedCombinations) {
                RM.getInstance().combinations.add(comb);
            }
        }
        // Reset to null after use, so these bets are appended only once unless savedCombinations
        // is set again before the next rebuild.
        RM.getInstance().savedCombinations = null;
    }

    /**
     * Marks the main drawer entry as checked and switches to the main fragment.
     */
    private void showMainFragment() {
        // The check is posted to the navigation view's queue, so it runs after the current event
        // finishes instead of inside it.
        navigationView.post(new Runnable() {
            @Override
            public void run() {
                navigationView.setCheckedItem(R.id.nav_main);
            }
        });
        navigateTo(R.id.nav_main);
    }

    /**
     * Switches the visible screen for a drawer id. Leaving either settings screen for any other id
     * rebuilds the bets from the preferences, refreshes the main fragment and reapplies the
     * keep-screen-on flag. Example: settings to main rebuilds; settings to advanced settings does
     * not. The test entry opens a dialog and returns early; the other ids replace the frame's
     * content and close the drawer.
     */
    public void navigateTo(int id) {
        FragmentTransaction t;
        if (currentFragment != null && (currentFragment == configFragment || currentFragment == advancedConfigFragment)) {
            if (id != R.id.nav_config && id != R.id.nav_advanced_config) {
                rebuildBets();
                // After rebuildBets replaces RM.combinations, the main fragment is reset and
                // reloaded against the new bets and the current numbers list.
                mainFragment.resetExtractions(false);
                mainFragment.reloadExtracted();
                // The keep-screen-on flag follows the "screen_on" preference (keepScreenOn),
                // re-applied after settings may have changed.
                if (RM.getInstance().keepScreenOn) {
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                } else {
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
            }
        }
        // HANDLE NAVIGATION
        if (id == R.id.nav_exit) {
            finish();
        }

        if (id == R.id.nav_test) {
            // Asks for a count of random spins. The listener runs later, when the dialog button is
            // pressed.
            DialogUtils.showInputDialog(this, this.getString(R.string.randomdainserire), "OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    AlertDialog d = (AlertDialog) dialog;
                    Editable txt = ((EditText) d.findViewById(android.R.id.edit)).getText();
                    int v = -1;
                    try {
                        // Non-numeric input leaves v at -1, which falls into the v <= 0 branch
                        // below.
                        v = Integer.parseInt(txt.toString());
                    } catch (Exception e) {
                    }

                    // The value 3011 toggles the "Adv_Config" preference instead of generating
                    // spins. advancedMode in memory changes only at the next rebuildBets, and the
                    // menu entry and ads change only at the next onCreate.
                    if (v == 3011) {
                        // Only the stored preference changes here, through apply(), which writes
                        // asynchronously.
                        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(ActivityPrincipale.this);
                        if (RM.getInstance().advancedMode) {
                            // LOCK
                            p.edit().remove("Adv_Config").apply();
                        } else {
                            // UNLOCK
                            p.edit().putBoolean("Adv_Config", true).apply();
                            DialogUtils.showMessage(d.getContext(), "Ciao Marta");
                        }
                    } else if (v <= 0) {
                        // we show the main fragment
                        showMainFragment();
                    } else if (v > 100) {
                        // Counts above 100 show a message and add no spins.
                        DialogUtils.showMessage(d.getContext(), getString(R.string.max1000));
                        showMainFragment();
                    } else {
                        // Example with doubleZero off and v=3: three draws from 0..36 are appended
                        // as strings. With doubleZero on, max is 38 and a draw of 37 is stored as
                        // "00".
                        Random rnd = new Random();
                        int max = (RM.getInstance().doubleZero ? 38 : 37);
                        for (int i = 0; i < v; i++) {
                            int n = rnd.nextInt(max);
                            if (n == 37)
                                RM.getInstance().numbers.add("00");
                            else
                                RM.getInstance().numbers.add(String.valueOf(n));
                        }
                        // The spins were appended to numbers, which is the selected page's list,
                        // so the main fragment is reset and reloaded to show them.
                        mainFragment.resetExtractions(false);
                        mainFragment.reloadExtracted();
                    }
                }
            });

            // Runs as soon as the dialog is shown, not when it closes. The return skips the
            // fragment replacement and drawer closing below.
            showMainFragment();
            return;
        }

        // mainFragment is never recreated here; it always comes from onCreate.
        if (id == R.id.nav_main) {
            currentFragment = mainFragment;
        }

        if (id == R.id.nav_help) {
            // Created on first visit and reused afterwards, as are the fragments in the branches
            // below.
            if (helpFragment == null) {
                helpFragment = new HelpFragment();
            }
            currentFragment = helpFragment;
        }

        if (id == R.id.nav_miecombinazioni) {
            if (myCombinationsFragment == null) {
                myCombinationsFragment = new PersonalCombinationsFragment();
            }
            currentFragment = myCombinationsFragment;
        }

        if (id == R.id.nav_config) {
            if (configFragment == null) {
                configFragment = new ConfigFragment();
            }
            currentFragment = configFragment;
        }

        if (id == R.id.nav_advanced_config) {
            if (advancedConfigFragment == null) {
                advancedConfigFragment = new AdvancedConfigFragment();
            }
            currentFragment = advancedConfigFragment;
        }

        if (id == R.id.nav_ritardonumeri) {
            if (delayNumbersFragment == null) {
                delayNumbersFragment = new NumberDelayFragment();
            }
            currentFragment = delayNumbersFragment;
        }

        if (id == R.id.nav_ritardocombinazioni) {
            if (delayCombinationsFragment == null) {
                delayCombinationsFragment = new CombinationDelayFragment();
            }
            currentFragment = delayCombinationsFragment;
        }

        // The page buttons are visible only while the main fragment is showing. If no fragment has
        // been chosen yet, they are hidden.
        if (currentFragment != null) {
            t = getFragmentManager().beginTransaction();
            // replace removes whatever fragment is in framePrincipale before adding the chosen
            // one.
            t.replace(R.id.framePrincipale, currentFragment);
            t.commit();
            if (action1Item != null) action1Item.setVisible(mainFragment == currentFragment);
            if (action2Item != null) action2Item.setVisible(mainFragment == currentFragment);
            if (action3Item != null) action3Item.setVisible(mainFragment == currentFragment);
        } else {
            if (action1Item != null) action1Item.setVisible(false);
            if (action2Item != null) action2Item.setVisible(false);
            if (action3Item != null) action3Item.setVisible(false);
        }

        // The drawer is closed after every navigation except the test entry, which returned above.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
    }

    /**
     * Back first closes an open drawer, then returns from any other screen to the main fragment.
     * Only on the main fragment does it fall through to the default behaviour.
     */
    @Override
    public void onBackPressed() {

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            if (currentFragment != mainFragment) {
                showMainFragment();
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * Order matters. RM's bet and tracker lists are installed before rebuildBets clears them, and
     * mainFragment exists before the first navigateTo. The RM state set here is shared with the
     * fragments.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_principale);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        // rebuildBets calls clear() on both lists, so they must be non-null before it runs.
        RM.getInstance().combinations = new ArrayList<>();
        RM.getInstance().numberTrackers = new ArrayList<>();

        // Restores the selected page and the three histories that onPause saved.
        loadExtractions();
        rebuildBets();

        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        MenuItem advancedConfigMenuItem = navigationView.getMenu().findItem(R.id.nav_advanced_config);
        // The advanced settings entry appears only when advancedMode was read as true by the
        // rebuildBets call just above.
        advancedConfigMenuItem.setVisible(RM.getInstance().advancedMode);

        // Adds text to the drawer header's app name. Any failure to find the header or the view is
        // ignored.
        try {
            View headerLayout = navigationView.getHeaderView(0);
            TextView tv = headerLayout.findViewById(R.id.textAppName);
            tv.setText(tv.getText() + "  3.1");
        } catch (Exception ignored) {
        }

        adsContainer = findViewById(R.id.adsContainer);
        AdView adv = findViewById(R.id.admobAds);
        // In advanced mode the ad view is destroyed and removed, and its container is hidden.
        // Otherwise MobileAds is initialized and one ad request is made, with failures ignored.
        if (RM.getInstance().advancedMode) {
            adv.destroy();
            adsContainer.removeView(adv);
            adsContainer.setVisibility(View.GONE);
        } else {
            adsContainer.setVisibility(View.VISIBLE);
            adv.setVisibility(View.VISIBLE);
            MobileAds.initialize(this);
            try {
                adv.loadAd(new AdRequest.Builder().build());
            } catch (Exception ignored) {
            }
        }
        // Only adds the flag. Clearing it when the preference is off happens in navigateTo after
        // leaving a settings screen.
        if (RM.getInstance().keepScreenOn) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        mainFragment = new RouletteFragment();
        // currentFragment is still null here, so navigateTo does not rebuild the bets. The page
        // buttons may not exist yet, so their visibility is set through the null checks.
        navigateTo(R.id.nav_main);

        // Firebase
        RM.getInstance().analytics = FirebaseAnalytics.getInstance(this);
        // Records whether advanced mode is on as a custom key on crash reports.
        FirebaseCrashlytics.getInstance().setCustomKey("Advanced", RM.getInstance().advancedMode);
    }

    /**
     * The action items are read by position, so the menu resource's first three items must be the
     * page selectors, in order.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_principale, menu);
        action1Item = menu.getItem(0);
        action2Item = menu.getItem(1);
        action3Item = menu.getItem(2);
        // This is the earliest point where the items exist to be coloured, and the first point
        // where numbers is set to a page's list.
        updateMenuIcons();
        return true;
    }

    /**
     * Selecting a page only sets selectedPage; updateMenuIcons then swaps numbers and refreshes
     * the main fragment.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The action_1, action_2 and action_3 items select pages 1, 2 and 3, that is
        // page1Numbers, page2Numbers and page3Numbers.
        if (id == R.id.action_1) {
            RM.getInstance().selectedPage = 1;
            updateMenuIcons();
            return true;
        }
        if (id == R.id.action_2) {
            RM.getInstance().selectedPage = 2;
            updateMenuIcons();
            return true;
        }
        if (id == R.id.action_3) {
            RM.getInstance().selectedPage = 3;
            updateMenuIcons();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Saves the histories and the selected page with synchronous commit() calls. An empty or null
     * page has its key removed first, because the write below is skipped for an empty list and
     * would otherwise leave the old history stored.
     */
    @Override
    protected void onPause() {
        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(this);
        // PULIAMO SE SERVE
        if (RM.getInstance().page1Numbers == null || RM.getInstance().page1Numbers.size() <= 0) p.edit().remove("Estratti1").commit();
        if (RM.getInstance().page2Numbers == null || RM.getInstance().page2Numbers.size() <= 0)
            p.edit().remove("Estratti2").commit();
        if (RM.getInstance().page3Numbers == null || RM.getInstance().page3Numbers.size() <= 0)
            p.edit().remove("Estratti3").commit();
        p.edit().putInt("RouletteAttiva", RM.getInstance().selectedPage).commit();
        // Example: ["5","17"] is stored as "5,17," with a trailing comma, which loadExtractions'
        // tokenizer ignores.
        StringBuilder sb = new StringBuilder();
        for (String s : RM.getInstance().page1Numbers) {
            sb.append(s).append(",");
        }
        if (sb.length() > 0) {
            p.edit().putString("Estratti1", sb.toString()).commit();
        }
        // The builder is reused for the next page, so it is emptied first.
        sb.setLength(0);
        for (String s : RM.getInstance().page2Numbers) {
            sb.append(s).append(",");
        }
        if (sb.length() > 0) {
            p.edit().putString("Estratti2", sb.toString()).commit();
        }
        sb.setLength(0);
        for (String s : RM.getInstance().page3Numbers) {
            sb.append(s).append(",");
        }
        if (sb.length() > 0) {
            p.edit().putString("Estratti3", sb.toString()).commit();
        }
        p.edit().commit();
        super.onPause();
    }

    // CONTA NUMERI VALIDI -----------------------
    private int countValidNumbers(int[] numbers) {
        // Counts entries within 0..36. Example {0, 36, 37, -1} gives 2. rebuildBets compares the
        // count with the array length, or with 15 for the eight-number pairs.
        int c = 0;
        for (int i : numbers) {
            if (i >= 0 && i <= 36) {
                c++;
            }
        }
        return c;
    }

    // ------------------------------------------------------------------------
    // handle navigation
    // ------------------------------------------------------------------------
    @Override
    public boolean onNavigationItemSelected(MenuItem mi) {
        // Returning true shows the tapped entry as selected in the drawer.
        navigateTo(mi.getItemId());
        return true;
    }
}
