// Stand-in for a retry delay clamp (renamed retry.Clamp): which bounds apply to a delay.
package retry;

public class Clamp {
    public final boolean lower;
    public final boolean upper;
    public final boolean total;

    public Clamp(boolean lower, boolean upper, boolean total) {
        this.lower = lower;
        this.upper = upper;
        this.total = total;
    }
}
