package groups;

/**
 * A finale: the numbers ending in one digit, named by that digit.
 */
public class FourGroup {
    public final String name;
    public final int n1, n2, n3, n4;

    /**
     * Finals 7, 8 and 9 have no fourth number (37, 38, 39), so n4 holds -1 there.
     */
    private FourGroup(int digit) {
        this.name = String.valueOf(digit);
        this.n1 = digit;
        this.n2 = digit + 10;
        this.n3 = digit + 20;
        this.n4 = digit + 30 <= 36 ? digit + 30 : -1;
    }

    /**
     * The ten finals 0 to 9.
     */
    public static FourGroup[] all() {
        FourGroup[] finals = new FourGroup[10];
        for (int i = 0; i < finals.length; i++)
            finals[i] = new FourGroup(i);
        return finals;
    }
}
