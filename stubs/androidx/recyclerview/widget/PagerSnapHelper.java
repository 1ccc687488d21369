/*
 * Stand-in for androidx.recyclerview.widget.PagerSnapHelper (AndroidX RecyclerView): when a drag
 * on its RecyclerView ends, the list settles with one item centred: the next item in the drag's
 * direction, or the one nearest the centre when the drag stayed within an item.
 */
package androidx.recyclerview.widget;

import android.view.View;

public class PagerSnapHelper {

    private RecyclerView mRecyclerView;
    private int mDragStartPosition = RecyclerView.NO_POSITION;

    private final RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                View centered = closestChildToCenter();
                mDragStartPosition = centered != null
                        ? recyclerView.getChildLayoutPosition(centered) : RecyclerView.NO_POSITION;
            } else if (newState == RecyclerView.SCROLL_STATE_IDLE
                    && mDragStartPosition != RecyclerView.NO_POSITION) {
                int start = mDragStartPosition;
                mDragStartPosition = RecyclerView.NO_POSITION;
                snapAfterDrag(start);
            }
        }
    };

    public void attachToRecyclerView(RecyclerView recyclerView) {
        if (mRecyclerView == recyclerView) {
            return;
        }
        if (mRecyclerView != null) {
            mRecyclerView.removeOnScrollListener(mScrollListener);
        }
        mRecyclerView = recyclerView;
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(mScrollListener);
        }
    }

    private boolean vertical() {
        return mRecyclerView.getLayoutManager() != null
                && mRecyclerView.getLayoutManager().canScrollVertically();
    }

    private int center() {
        return vertical()
                ? mRecyclerView.getPaddingTop() + (mRecyclerView.getHeight() - mRecyclerView.getPaddingTop()
                        - mRecyclerView.getPaddingBottom()) / 2
                : mRecyclerView.getPaddingLeft() + (mRecyclerView.getWidth() - mRecyclerView.getPaddingLeft()
                        - mRecyclerView.getPaddingRight()) / 2;
    }

    private int childCenter(View child) {
        return vertical() ? (child.getTop() + child.getBottom()) / 2 : (child.getLeft() + child.getRight()) / 2;
    }

    private View closestChildToCenter() {
        View closest = null;
        int best = Integer.MAX_VALUE;
        int center = center();
        for (int i = 0; i < mRecyclerView.getChildCount(); i++) {
            View child = mRecyclerView.getChildAt(i);
            int distance = Math.abs(childCenter(child) - center);
            if (distance < best) {
                best = distance;
                closest = child;
            }
        }
        return closest;
    }

    private void snapAfterDrag(int dragStartPosition) {
        View closest = closestChildToCenter();
        if (closest == null) {
            return;
        }
        View target = closest;
        int position = mRecyclerView.getChildLayoutPosition(closest);
        int offset = childCenter(closest) - center();
        if (position == dragStartPosition && offset != 0) {
            // Still on the item the drag began on: go on to the next one the drag moved towards.
            RecyclerView.ViewHolder next = mRecyclerView.findViewHolderForAdapterPosition(
                    offset < 0 ? position + 1 : position - 1);
            if (next != null) {
                target = next.itemView;
            }
        }
        int delta = childCenter(target) - center();
        if (delta == 0) {
            return;
        }
        mRecyclerView.setScrollState(RecyclerView.SCROLL_STATE_SETTLING);
        mRecyclerView.scrollByInternal(delta);
        mRecyclerView.setScrollState(RecyclerView.SCROLL_STATE_IDLE);
    }
}
