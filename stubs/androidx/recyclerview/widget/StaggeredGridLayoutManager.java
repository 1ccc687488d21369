/*
 * Stand-in for androidx.recyclerview.widget.StaggeredGridLayoutManager (AndroidX RecyclerView):
 * spanCount columns (or rows), each position going below the shortest one; RecyclerView places them.
 */
package androidx.recyclerview.widget;

import android.view.ViewGroup;

public class StaggeredGridLayoutManager extends RecyclerView.LayoutManager {

    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;

    int mSpanCount;
    int mOrientation;

    public StaggeredGridLayoutManager(int spanCount, int orientation) {
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException("invalid orientation.");
        }
        mSpanCount = Math.max(1, spanCount);
        mOrientation = orientation;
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
    int getSpanCountForLayout() {
        return mSpanCount;
    }

    @Override
    boolean isStaggeredForLayout() {
        return true;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return mOrientation == HORIZONTAL
                ? new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
                : new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Whether a scroll left the spans uneven so that a new layout is needed. This stand-in lays
     * each span out from the top without gaps, so there is never one to close.
     */
    public boolean checkForGaps() {
        return false;
    }
}
