/*
 * Counts consecutive spins since one number last came up: registerSpin adds a miss for any other
 * result and resets to zero on an exact string match.
 */
package roulette;

public class NumberTracker {
    private String number;
    private int misses;

    public NumberTracker(String number) {
        this.number = number;
        this.misses = 0;
    }

    public void registerSpin(String spinResult) {
        if (!spinResult.equals(this.number)) {
            this.misses++;
        } else {
            this.misses = 0;
        }
    }

    public String getNumber() {
        return number;
    }

    /**
     * Returns 0 for any label that does not parse as an integer.
     */
    public int getNumberValue() {
        try {
            return Integer.parseInt(getNumber());
        } catch (Exception e) {
            return 0;
        }
    }

    public int getMisses() {
        return misses;
    }

    public void resetMisses() {
        this.misses = 0;
    }
}
