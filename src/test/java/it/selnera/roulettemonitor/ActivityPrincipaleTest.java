/*
 * Drives the main activity end to end under Robolectric. It covers keypad entry of spins, the
 * strip of drawn numbers and the list of bets, the drawer's pages (number and combination delays,
 * personal combinations, settings, help and test spins) and what survives a restart. Helpers press
 * buttons on screen, which is either the main activity or an open combination-entry activity, and
 * idle the main looper after each action so posted work runs before any assert. State is kept in
 * default shared preferences and in the RM singleton. Several tests seed preferences before start
 * to set stored spins or a mode.
 */
package it.selnera.roulettemonitor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import app.delays.DelayItemTouchCallback;
import app.ui.RouletteFragment;
import app.delays.DelayListAdapter;
import app.utils.DialogUtils;
import groups.SimpleBets;
import roulette.Bet;
import roulette.NumberTracker;
import ui.HelpFragment;

@RunWith(RobolectricTestRunner.class)
public class ActivityPrincipaleTest {

    /**
     * Kept so that restart can pause, stop and destroy this same activity before a new one is
     * built.
     */
    private ActivityController<ActivityPrincipale> controller;
    private ActivityPrincipale activity;
    /** The screen that the keypad helpers press on. */
    private Activity screen;

    private SharedPreferences preferences() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /**
     * setup takes the activity through create, start and resume; idle then runs whatever the
     * activity posted during startup.
     */
    private void start() {
        controller = Robolectric.buildActivity(ActivityPrincipale.class).setup();
        activity = controller.get();
        screen = activity;
        idle();
    }

    /**
     * Tears the activity down and builds a fresh one, so only state kept in preferences or in RM
     * carries over.
     */
    private void restart() {
        controller.pause().stop().destroy();
        start();
    }

    /**
     * Opens a page as if its item had been picked in the drawer menu.
     */
    private void navigate(int id) {
        NavigationView navigation = activity.findViewById(R.id.nav_view);
        navigation.getMenu().performIdentifierAction(id, 0);
        idle();
    }

    private Fragment shown() {
        return activity.getFragmentManager().findFragmentById(R.id.framePrincipale);
    }

    /**
     * Only works while a settings page is shown. ListPreference.setValue also persists the value,
     * so it takes effect once the page is left.
     */
    private void setPreference(String key, String value) {
        ((ListPreference) ((PreferenceFragment) shown()).findPreference(key)).setValue(value);
    }

    /**
     * Current combinations whose name starts with prefix; for example, "T (" collects every bet
     * named T (...).
     */
    private List<Bet> bets(String prefix) {
        List<Bet> found = new ArrayList<>();
        for (Bet bet : RM.getInstance().combinations)
            if (bet.getName().startsWith(prefix))
                found.add(bet);
        return found;
    }

    /**
     * The dialog shown most recently, as recorded by Robolectric.
     */
    private AlertDialog dialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Each spin is keyed digit by digit through buttons found by the names button0 to button9,
     * then confirmed with OK. For example, "11" presses button1 twice, then buttonOK.
     */
    private void type(String... spins) {
        for (String spin : spins) {
            for (char digit : spin.toCharArray())
                click(screen.getResources().getIdentifier("button" + digit, "id", screen.getPackageName()));
            click(R.id.buttonOK);
        }
    }

    private void click(int id) {
        screen.findViewById(id).performClick();
        idle();
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * A RecyclerView creates no view holders until it has been measured and laid out. Forcing a
     * 1000x3000 layout makes the holders of the visible rows exist; otherwise
     * findViewHolderForAdapterPosition returns null.
     */
    private DelayListAdapter.DelayViewHolder row(int position) {
        RecyclerView list = activity.findViewById(R.id.miaLista);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 3000);
        return (DelayListAdapter.DelayViewHolder) list.findViewHolderForAdapterPosition(position);
    }

