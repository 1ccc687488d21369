/*
 * Computes an item index from the layout manager's first visible position and stores it in
 * leftmostPosition, with a verbose log whenever it changes. recyclerView, itemSize, itemCount and
 * logTag must be set before updateLeftmostItem is called.
 */
package app.base;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.SomoimHelper;

/**
 * Tracks the leftmost visible item in a RecyclerView.
 * Logs when the leftmost item changes.
 */
public abstract class LeftmostTrackingAdapter extends SectionListAdapter {

    public RecyclerView recyclerView;
    public int leftmostPosition = 0;
    public int itemSize;
    public int itemCount;
    public String logTag;

    public final void updateLeftmostItem() {
        if (recyclerView == null) return;

        // Assumes a LinearLayoutManager; any other layout manager makes this cast throw
        // ClassCastException.
        LinearLayoutManager layoutManager = (LinearLayoutManager)
                recyclerView.getLayoutManager();
        if (layoutManager == null) return;

        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        int leftmostIndex;

        // Position 0 yields -1, which never updates leftmostPosition. Otherwise the index is
        // (first - 1) * itemSize, clamped to 0..itemCount-1. With itemSize 3 and itemCount 10,
        // first 4 gives 9, and first 5 gives 12, which is clamped to 9.
        if (firstVisibleItem == 0) {
            leftmostIndex = -1;
        } else {
            leftmostIndex = (firstVisibleItem - 1) * itemSize;
            if (leftmostIndex >= itemCount) {
                leftmostIndex = Math.max(0, itemCount - 1);
            } else if (leftmostIndex < 0) {
                leftmostIndex = 0;
            }
        }

        if (leftmostIndex != leftmostPosition && leftmostIndex >= 0) {
            SomoimHelper.logVerbose("[" + logTag + "] Leftmost item changed: "
                    + leftmostPosition + " → " + leftmostIndex);
            leftmostPosition = leftmostIndex;
        }
    }
}
