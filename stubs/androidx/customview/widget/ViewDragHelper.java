// Stand-in for AndroidX customview's ViewDragHelper: slides a child of a layout to a target
// position. A slide started with smoothSlideViewTo is finished by the next continueSettling.
package androidx.customview.widget;

import android.view.View;
import android.view.ViewGroup;

public class ViewDragHelper {

    private static final int EDGE_SIZE_DP = 20;

    private final int mEdgeSize;

    private View mSettlingView;

    private int mFinalLeft;

    private int mFinalTop;

    public ViewDragHelper(ViewGroup parent) {
        float density = parent.getContext().getResources().getDisplayMetrics().density;
        mEdgeSize = (int) (EDGE_SIZE_DP * density + 0.5f);
    }

    /**
     * The width of the edge, in pixels, from which a drag can start.
     */
    public int getEdgeSize() {
        return mEdgeSize;
    }

    /**
     * Starts sliding the child so its left and top reach the given position. False when it is
     * already there, so there is nothing to settle.
     */
    public boolean smoothSlideViewTo(View child, int finalLeft, int finalTop) {
        if (child.getLeft() == finalLeft && child.getTop() == finalTop) {
            mSettlingView = null;
            return false;
        }
        mSettlingView = child;
        mFinalLeft = finalLeft;
        mFinalTop = finalTop;
        return true;
    }

    /**
     * Moves the settling child on; true while it still has to move.
     */
    public boolean continueSettling() {
        View child = mSettlingView;
        if (child == null) {
            return false;
        }
        child.offsetLeftAndRight(mFinalLeft - child.getLeft());
        child.offsetTopAndBottom(mFinalTop - child.getTop());
        mSettlingView = null;
        return false;
    }

    public static final int STATE_IDLE = 0;
    public static final int STATE_DRAGGING = 1;
    public static final int STATE_SETTLING = 2;

    private int mDragState = STATE_IDLE;

    public int getViewDragState() {
        return mDragState;
    }

    public void setDragState(int state) {
        if (state == STATE_IDLE) {
            mSettlingView = null;
        }
        mDragState = state;
    }
}
