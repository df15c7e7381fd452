package groups;

/**
 * Two finals a cavallo, d and d+3 (mod 10), whose numbers pair up as splits on the table (1/4,
 * 11/14, 21/24, 31/34), named "d/d+3".
 */
public class EightGroup {
    public final String name;
    public final int n1, n2, n3, n4, n5, n6, n7, n8;

    private EightGroup(FourGroup a, FourGroup b) {
        this.name = a.name + "/" + b.name;
        this.n1 = a.n1;
        this.n2 = a.n2;
        this.n3 = a.n3;
        this.n4 = a.n4;
        this.n5 = b.n1;
        this.n6 = b.n2;
        this.n7 = b.n3;
        this.n8 = b.n4;
    }

    /**
     * The ten pairs 0/3, 1/4, ... 9/2; a pair with final 7, 8 or 9 holds a -1 placeholder.
     */
    public static EightGroup[] all() {
        FourGroup[] finals = FourGroup.all();
        EightGroup[] pairs = new EightGroup[10];
        for (int i = 0; i < pairs.length; i++)
            pairs[i] = new EightGroup(finals[i], finals[(i + 3) % 10]);
        return pairs;
    }
}
