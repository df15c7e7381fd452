package roulette;

/**
 * Distances between numbers on the single-zero wheel.
 */
public class CombinationMath {

    /**
     * The pockets in wheel order, going right from 0: the Dx bet of rebuildBets is positions 1-18,
     * the Sx bet positions 36 down to 19.
     */
    public static final int[] WHEEL = {0, 32, 15, 19, 4, 21, 2, 25, 17, 34, 6, 27, 13, 36, 11, 30, 8, 23, 10,
            5, 24, 16, 33, 1, 20, 14, 31, 9, 22, 18, 29, 7, 28, 12, 35, 3, 26};

    /**
     * Pockets from previous to current going left round the wheel, e.g. 32 to 0 is 1.
     */
    public static int leftGap(String previous, String current) {
        return (position(previous) - position(current) + WHEEL.length) % WHEEL.length;
    }

    /**
     * Pockets from previous to current going right round the wheel, e.g. 0 to 32 is 1.
     */
    public static int rightGap(String previous, String current) {
        return (position(current) - position(previous) + WHEEL.length) % WHEEL.length;
    }

    /**
     * "00" has no pocket on this wheel and reads as 0.
     */
    private static int position(String number) {
        int value = Integer.parseInt(number);
        for (int i = 0; i < WHEEL.length; i++)
            if (WHEEL[i] == value)
                return i;
        return 0;
    }
}
