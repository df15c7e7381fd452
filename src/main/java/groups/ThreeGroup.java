package groups;

/**
 * A terzina: one row of three numbers on the table, named by its first number.
 */
public class ThreeGroup {
    public final String name;
    public final int n1, n2, n3;

    private ThreeGroup(int n1) {
        this.name = String.valueOf(n1);
        this.n1 = n1;
        this.n2 = n1 + 1;
        this.n3 = n1 + 2;
    }

    /**
     * The twelve rows 1-2-3 to 34-35-36.
     */
    public static ThreeGroup[] all() {
        ThreeGroup[] rows = new ThreeGroup[12];
        for (int i = 0; i < rows.length; i++)
            rows[i] = new ThreeGroup(3 * i + 1);
        return rows;
    }
}
