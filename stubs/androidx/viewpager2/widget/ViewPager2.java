/*
 * Stand-in for androidx.viewpager2.widget.ViewPager2 (AndroidX ViewPager2), which no registry here
 * serves. As the real one does, it shows its adapter's pages through an inner RecyclerView with a
 * LinearLayoutManager, one page per viewport; a drag settles on the next page in its direction,
 * and page selection, scrolling and scroll state go to the registered callbacks.
 */
package androidx.viewpager2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public final class ViewPager2 extends ViewGroup {

    public static final int ORIENTATION_HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int ORIENTATION_VERTICAL = RecyclerView.VERTICAL;
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    private final RecyclerView mRecyclerView;
    private final LinearLayoutManager mLayoutManager;
    private final ArrayList<OnPageChangeCallback> mCallbacks = new ArrayList<>();
    private int mCurrentItem;
    /** The page last reported through onPageSelected, or NO_POSITION before the first. */
    private int mSelectedReported = RecyclerView.NO_POSITION;
    private int mDragStartItem = RecyclerView.NO_POSITION;
    private int mScrollState = SCROLL_STATE_IDLE;
    private boolean mUserInputEnabled = true;

    public ViewPager2(Context context) {
        this(context, null);
    }

    public ViewPager2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewPager2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mRecyclerView = new RecyclerView(context) {
            @Override
            public boolean onInterceptTouchEvent(MotionEvent e) {
                return mUserInputEnabled && super.onInterceptTouchEvent(e);
            }

            @Override
            public boolean onTouchEvent(MotionEvent e) {
                return mUserInputEnabled && super.onTouchEvent(e);
            }
        };
        mRecyclerView.setId(View.generateViewId());
        mLayoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // Pages are not checked here; the library throws IllegalStateException when a page's
        // layout params are not MATCH_PARENT in both directions.
        mRecyclerView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                onInnerScrollStateChanged(newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                onInnerScrolled();
            }
        });
        addView(mRecyclerView);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        mRecyclerView.setAdapter(adapter);
        // Later changes to the adapter's data do not touch mCurrentItem here, while the library
        // registers an observer on the adapter that keeps the current item in step with the pages.
        mCurrentItem = 0;
        mSelectedReported = RecyclerView.NO_POSITION;
    }

    public RecyclerView.Adapter getAdapter() {
        return mRecyclerView.getAdapter();
    }

    public void setOrientation(int orientation) {
        mLayoutManager.setOrientation(orientation);
    }

    public int getOrientation() {
        return mLayoutManager.getOrientation();
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    /** Selects the page; the move is instant here, with SETTLING reported around it when smooth. */
    public void setCurrentItem(int item, boolean smoothScroll) {
        RecyclerView.Adapter adapter = getAdapter();
        if (adapter == null || adapter.getItemCount() <= 0) {
            return;
        }
        item = Math.max(0, Math.min(item, adapter.getItemCount() - 1));
        if (item == mCurrentItem && mSelectedReported == item && mScrollState == SCROLL_STATE_IDLE) {
            return;
        }
        if (smoothScroll) {
            setScrollState(SCROLL_STATE_SETTLING);
        }
        mCurrentItem = item;
        mLayoutManager.scrollToPositionWithOffset(item, 0);
        if (mSelectedReported != item) {
            mSelectedReported = item;
            for (int i = 0; i < mCallbacks.size(); i++) {
                mCallbacks.get(i).onPageSelected(item);
            }
        }
        if (smoothScroll) {
            setScrollState(SCROLL_STATE_IDLE);
        }
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    public void registerOnPageChangeCallback(OnPageChangeCallback callback) {
        mCallbacks.add(callback);
    }

    public void setUserInputEnabled(boolean enabled) {
        mUserInputEnabled = enabled;
    }

    public boolean isUserInputEnabled() {
        return mUserInputEnabled;
    }

    private void setScrollState(int state) {
        if (state == mScrollState) {
            return;
        }
        mScrollState = state;
        for (int i = 0; i < mCallbacks.size(); i++) {
            mCallbacks.get(i).onPageScrollStateChanged(state);
        }
    }

    /** The first page in view and how far (in pixels) its start lies before the viewport's start. */
    private int[] firstPageAndOffset() {
        int position = mLayoutManager.findFirstVisibleItemPosition();
        if (position == RecyclerView.NO_POSITION) {
            return null;
        }
        View page = mLayoutManager.findViewByPosition(position);
        if (page == null) {
            return null;
        }
        int offset = getOrientation() == ORIENTATION_HORIZONTAL
                ? mRecyclerView.getPaddingLeft() - page.getLeft()
                : mRecyclerView.getPaddingTop() - page.getTop();
        return new int[]{position, offset};
    }

    private void onInnerScrollStateChanged(int newState) {
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            mDragStartItem = mCurrentItem;
            setScrollState(SCROLL_STATE_DRAGGING);
            return;
        }
        if (newState != RecyclerView.SCROLL_STATE_IDLE || mDragStartItem == RecyclerView.NO_POSITION) {
            return;
        }
        // The drag ended: settle on the next page in the drag's direction.
        int dragStart = mDragStartItem;
        mDragStartItem = RecyclerView.NO_POSITION;
        int[] first = firstPageAndOffset();
        int target = mCurrentItem;
        if (first != null) {
            // The library snaps with PagerSnapHelper, which also weighs fling velocity. Here the
            // page past the drag's start in its direction is taken, and the move to it is instant.
            target = first[1] == 0 ? first[0] : first[0] < dragStart ? first[0] : first[0] + 1;
        }
        RecyclerView.Adapter adapter = getAdapter();
        int count = adapter != null ? adapter.getItemCount() : 0;
        target = Math.max(0, Math.min(target, count - 1));
        setScrollState(SCROLL_STATE_SETTLING);
        mCurrentItem = target;
        mLayoutManager.scrollToPositionWithOffset(target, 0);
        if (mSelectedReported != target) {
            mSelectedReported = target;
            for (int i = 0; i < mCallbacks.size(); i++) {
                mCallbacks.get(i).onPageSelected(target);
            }
        }
        setScrollState(SCROLL_STATE_IDLE);
    }

    private void onInnerScrolled() {
        int[] first = firstPageAndOffset();
        if (first == null) {
            return;
        }
        int pageSize = getOrientation() == ORIENTATION_HORIZONTAL
                ? mRecyclerView.getWidth() - mRecyclerView.getPaddingLeft() - mRecyclerView.getPaddingRight()
                : mRecyclerView.getHeight() - mRecyclerView.getPaddingTop() - mRecyclerView.getPaddingBottom();
        float fraction = pageSize > 0 ? (float) first[1] / pageSize : 0f;
        for (int i = 0; i < mCallbacks.size(); i++) {
            mCallbacks.get(i).onPageScrolled(first[0], fraction, first[1]);
        }
        // A page that comes to rest in full view outside a drag is the selected one, the first
        // page after the adapter's first layout included.
        if (first[1] == 0 && mScrollState == SCROLL_STATE_IDLE && mSelectedReported != first[0]) {
            mCurrentItem = first[0];
            mSelectedReported = first[0];
            for (int i = 0; i < mCallbacks.size(); i++) {
                mCallbacks.get(i).onPageSelected(first[0]);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChild(mRecyclerView, widthMeasureSpec, heightMeasureSpec);
        int width = mRecyclerView.getMeasuredWidth() + getPaddingLeft() + getPaddingRight();
        int height = mRecyclerView.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        mRecyclerView.layout(getPaddingLeft(), getPaddingTop(),
                r - l - getPaddingRight(), b - t - getPaddingBottom());
    }

    public abstract static class OnPageChangeCallback {

        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        public void onPageSelected(int position) {
        }

        public void onPageScrollStateChanged(int state) {
        }
    }
}
