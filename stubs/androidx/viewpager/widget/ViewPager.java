/*
 * Stand-in for androidx.viewpager.widget.ViewPager (AndroidX ViewPager), which no registry here
 * serves. It keeps the current page and one page on each side instantiated through its
 * PagerAdapter, lays the pages side by side and scrolls to the current one; a horizontal drag
 * settles on the next page in its direction, and page changes go to the listeners.
 */
package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;

public class ViewPager extends ViewGroup {

    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    private static final int OFFSCREEN_PAGES = 1;

    /** A page the adapter made: its object and position. */
    static final class ItemInfo {
        Object object;
        int position;
    }

    private PagerAdapter mAdapter;
    private final ArrayList<ItemInfo> mItems = new ArrayList<>();
    private int mCurItem;
    private int mScrollState = SCROLL_STATE_IDLE;
    private OnPageChangeListener mOnPageChangeListener;
    private final ArrayList<OnPageChangeListener> mOnPageChangeListeners = new ArrayList<>();
    private final int mTouchSlop;
    private float mDownX;
    private float mLastX;
    private int mDragStartItem;

    public ViewPager(Context context) {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(PagerAdapter adapter) {
        if (mAdapter != null) {
            for (ItemInfo info : mItems) {
                mAdapter.destroyItem(this, info.position, info.object);
            }
            mItems.clear();
            mAdapter.mViewPager = null;
            removeAllViews();
            scrollTo(0, 0);
        }
        mAdapter = adapter;
        mCurItem = 0;
        if (adapter != null) {
            adapter.mViewPager = this;
            populate();
        }
        requestLayout();
    }

    public PagerAdapter getAdapter() {
        return mAdapter;
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, isLaidOut());
    }

    /** Moves to the page at once; SETTLING is reported around the move when it is smooth. */
    public void setCurrentItem(int item, boolean smoothScroll) {
        if (mAdapter == null || mAdapter.getCount() <= 0) {
            return;
        }
        item = Math.max(0, Math.min(item, mAdapter.getCount() - 1));
        boolean changed = item != mCurItem;
        if (smoothScroll && changed) {
            setScrollState(SCROLL_STATE_SETTLING);
        }
        mCurItem = item;
        populate();
        scrollToCurrent();
        if (changed) {
            if (mOnPageChangeListener != null) {
                mOnPageChangeListener.onPageSelected(item);
            }
            for (int i = 0; i < mOnPageChangeListeners.size(); i++) {
                mOnPageChangeListeners.get(i).onPageSelected(item);
            }
        }
        dispatchOnPageScrolled();
        setScrollState(SCROLL_STATE_IDLE);
    }

    public int getCurrentItem() {
        return mCurItem;
    }

