/*
 * Stand-in for androidx.recyclerview.widget.LinearLayoutManager (AndroidX RecyclerView): rows one
 * after another, vertically or horizontally; RecyclerView places them.
 */
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;

    int mOrientation = VERTICAL;

    public LinearLayoutManager(Context context) {
        this(context, VERTICAL, false);
    }

    /** Rows are laid out from the start; a reversed layout is not supported here. */
    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        if (reverseLayout) {
            throw new UnsupportedOperationException("reverseLayout is not supported by this stand-in");
        }
        setOrientation(orientation);
    }

    /** Made from a layout's app:layoutManager: android:orientation and app:reverseLayout. */
    public LinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        this(context, getProperties(context, attrs, defStyleAttr, defStyleRes).orientation,
                getProperties(context, attrs, defStyleAttr, defStyleRes).reverseLayout);
    }

    public void setOrientation(int orientation) {
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException("invalid orientation:" + orientation);
        }
        if (orientation != mOrientation) {
            mOrientation = orientation;
            if (mRecyclerView != null) {
                mRecyclerView.requestLayout();
            }
        }
    }

    public int getOrientation() {
        return mOrientation;
    }

    @Override
    public boolean canScrollHorizontally() {
        return mOrientation == HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return mOrientation == VERTICAL;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** Puts the position's row offset pixels from the start of the padded list. */
    public void scrollToPositionWithOffset(int position, int offset) {
        if (mRecyclerView != null) {
            mRecyclerView.jumpToPosition(position, offset, true);
        }
    }

    public int findFirstVisibleItemPosition() {
        return findVisiblePosition(true, false);
    }

    public int findFirstCompletelyVisibleItemPosition() {
        return findVisiblePosition(true, true);
    }

    public int findLastVisibleItemPosition() {
        return findVisiblePosition(false, false);
    }

    public int findLastCompletelyVisibleItemPosition() {
        return findVisiblePosition(false, true);
    }
}
