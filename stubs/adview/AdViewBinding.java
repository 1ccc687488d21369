// Stand-in for the ad SDK's binding of an ad to a shown view: an ad row keeps these in its
// FCAdsRelativeLayout and releases them before the row shows another ad.
package adview;

public interface AdViewBinding {
    /** Detaches the bound ad from the view. */
    void release();
}