    /** @deprecated addOnPageChangeListener; this keeps one listener beside the added ones. */
    @Deprecated
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        mOnPageChangeListener = listener;
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        mOnPageChangeListeners.add(listener);
    }

    public void setScrollState(int state) {
        if (mScrollState == state) {
            return;
        }
        mScrollState = state;
        if (mOnPageChangeListener != null) {
            mOnPageChangeListener.onPageScrollStateChanged(state);
        }
        for (int i = 0; i < mOnPageChangeListeners.size(); i++) {
            mOnPageChangeListeners.get(i).onPageScrollStateChanged(state);
        }
    }

    private int pageWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private void dispatchOnPageScrolled() {
        int width = pageWidth();
        if (width <= 0) {
            return;
        }
        int scrollX = Math.max(0, getScrollX());
        int position = scrollX / width;
        int offsetPixels = scrollX - position * width;
        float offset = (float) offsetPixels / width;
        if (mOnPageChangeListener != null) {
            mOnPageChangeListener.onPageScrolled(position, offset, offsetPixels);
        }
        for (int i = 0; i < mOnPageChangeListeners.size(); i++) {
            mOnPageChangeListeners.get(i).onPageScrolled(position, offset, offsetPixels);
        }
    }

    private void scrollToCurrent() {
        scrollTo(mCurItem * pageWidth(), 0);
    }

    /** Makes the pages around the current one and lets the adapter take back those further away. */
    public void populate() {
        if (mAdapter == null) {
            return;
        }
        // Unlike the library, no startUpdate, setPrimaryItem or finishUpdate calls are made on the
        // adapter around this. The pages kept on each side are fixed at one, where the library
        // takes that number from setOffscreenPageLimit.
        int count = mAdapter.getCount();
        int start = Math.max(0, mCurItem - OFFSCREEN_PAGES);
        int end = Math.min(count - 1, mCurItem + OFFSCREEN_PAGES);
        for (int i = mItems.size() - 1; i >= 0; i--) {
            ItemInfo info = mItems.get(i);
            if (info.position < start || info.position > end) {
                mItems.remove(i);
                mAdapter.destroyItem(this, info.position, info.object);
            }
        }
        for (int position = start; position <= end; position++) {
            if (infoForPosition(position) == null) {
                ItemInfo info = new ItemInfo();
                info.position = position;
                info.object = mAdapter.instantiateItem(this, position);
                mItems.add(info);
            }
        }
    }

    private ItemInfo infoForPosition(int position) {
        for (ItemInfo info : mItems) {
            if (info.position == position) {
                return info;
            }
        }
        return null;
    }

    private ItemInfo infoForChild(View child) {
        for (ItemInfo info : mItems) {
            if (mAdapter.isViewFromObject(child, info.object)) {
                return info;
            }
        }
        return null;
    }

    /** Asks the adapter where each page went: gone pages are destroyed, moved ones kept. */
    void dataSetChanged() {
        int count = mAdapter.getCount();
        for (int i = mItems.size() - 1; i >= 0; i--) {
            ItemInfo info = mItems.get(i);
            int newPosition = mAdapter.getItemPosition(info.object);
            if (newPosition == PagerAdapter.POSITION_UNCHANGED) {
                continue;
            }
            if (newPosition == PagerAdapter.POSITION_NONE) {
                mItems.remove(i);
                mAdapter.destroyItem(this, info.position, info.object);
                continue;
            }
            info.position = newPosition;
        }
        // The library moves the current page along with its item when that item changes position.
        // Here the current index stays as it was, only clamped to the new count.
        mCurItem = Math.max(0, Math.min(mCurItem, count - 1));
        populate();
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        int widthSpec = MeasureSpec.makeMeasureSpec(Math.max(0, width), MeasureSpec.EXACTLY);
        int heightSpec = MeasureSpec.makeMeasureSpec(Math.max(0, height), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.measure(widthSpec, heightSpec);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = pageWidth();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ItemInfo info = mAdapter != null ? infoForChild(child) : null;
            if (info == null || child.getVisibility() == GONE) {
                continue;
            }
            int left = getPaddingLeft() + info.position * width;
            child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(),
                    getPaddingTop() + child.getMeasuredHeight());
        }
        if (mScrollState != SCROLL_STATE_DRAGGING) {
            scrollToCurrent();
        }
        if (changed) {
            dispatchOnPageScrolled();
        }
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDragStartItem = mCurItem;
                return false;
            case MotionEvent.ACTION_MOVE:
                // Only horizontal distance is checked here. The library also needs the move to be
                // mostly horizontal, and it lets a child that can scroll that way keep the
                // gesture.
                if (mScrollState != SCROLL_STATE_DRAGGING && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    mLastX = ev.getX();
                    startDrag();
                }
                return mScrollState == SCROLL_STATE_DRAGGING;
            default:
                return false;
        }
    }

    private void startDrag() {
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        setScrollState(SCROLL_STATE_DRAGGING);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mAdapter == null || mAdapter.getCount() == 0) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDragStartItem = mCurItem;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mScrollState != SCROLL_STATE_DRAGGING) {
                    if (Math.abs(ev.getX() - mDownX) <= mTouchSlop) {
                        return true;
                    }
                    startDrag();
                }
                int max = (mAdapter.getCount() - 1) * pageWidth();
                int target = Math.max(0, Math.min(max, getScrollX() + Math.round(mLastX - ev.getX())));
                mLastX = ev.getX();
                if (target != getScrollX()) {
                    scrollTo(target, 0);
                    int position = target / Math.max(1, pageWidth());
                    if (position != mCurItem && infoForPosition(position) == null) {
                        populate();
                    }
                    dispatchOnPageScrolled();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mScrollState == SCROLL_STATE_DRAGGING) {
                    // Settle on the next page in the drag's direction.
                    int width = Math.max(1, pageWidth());
                    int first = getScrollX() / width;
                    boolean atRest = getScrollX() == first * width;
                    // The library picks the target from fling velocity, drag distance and how far
                    // past the page boundary the drag went. Here a drag that stops between pages
                    // always goes one page in its direction, and a fling adds nothing.
                    int page = atRest ? first : first < mDragStartItem ? first : first + 1;
                    setScrollState(SCROLL_STATE_SETTLING);
                    setCurrentItem(page, true);
                }
                return true;
            default:
                return true;
        }
    }

    public interface OnPageChangeListener {

        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }
}
