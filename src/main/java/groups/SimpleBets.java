package groups;

import roulette.CombinationMath;

/**
 * Wheel halves, the even chances of the wheel: type t is the sector of 18 pockets that starts at
 * wheel position t and goes right, e.g. type 1 is 32..10, the Dx bet.
 */
public class SimpleBets {

    /**
     * One type per wheel position, 0 to 36.
     */
    public static final int[] types = new int[CombinationMath.WHEEL.length];

    static {
        for (int i = 0; i < types.length; i++)
            types[i] = i;
    }

    /**
     * The first and last number of the half, e.g. "Settore 32-10".
     */
    public static String getName(int type) {
        int[] numbers = getNumbers(type);
        return "Settore " + numbers[0] + "-" + numbers[numbers.length - 1];
    }

    /**
     * The first number of the half, e.g. "S32".
     */
    public static String getShortName(int type) {
        return "S" + CombinationMath.WHEEL[type];
    }

    /**
     * The 18 pockets of the half.
     */
    public static int[] getNumbers(int type) {
        return sector(type, 18);
    }

    /**
     * The half and the pocket after it, 19 numbers: with getOtherNumbers(type - 9) it covers the
     * wheel.
     */
    public static int[] getFullNumbers(int type) {
        return sector(type, 19);
    }

    /**
     * The half and the pocket before it, 19 numbers: with getNumbers(type - 19) it covers the
     * wheel.
     */
    public static int[] getSecondNumbers(int type) {
        return sector(type - 1, 19);
    }

    /**
     * The 18 pockets around the type's first one: nine before it, it and eight after.
     */
    public static int[] getOtherNumbers(int type) {
        return sector(type - 9, 18);
    }

    /**
     * The type k positions further round the wheel than the l-th type.
     */
    public static int getPairIndex(int l, int k) {
        return types[(l + k) % types.length];
    }

    private static int[] sector(int start, int length) {
        int[] numbers = new int[length];
        for (int i = 0; i < length; i++)
            numbers[i] = CombinationMath.WHEEL[((start + i) % types.length + types.length) % types.length];
        return numbers;
    }
}
