// Stand-in for Material Components' AppBarLayout: a vertical LinearLayout holding the toolbar (and
// tabs) at the top of a CoordinatorLayout. Children flagged to scroll (LayoutParams scroll flags)
// move out of sight when the bar is collapsed (setExpanded(false)); a sibling with
// ScrollingViewBehavior is laid out just below the bar.
package com.google.android.material.appbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class AppBarLayout extends LinearLayout {

    private boolean mExpanded = true;

    private boolean mLiftOnScroll;

    private boolean mLifted;

    /** Told the bar's offset (0 when expanded, down to -getTotalScrollRange() when collapsed). */
    public interface OnOffsetChangedListener {
        void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset);
    }

    private final java.util.List<OnOffsetChangedListener> mOffsetListeners = new java.util.ArrayList<>();

    public void addOnOffsetChangedListener(OnOffsetChangedListener listener) {
        if (listener != null && !mOffsetListeners.contains(listener)) {
            mOffsetListeners.add(listener);
        }
    }

    public AppBarLayout(Context context) {
        this(context, null);
    }

    public AppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** The height that the children flagged to scroll take up, which collapsing hides. */
    public final int getTotalScrollRange() {
        int range = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            if ((lp.scrollFlags & LayoutParams.SCROLL_FLAG_SCROLL) == 0) {
                break;
            }
            // Each scrolling child counts with its full height and margins here. The library's
            // range also stops at a child flagged to exit until collapsed, keeping that child's
            // minimum height, and can subtract the top window inset.
            range += child.getHeight() + lp.topMargin + lp.bottomMargin;
        }
        return range;
    }

    public boolean isLiftOnScroll() {
        return mLiftOnScroll;
    }

    public void setLiftOnScroll(boolean liftOnScroll) {
        mLiftOnScroll = liftOnScroll;
    }

    /** A lifted bar casts a shadow over the content scrolled under it. */
    public boolean setLiftedState(boolean lifted) {
        if (mLifted == lifted) {
            return false;
        }
        mLifted = lifted;
        setElevation(lifted ? 4f * getResources().getDisplayMetrics().density : 0f);
        return true;
    }

    /** True when content has scrolled under the bar. */
    public boolean shouldLift(View scrollingChild) {
        return scrollingChild != null && (scrollingChild.canScrollVertically(-1) || scrollingChild.getScrollY() > 0);
    }

    public void setExpanded(boolean expanded, boolean animate) {
        setExpanded(expanded, animate, true);
    }

    /** force moves the bar even when it already has that state. */
    public void setExpanded(boolean expanded, boolean animate, boolean force) {
        if (!force && expanded == mExpanded) {
            return;
        }
        mExpanded = expanded;
        // The bar moves by its translationY in this stub. In the library its behavior shifts the
        // bar's top and bottom, so getTop and getBottom change there but stay put here.
        float offset = expanded ? 0 : -getTotalScrollRange();
        if (animate && isLaidOut()) {
            animate().translationY(offset).setUpdateListener(animation -> notifyDependents()).start();
        } else {
            setTranslationY(offset);
            notifyDependents();
        }
    }

    private void notifyDependents() {
        for (OnOffsetChangedListener listener : new java.util.ArrayList<>(mOffsetListeners)) {
            listener.onOffsetChanged(this, (int) getTranslationY());
        }
        ViewParent parent = getParent();
        if (parent instanceof CoordinatorLayout) {
            ((CoordinatorLayout) parent).dispatchDependentViewsChanged(this);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (!mExpanded) {
            setTranslationY(-getTotalScrollRange());
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        if (p instanceof LinearLayout.LayoutParams) {
            return new LayoutParams((LinearLayout.LayoutParams) p);
        } else if (p instanceof MarginLayoutParams) {
            return new LayoutParams((MarginLayoutParams) p);
        }
        return new LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    public static class LayoutParams extends LinearLayout.LayoutParams {

        public static final int SCROLL_FLAG_SCROLL = 0x1;
        public static final int SCROLL_FLAG_ENTER_ALWAYS = 0x4;
        public static final int SCROLL_FLAG_SNAP = 0x10;

        int scrollFlags = SCROLL_FLAG_SCROLL;

        public LayoutParams(Context c, AttributeSet attrs) {
            // The layout_scrollFlags attribute is not read here, so a child inflated from XML
            // keeps SCROLL_FLAG_SCROLL; the library's constructor takes the flags from that
            // attribute.
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams p) {
            super(p);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(LinearLayout.LayoutParams source) {
            super(source);
        }

        public void setScrollFlags(int flags) {
            scrollFlags = flags;
        }

    }

    /** The behavior of the AppBarLayout itself inside a CoordinatorLayout. */
    public static class BaseBehavior<T extends AppBarLayout> extends HeaderBehavior<T> {

        public BaseBehavior() {
        }

        public BaseBehavior(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        /** After a fling: a bar left part-way collapsed goes to the nearer end. */
        public void snapToChildIfNeeded(CoordinatorLayout parent, T abl) {
            int range = abl.getTotalScrollRange();
            int offset = -Math.round(abl.getTranslationY());
            // Snapping here ignores SCROLL_FLAG_SNAP and child edges. With a range of 200, an
            // offset of 80 expands the bar and 120 collapses it. The library snaps only children
            // flagged to snap, and to their own edges.
            if (offset > 0 && offset < range) {
                abl.setExpanded(offset < range / 2, true, true);
            }
        }

        /** The first child of the parent that scrolls vertically, or null. */
        public static View findFirstScrollingChild(CoordinatorLayout parent) {
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                if (!(child instanceof AppBarLayout) && (child.canScrollVertically(1) || child.canScrollVertically(-1))) {
                    return child;
                }
            }
            return null;
        }
    }

    /** For the scrolling sibling of an AppBarLayout: lays it out directly below the bar. */
    public static class ScrollingViewBehavior extends CoordinatorLayout.Behavior<View> {

        public ScrollingViewBehavior() {
        }

        public ScrollingViewBehavior(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
            return dependency instanceof AppBarLayout;
        }

        @Override
        public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
            AppBarLayout appBar = findAppBar(parent, child);
            if (appBar == null) {
                return false;
            }
            CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) child.getLayoutParams();
            int top = appBar.getBottom() + lp.topMargin;
            int bottom = parent.getHeight() - parent.getPaddingBottom() - lp.bottomMargin;
            // Sized as if the bar were collapsed, so the content fills the screen when it is.
            int height = Math.max(0, bottom - top + appBar.getTotalScrollRange());
            int left = parent.getPaddingLeft() + lp.leftMargin;
            int right = parent.getWidth() - parent.getPaddingRight() - lp.rightMargin;
            child.measure(MeasureSpec.makeMeasureSpec(Math.max(0, right - left), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            child.layout(left, top, right, top + height);
            child.setTranslationY(appBar.getTranslationY());
            return true;
        }

        @Override
        public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
            float offset = dependency.getBottom() + dependency.getTranslationY() - child.getTop();
            if (child.getTranslationY() != offset) {
                child.setTranslationY(offset);
                return true;
            }
            return false;
        }

        private static AppBarLayout findAppBar(CoordinatorLayout parent, View child) {
            for (int i = 0; i < parent.getChildCount(); i++) {
                View view = parent.getChildAt(i);
                if (view != child && view instanceof AppBarLayout) {
                    return (AppBarLayout) view;
                }
            }
            return null;
        }
    }
}
