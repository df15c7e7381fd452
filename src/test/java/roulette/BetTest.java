/*
 * Feeds spin results to Bet and HotNumbersBet and checks their delay counters, labels,
 * percentages, sizes and HTML reports. The hot-numbers test first fills the shared RM singleton
 * with one tracker per number and a full round of spins. The bet it builds must read those
 * trackers.
 */
package roulette;

import static org.junit.Assert.*;

import android.text.Html;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import it.selnera.roulettemonitor.RM;

@RunWith(RobolectricTestRunner.class)
public class BetTest {

    /**
     * The red and black numbers of the wheel, 18 each. They are the two sides of the double bet
     * below.
     */
    private static final int[] RED = {1, 3, 5, 7, 9, 12, 14, 16, 18, 19, 21, 23, 25, 27, 30, 32, 34, 36};
    private static final int[] BLACK = {2, 4, 6, 8, 10, 11, 13, 15, 17, 20, 22, 24, 26, 28, 29, 31, 33, 35};

    @Test
    public void doubleBetGrowsWhileTheOutcomeRepeatsAndClearsWhenItFlips() {
        // Trace: after "1" (red) the delay is 1 and the label names Nero. After "3" (red) and "2"
        // (black) it is 3. After "5" (red) it falls back to 0 with Rosso.
        Bet bet = new Bet("RR/NN", "Rosso", "Nero", RED, BLACK, new int[]{1, 1, 2, 2}, 0);
        bet.update("1");
        assertEquals(1, bet.getAccumulatedDelay());
        assertEquals("RR/NN\nNero", bet.getLabel());
        bet.update("3");
        bet.update("2");
        assertEquals(3, bet.getAccumulatedDelay());
        bet.update("5");
        assertEquals(0, bet.getAccumulatedDelay());
        assertEquals("RR/NN\nRosso", bet.getLabel());
        bet.update("4");
        assertEquals(1, bet.getAccumulatedDelay());
        assertEquals("48.65%", bet.getPercentage(false));
        assertEquals(36, bet.getSize());
        // A bet with an empty history reports its combination as "-ERR-".
        assertEquals("-ERR-", bet.getCombinationText());
        bet.reset();
        assertEquals(0, bet.getAccumulatedDelay());
    }

    @Test
    public void singleBetCountsMissesUntilAHit() {
        // "5" and "00" each count as one miss. "32" is in the set, so the delay drops back to 0.
        Bet bet = new Bet("Zero", new int[]{0, 32}, 2, false);
        bet.update("5");
        bet.update("00");
        assertEquals(2, bet.getAccumulatedDelay());
        bet.update("32");
        assertEquals(0, bet.getAccumulatedDelay());
        assertEquals("5.26%", bet.getPercentage(true));
    }

    @Test
    public void htmlReportsRepeatedNumbersButNotPlaceholders() {
        // Repeated "1"s are kept in the report, but the "-1" entries are left out of the visible
        // text.
        String single = new Bet("x", new String[]{"1", "1", "-1", "-1", "2"}, 0, false).toHtml();
        assertTrue(Html.fromHtml(single).toString().startsWith("1 1 2"));
        assertFalse(Html.fromHtml(single).toString().contains("-1"));
        assertTrue(single.endsWith("ERR  1</font>"));
        // Both sides of a pair are written in brackets, joined by dashes.
        String pair = new Bet("d", "a", "b", new int[]{1, 2}, new int[]{2, 3}, new int[]{1, 2}, 0).toHtml();
        assertTrue(pair.contains("ERR  2</font>"));
        assertTrue(pair.contains("[2]---[2]"));
    }

    @Test
    public void hotNumbersAreTheEighteenLongestMissing() {
        // This replaces the tracker list on the shared singleton, so it also changes what later
        // tests in the same process see.
        RM.getInstance().numberTrackers = new ArrayList<>();
        for (int i = 0; i <= 36; i++)
            RM.getInstance().numberTrackers.add(new NumberTracker(String.valueOf(i)));
        // Each tracker sees spins 0 through 36 in order, so the lower the number, the longer it
        // has been missing.
        for (int spin = 0; spin <= 36; spin++)
            for (NumberTracker tracker : RM.getInstance().numberTrackers)
                tracker.registerSpin(String.valueOf(spin));
        HotNumbersBet bet = new HotNumbersBet("...", new int[]{}, 0, false);
        // The bet names the eighteen lowest numbers, 0 to 17, and shows the last one highlighted.
        assertEquals(19, bet.getAccumulatedDelay());
        assertEquals("0 1 2 3 4 5 6 7 8 9 10 11 12 13 14 15 16 17 ", bet.getName());
        assertTrue(bet.toHtml().endsWith("<font color='#ffcc00'>17</font> "));
        assertEquals("18", String.valueOf(bet.getSize()));
    }
}