    /**
     * Presses the positive button of the latest dialog.
     */
    private void confirm() {
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void spinsUpdateTheStripTheCountAndTheListedBets() {
        start();
        // Seven numbers, all from 1 to 18. 19-36 has therefore missed all seven, Rosso six since
        // 3, and Dispari five since 11. These are the three rows listed, in that order of delay.
        type("3", "11", "2", "4", "6", "8", "10");
        assertEquals("7", text(R.id.quantiNumeriEstratti));
        LinearLayout strip = activity.findViewById(R.id.shapeLayout);
        assertEquals(7, strip.getChildCount());
        // Strip children follow entry order: 3 is child 0 and 11 is child 1, each padded with one
        // space on both sides.
        assertEquals(" 11 ", ((TextView) strip.getChildAt(1)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.miaLista);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("19-36", row(0).nameText.getText().toString());
        assertEquals("7", row(0).delayText.getText().toString());
        // Matches 18 of 37 pockets, shown to two decimals: 18/37 = 0.4865.
        assertEquals("48.65%", row(0).percentText.getText().toString());
        assertEquals("Rosso", row(1).nameText.getText().toString());
        assertEquals("Dispari", row(2).nameText.getText().toString());

        // 5 is typed but not confirmed. The first Clear only empties the entry; the second asks to
        // remove the last spin, which confirm accepts.
        click(R.id.button5);
        click(R.id.buttonClear);
        assertEquals("", text(R.id.textNumero));
        click(R.id.buttonClear);
        confirm();
        assertEquals("6", text(R.id.quantiNumeriEstratti));
        assertEquals(6, strip.getChildCount());

        // Reset, once confirmed, drops every spin of the current page.
        click(R.id.buttonReset);
        confirm();
        assertEquals("0", text(R.id.quantiNumeriEstratti));
        assertTrue(RM.getInstance().numbers.isEmpty());
    }

    @Test
    public void startShowsThePagesTheDrawerTheAdsAndReplaysStoredSpins() {
        // Seeds the first page's stored spins as a comma-ended list, which start replays.
        preferences().edit().putString("Estratti1", "3,11,").commit();
        start();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals(3, toolbar.getMenu().size());
        assertEquals(R.id.action_1, toolbar.getMenu().getItem(0).getItemId());
        NavigationView navigation = activity.findViewById(R.id.nav_view);
        // In normal mode, test spins are offered, advanced settings are hidden and the ads
        // container shows.
        assertTrue(navigation.getMenu().findItem(R.id.nav_test).isVisible());
        assertFalse(navigation.getMenu().findItem(R.id.nav_advanced_config).isVisible());
        TextView title = navigation.getHeaderView(0).findViewById(R.id.textAppName);
        assertEquals(activity.getString(R.string.app_name) + "  3.1", title.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adsContainer).getVisibility());
        assertEquals("2", text(R.id.quantiNumeriEstratti));
        // Both replayed spins are low numbers, so 19-36 has a delay of 2.
        assertEquals(2, bets("19-36").get(0).getAccumulatedDelay());
    }

    @Test
    public void keypadBuildsOnlyNumbersOfTheWheel() {
        start();
        // After 4, a 5 would make 45, which is above 36, so it is ignored.
        click(R.id.button4);
        click(R.id.button5);
        assertEquals("4", text(R.id.textNumero));
        click(R.id.buttonClear);
        // While double zero is off, a second 0 leaves the entry at 0 rather than making 00.
        click(R.id.button0);
        click(R.id.button0);
        assertEquals("0", text(R.id.textNumero));

        // With double0 set before a restart, 00 is accepted as a spin, and there are 38 number
        // trackers instead of 37.
        preferences().edit().putBoolean("double0", true).commit();
        restart();
        type("00");
        assertEquals("00", RM.getInstance().numbers.get(0));
        assertEquals(38, RM.getInstance().numberTrackers.size());
    }

    @Test
    public void aListedBetShowsItsNumbersHighlightsAndHides() {
        // Threshold 0 for the is_18 setting. The second row's dialog then carries that setting's
        // label as its title.
        preferences().edit().putString("is_18", "0").commit();
        start();
        type("3", "11", "2", "4", "6", "8", "10");
        // Tapping a name shows the bet's numbers in a dialog, for example 19 20 21 and so on for
        // 19-36.
        row(0).nameText.performClick();
        assertEquals("19-36", shadowOf(dialog()).getTitle().toString());
        assertTrue(shadowOf(dialog()).getMessage().toString().startsWith("19 20 21"));
        row(1).nameText.performClick();
        assertEquals(activity.getString(R.string.config_is_18), shadowOf(dialog()).getTitle().toString());

        // Each tap on the delay toggles the row item's highlighted flag.
        row(0).delayText.performClick();
        assertTrue(row(0).item.highlighted);
        row(0).delayText.performClick();
        assertFalse(row(0).item.highlighted);

        RecyclerView list = activity.findViewById(R.id.miaLista);
        // A left swipe through the touch callback marks the item invisible and sets its row to
        // GONE. The row stays in the adapter, so position 2 can still be read.
        new DelayItemTouchCallback((DelayListAdapter) list.getAdapter()).onSwiped(row(2), ItemTouchHelper.LEFT);
        assertTrue(row(2).item.invisible);
        assertEquals(View.GONE, row(2).root.getVisibility());
    }

    @Test
    public void eachPageKeepsItsSpinsAcrossARestart() {
        start();
        type("7");
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // Switching to the second page shows its own, empty spin list; page 1 keeps its 7.
        toolbar.getMenu().performIdentifierAction(R.id.action_2, 0);
        idle();
        assertEquals("0", text(R.id.quantiNumeriEstratti));
        type("8", "9");
        toolbar.getMenu().performIdentifierAction(R.id.action_1, 0);
        idle();
        assertEquals("1", text(R.id.quantiNumeriEstratti));
        toolbar.getMenu().performIdentifierAction(R.id.action_2, 0);
        idle();

        // The active page (2) and each page's spins come back from preferences after a restart;
        // Estratti1 still holds page 1's "7,".
        restart();
        assertEquals(2, preferences().getInt("RouletteAttiva", 0));
        assertEquals("7,", preferences().getString("Estratti1", ""));
        assertEquals("2", text(R.id.quantiNumeriEstratti));
        assertEquals("[8, 9]", RM.getInstance().numbers.toString());
    }

    /**
     * Opens the test-spins input, types value into the field with id android.R.id.edit and presses
     * OK.
     */
    private void testInput(String value) {
        navigate(R.id.nav_test);
        AlertDialog input = dialog();
        ((EditText) input.findViewById(android.R.id.edit)).setText(value);
        input.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void testSpinsAddRandomNumbersAndTheCodeTogglesAdvancedMode() {
        start();
        testInput("10");
        assertEquals("10", text(R.id.quantiNumeriEstratti));
        // 101 is refused with the R.string.max1000 message. 0, -3 and text add nothing, so the
        // count stays at the first 10.
        testInput("101");
        assertEquals(activity.getString(R.string.max1000), shadowOf(dialog()).getMessage().toString());
        testInput("0");
        testInput("-3");
        testInput("many");
        assertEquals(10, RM.getInstance().numbers.size());

        // The code 3011 turns advanced mode on, stored as Adv_Config. After a restart, advanced
        // settings are visible and ads are hidden. Entering 3011 again removes the key.
        testInput("3011");
        assertTrue(preferences().getBoolean("Adv_Config", false));
        restart();
        NavigationView navigation = activity.findViewById(R.id.nav_view);
        assertTrue(navigation.getMenu().findItem(R.id.nav_advanced_config).isVisible());
        assertEquals(View.GONE, activity.findViewById(R.id.adsContainer).getVisibility());
        testInput("3011");
        assertFalse(preferences().contains("Adv_Config"));
    }

    @Test
    public void numberDelaysListEveryNumberAndSortByHeader() {
        start();
        // After 3 then 11, all 37 numbers are listed. Those with the largest delay come first, so
        // 3 (delay 1) is at position 35 and 11 (delay 0) is last, at 36.
        type("3", "11");
        navigate(R.id.nav_ritardonumeri);
        ListView list = shown().getView().findViewById(R.id.listViewNumero);
        assertEquals(37, list.getAdapter().getCount());
        assertEquals("0", ((NumberTracker) list.getAdapter().getItem(0)).getNumber());
        assertEquals("11", ((NumberTracker) list.getAdapter().getItem(36)).getNumber());
        TextView row = list.getAdapter().getView(35, null, list).findViewById(R.id.ritardoNumeriNumero);
        assertEquals("3", row.getText().toString());
        // 3 is a red number, so its row is coloured DialogUtils.RED.
        assertEquals(DialogUtils.RED, row.getCurrentTextColor());

        // The first tap on the number header sorts ascending, putting 1 right after 0; a second
        // tap sorts descending, with 36 first.
        shown().getView().findViewById(R.id.RitardoNumeroLabelNum).performClick();
        assertEquals("1", ((NumberTracker) list.getAdapter().getItem(1)).getNumber());
        shown().getView().findViewById(R.id.RitardoNumeroLabelNum).performClick();
        assertEquals("36", ((NumberTracker) list.getAdapter().getItem(0)).getNumber());
        // After two taps on the delay header, 11, with a delay of 0, comes first and the header
        // text ends in a down arrow.
        shown().getView().findViewById(R.id.RitardoNumeroLabelRit).performClick();
        shown().getView().findViewById(R.id.RitardoNumeroLabelRit).performClick();
        assertEquals("11", ((NumberTracker) list.getAdapter().getItem(0)).getNumber());
        assertEquals(activity.getString(R.string.adapterRitardi_delay) + "\u2193",
                ((TextView) shown().getView().findViewById(R.id.RitardoNumeroLabelRit)).getText().toString());
    }

    @Test
    public void combinationDelaysListTheTrackedBetsAndSortByHeader() {
        start();
        type("3", "11");
        navigate(R.id.nav_ritardocombinazioni);
        ListView list = shown().getView().findViewById(R.id.listViewNumero);
        // With default settings there are six bets.
        assertEquals(6, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        // The name cell adds the bet's size in brackets: 19-36 has 18 numbers and, after 3 and 11,
        // a delay of 2.
        assertEquals("19-36\n[18]", ((TextView) row.findViewById(R.id.ritardiCombinazioniNome)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.ritardiCombinazioniNumeri)).getText().toString().startsWith("19 20"));
        assertEquals("2", ((TextView) row.findViewById(R.id.ritardiCombinazioniRitardo)).getText().toString());

        // The first tap on the name header puts Rosso first, the second puts 1-18 first. The delay
        // header then puts 19-36, the largest delay, at the top.
        shown().getView().findViewById(R.id.RitardoCombinazioniLabelNome).performClick();
        assertEquals("Rosso", ((Bet) list.getAdapter().getItem(0)).getName());
        shown().getView().findViewById(R.id.RitardoCombinazioniLabelNome).performClick();
        assertEquals("1-18", ((Bet) list.getAdapter().getItem(0)).getName());
        shown().getView().findViewById(R.id.RitardoCombinazioniLabelRit).performClick();
        assertEquals("19-36", ((Bet) list.getAdapter().getItem(0)).getName());
    }

    /**
     * Starts the combination-entry activity from the intent the main activity fired, and points
     * the keypad helpers at it.
     */
    private InserimentoCombinazioniActivity openEntry(android.content.Intent intent) {
        InserimentoCombinazioniActivity entry = Robolectric.buildActivity(InserimentoCombinazioniActivity.class, intent).setup().get();
        screen = entry;
        return entry;
    }

    private InserimentoCombinazioniActivity insertFromMyCombinations() {
        navigate(R.id.nav_miecombinazioni);
        shown().getView().findViewById(R.id.mieCombinazioniButtonInsert).performClick();
        return openEntry(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void anEnteredCombinationIsListedEditedAndDeleted() {
        start();
        InserimentoCombinazioniActivity entry = insertFromMyCombinations();
        // The repeated 5 is kept once, so the grid holds 5, 32 and 17.
        type("5", "5", "32", "17");
        GridView grid = entry.findViewById(R.id.miaLista);
        assertEquals(3, grid.getAdapter().getCount());
        View cell = grid.getAdapter().getView(1, null, grid);
        TextView number = cell.findViewById(R.id.inserimentoCombinazioniNumero);
        assertEquals("32", number.getText().toString());
        assertEquals(DialogUtils.RED, number.getCurrentTextColor());
        // Matches CombinationMath: 5 is at wheel position 19 and 32 at position 1. Going from 5 to
        // 32 is 18 pockets left and 19 right, shown as >18 and <19.
        assertEquals(">18", ((TextView) cell.findViewById(R.id.inserimentoCombinazioniDistanzaSx)).getText().toString());
        assertEquals("<19", ((TextView) cell.findViewById(R.id.inserimentoCombinazioniDistanzaDx)).getText().toString());
        // Clicking the third cell and confirming removes 17.
        grid.performItemClick(grid.getAdapter().getView(2, null, grid), 2, 2);
        confirm();
        assertEquals(2, grid.getAdapter().getCount());

        // Saving without a name shows the insert-name message and keeps the screen open.
        click(R.id.inserimentoCombinazioniSalva);
        assertEquals(entry.getString(R.string.dialog_insert_name), shadowOf(dialog()).getMessage().toString());
        assertFalse(entry.isFinishing());
        ((EditText) entry.findViewById(R.id.inserimentoCombinazioniNome)).setText("Mia");
        click(R.id.inserimentoCombinazioniSalva);
        assertTrue(entry.isFinishing());
        // Saved combinations are stored as JSON under the Mie preference, with the name under
        // "nome".
        assertTrue(preferences().getString("Mie", "").contains("\"nome\":\"Mia\""));

        ListView list = shown().getView().findViewById(R.id.listViewMieCombinazioni);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        // Edit reopens the entry with the two saved numbers. Adding 1 and saving updates the same
        // bet to three numbers rather than adding a second one.
        row.findViewById(R.id.mieCombinazioniButtonEdit).performClick();
        entry = openEntry(shadowOf(activity).getNextStartedActivity());
        assertEquals(2, ((GridView) entry.findViewById(R.id.miaLista)).getAdapter().getCount());
        type("1");
        click(R.id.inserimentoCombinazioniSalva);
        assertEquals(1, bets("Mia").size());
        assertEquals(3, bets("Mia").get(0).getSize());

        // Back on the main activity, so the delete button and its dialog belong to it.
        screen = activity;
        row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.mieCombinazioniButtonDelete).performClick();
        confirm();
        assertEquals(0, list.getAdapter().getCount());
        assertTrue(bets("Mia").isEmpty());
        // Deleting the last combination removes the Mie key altogether.
        assertFalse(preferences().contains("Mie"));
    }

    @Test
    public void settingsSwitchBetsOnWhenLeft() {
        start();
        InserimentoCombinazioniActivity entry = insertFromMyCombinations();
        type("1", "2");
        ((EditText) entry.findViewById(R.id.inserimentoCombinazioniNome)).setText("Mia");
        click(R.id.inserimentoCombinazioniSalva);
        screen = activity;

        navigate(R.id.nav_config);
        // Threshold 0 turns on the dozens and the personal combination, and -1 turns red/black
        // off. The bets follow once the settings page is left.
        setPreference("is_dozzine", "0");
        setPreference("Mia", "0");
        setPreference("is_rossonero", "-1");
        navigate(R.id.nav_main);
        assertEquals(1, bets("1-12").size());
        assertEquals(1, bets("Mia").size());
        assertTrue(bets("Rosso").isEmpty());
        // After 1, the 13-24 dozen and Mia are among the listed rows.
        type("1");
        RecyclerView list = activity.findViewById(R.id.miaLista);
        List<String> listed = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++)
            listed.add(row(i).nameText.getText().toString());
        assertTrue(listed.contains("13-24"));
        assertTrue(listed.contains("Mia"));
    }

    @Test
    public void advancedSettingsBuildTheGroupBets() {
        // Advanced mode is set before start, so the advanced settings page can be opened.
        preferences().edit().putBoolean("Adv_Config", true).commit();
        start();
        navigate(R.id.nav_advanced_config);
        // types[1] is the half starting at wheel position 1, which runs from 32 to 10. The pair
        // joins S0 with the type nine positions further round, whose first pocket is 34.
        String sector = SimpleBets.getName(SimpleBets.types[1]);
        String pair = SimpleBets.getShortName(SimpleBets.types[0]) + "/" + SimpleBets.getShortName(SimpleBets.getPairIndex(0, 9));
        setPreference("is_4terzine", "0");
        setPreference("is_4fnp", "0");
        setPreference("is_4fc", "0");
        setPreference(sector, "0");
        setPreference("D " + pair, "0");
        navigate(R.id.nav_main);
        // 495 is 12 choose 4: each T group is four of the twelve rows, named by their first
        // numbers, e.g. rows 1, 4, 7 and 10.
        assertEquals(495, bets("T (").size());
        assertEquals(35 + 21, bets("F (").size());
        assertEquals(1, bets("F (0.1.2.3.4)").size());
        assertEquals(30, bets("C (").size());
        assertEquals("T (1.4.7.10)", bets("T (").get(0).getName());
        assertEquals("Settore 32-10", sector);
        assertEquals("S0/S34", pair);

        // 32 is in none of rows 1, 4, 7 and 10, so that group's delay becomes 1. 32 opens the
        // sector, so the sector's delay stays 0.
        type("32");
        assertEquals(1, bets("T (1.4.7.10)").get(0).getAccumulatedDelay());
        assertEquals(0, bets(sector).get(0).getAccumulatedDelay());
        assertEquals(1, bets(pair).get(0).getAccumulatedDelay());
        navigate(R.id.nav_ritardocombinazioni);
        ListView list = shown().getView().findViewById(R.id.listViewNumero);
        // The six default bets, plus the 495, 56 and 30 group bets, plus the sector and the pair.
        assertEquals(6 + 495 + 56 + 30 + 2, list.getAdapter().getCount());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Bet bet = (Bet) list.getAdapter().getItem(i);
            if (bet.getName().equals(sector)) {
                View row = list.getAdapter().getView(i, null, list);
                // The sector lists its numbers in wheel order from its first pocket.
                assertTrue(((TextView) row.findViewById(R.id.ritardiCombinazioniNumeri)).getText().toString().startsWith("32 15 19"));
            }
        }
    }

    @Test
    public void helpExitAndBack() {
        start();
        navigate(R.id.nav_help);
        assertTrue(shown() instanceof HelpFragment);
        // The help text is the first child of the scroll view.
        assertTrue(((TextView) ((android.view.ViewGroup) shown().getView()).getChildAt(0)).getText().toString()
                .equals(activity.getString(R.string.help_text)));
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        // With the drawer open, Back only starts closing it (the animation never settles here).
        activity.onBackPressed();
        idle();
        assertTrue(shown() instanceof HelpFragment);
        // With the drawer closed, Back returns from help to the roulette page; another Back from
        // there finishes the activity.
        drawer.closeDrawer(GravityCompat.START, false);
        activity.onBackPressed();
        idle();
        assertTrue(shown() instanceof RouletteFragment);
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        // A new activity, to check that the exit item also finishes it.
        start();
        navigate(R.id.nav_exit);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void corruptedSavedCombinationsAreDropped() {
        // Saved combinations that cannot be parsed are removed at start, leaving only the six
        // default bets.
        preferences().edit().putString("Mie", "not json").commit();
        start();
        assertFalse(preferences().contains("Mie"));
        assertEquals(6, RM.getInstance().combinations.size());
    }
}
