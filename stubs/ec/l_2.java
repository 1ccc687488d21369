// Stand-in for the settling tracker of Material's BottomSheetBehavior, under the obfuscated name
// its callers use: the behavior being settled, whether its settle step is posted, and the state
// it settles to.
package ec;

public class l_2 {
    /** The BottomSheetBehavior. */
    public Object b;
    /** True while the settle step is posted. */
    public boolean c;
    /** The state to settle to. */
    public int d;
}
