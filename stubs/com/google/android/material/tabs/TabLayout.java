// Stand-in for Material Components' TabLayout: a horizontal row of tabs (text or a custom view)
// that fill the width; tapping a tab selects it, the selected tab is marked (selected state and an
// indicator line under it), and listeners hear of selection, unselection and reselection.
package com.google.android.material.tabs;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.RippleDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class TabLayout extends HorizontalScrollView {

    private final ArrayList<Tab> mTabs = new ArrayList<>();
    private final ArrayList<OnTabSelectedListener> mSelectedListeners = new ArrayList<>();
    private OnTabSelectedListener mSelectedListener;
    private Tab mSelectedTab;
    private final SlidingTabIndicator mTabStrip;
    private ColorStateList mTabRippleColor;

    private boolean mTabIndicatorFullWidth = true;

    /** True when the indicator spans the whole tab rather than its content. */
    public boolean isTabIndicatorFullWidth() {
        return mTabIndicatorFullWidth;
    }

    /**
     * The flag is only stored: the indicator drawing below always spans the whole tab, unlike
     * Material's TabLayout, where false narrows the indicator to the width of the tab's content.
     */
    public void setTabIndicatorFullWidth(boolean tabIndicatorFullWidth) {
        mTabIndicatorFullWidth = tabIndicatorFullWidth;
    }

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        mTabStrip = new SlidingTabIndicator(context);
        super.addView(mTabStrip, 0, new HorizontalScrollView.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public Tab newTab() {
        Tab tab = new Tab();
        tab.mParent = this;
        tab.mView = new TabView(getContext(), tab);
        return tab;
    }

    public void addTab(Tab tab) {
        addTab(tab, mTabs.isEmpty());
    }

    public void addTab(Tab tab, boolean setSelected) {
        addTab(tab, mTabs.size(), setSelected);
    }

    public void addTab(Tab tab, int position, boolean setSelected) {
        if (tab.mParent != this) {
            throw new IllegalArgumentException("Tab belongs to a different TabLayout.");
        }
        tab.mPosition = position;
        mTabs.add(position, tab);
        for (int i = position + 1; i < mTabs.size(); i++) {
            mTabs.get(i).mPosition = i;
        }
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
        mTabStrip.addView(tab.mView, position, lp);
        if (setSelected) {
            tab.select();
        }
    }

    public void removeAllTabs() {
        mTabStrip.removeAllViews();
        for (Tab tab : mTabs) {
            tab.mPosition = Tab.INVALID_POSITION;
        }
        mTabs.clear();
        mSelectedTab = null;
    }

    public int getTabCount() {
        return mTabs.size();
    }

    public Tab getTabAt(int index) {
        return (index < 0 || index >= getTabCount()) ? null : mTabs.get(index);
    }

    public int getSelectedTabPosition() {
        return mSelectedTab != null ? mSelectedTab.getPosition() : -1;
    }

    @Deprecated
    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        if (mSelectedListener != null) {
            removeOnTabSelectedListener(mSelectedListener);
        }
        mSelectedListener = listener;
        if (listener != null) {
            addOnTabSelectedListener(listener);
        }
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        if (!mSelectedListeners.contains(listener)) {
            mSelectedListeners.add(listener);
        }
    }

    public void removeOnTabSelectedListener(OnTabSelectedListener listener) {
        mSelectedListeners.remove(listener);
    }

    public void selectTab(Tab tab) {
        selectTab(tab, true);
    }

    public void selectTab(Tab tab, boolean updateIndicator) {
        Tab currentTab = mSelectedTab;
        if (currentTab == tab) {
            if (currentTab != null) {
                for (int i = mSelectedListeners.size() - 1; i >= 0; i--) {
                    mSelectedListeners.get(i).onTabReselected(tab);
                }
            }
            return;
        }
        int newPosition = tab != null ? tab.getPosition() : Tab.INVALID_POSITION;
        if (updateIndicator && newPosition != Tab.INVALID_POSITION) {
            setScrollPosition(newPosition, 0f, true);
        } else {
            setSelectedTabView(newPosition);
        }
        mSelectedTab = tab;
        if (currentTab != null) {
            for (int i = mSelectedListeners.size() - 1; i >= 0; i--) {
                mSelectedListeners.get(i).onTabUnselected(currentTab);
            }
        }
        if (tab != null) {
            for (int i = mSelectedListeners.size() - 1; i >= 0; i--) {
                mSelectedListeners.get(i).onTabSelected(tab);
            }
        }
    }

    public void setScrollPosition(int position, float positionOffset, boolean updateSelectedTabView) {
        setScrollPosition(position, positionOffset, updateSelectedTabView, true);
    }

    public void setScrollPosition(int position, float positionOffset, boolean updateSelectedTabView,
                                  boolean updateIndicatorPosition) {
        setScrollPosition(position, positionOffset, updateSelectedTabView, updateIndicatorPosition, true);
    }

    public void setScrollPosition(int position, float positionOffset, boolean updateSelectedTabView,
                                  boolean updateIndicatorPosition, boolean updateScrollPosition) {
        int roundedPosition = Math.round(position + positionOffset);
        if (roundedPosition < 0 || roundedPosition >= mTabStrip.getChildCount()) {
            return;
        }
        if (updateIndicatorPosition) {
            mTabStrip.setIndicatorPosition(position, positionOffset);
        }
        if (updateScrollPosition) {
            View tabView = mTabStrip.getChildAt(position);
            if (tabView != null) {
                // The scroll centres the tab at position and ignores positionOffset, whereas
                // Material's TabLayout moves the scroll part of the way toward the next tab by
                // that offset.
                scrollTo(Math.max(0, tabView.getLeft() + tabView.getWidth() / 2 - getWidth() / 2), 0);
            }
        }
        if (updateSelectedTabView) {
            setSelectedTabView(roundedPosition);
        }
    }

    private void setSelectedTabView(int position) {
        for (int i = 0; i < mTabStrip.getChildCount(); i++) {
            View child = mTabStrip.getChildAt(i);
            boolean selected = i == position;
            child.setSelected(selected);
            child.setActivated(selected);
        }
        if (position >= 0) {
            mTabStrip.setIndicatorPosition(position, 0f);
        }
    }

    public void setSelectedTabIndicatorColor(int color) {
        mTabStrip.mIndicatorPaint.setColor(color);
        mTabStrip.invalidate();
    }

    public void setTabRippleColorResource(int tabRippleColorResourceId) {
        mTabRippleColor = getContext().getColorStateList(tabRippleColorResourceId);
        for (Tab tab : mTabs) {
            tab.mView.updateBackground();
        }
    }

    /** Hears when tabs are selected, unselected, or selected again. */
    public interface BaseOnTabSelectedListener<T extends Tab> {
        void onTabSelected(T tab);

        void onTabUnselected(T tab);

        void onTabReselected(T tab);
    }

    public interface OnTabSelectedListener extends BaseOnTabSelectedListener<Tab> {
    }

    /** One tab: a text or a custom view, with a tag. */
    public static class Tab {

        public static final int INVALID_POSITION = -1;

        private CharSequence mText;
        private View mCustomView;
        private int mPosition = INVALID_POSITION;
        TabLayout mParent;
        TabView mView;

        public Tab() {
        }

        public View getCustomView() {
            return mCustomView;
        }

        public Tab setCustomView(View view) {
            mCustomView = view;
            // A Tab made with its public constructor rather than newTab has no view, so here and
            // in setText this stub throws NullPointerException, whereas Material's TabLayout skips
            // the view update when the tab has no view.
            mView.update();
            return this;
        }

        public CharSequence getText() {
            return mText;
        }

        public Tab setText(CharSequence text) {
            mText = text;
            mView.update();
            return this;
        }

        public int getPosition() {
            return mPosition;
        }

        public void select() {
            if (mParent == null) {
                throw new IllegalArgumentException("Tab not attached to a TabLayout");
            }
            mParent.selectTab(this);
        }

    }

    // The view of one tab: its custom view, or else a centred text.
    public final class TabView extends LinearLayout {
        private final Tab mTab;
        private TextView mTextView;

        TabView(Context context, Tab tab) {
            super(context);
            mTab = tab;
            setGravity(Gravity.CENTER);
            setOrientation(VERTICAL);
            setClickable(true);
            int padding = Math.round(12 * getResources().getDisplayMetrics().density);
            setPadding(padding, 0, padding, 0);
            updateBackground();
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mTab.select();
                }
            });
        }

        /** The width of what the tab shows (its custom view or text), without padding. */
        public int getContentWidth() {
            View content = getChildCount() > 0 ? getChildAt(0) : null;
            return content != null ? content.getWidth() : 0;
        }

        public int getContentHeight() {
            View content = getChildCount() > 0 ? getChildAt(0) : null;
            return content != null ? content.getHeight() : 0;
        }

        void updateBackground() {
            setBackground(mTabRippleColor != null ? new RippleDrawable(mTabRippleColor, null, null) : null);
        }

        void update() {
            View custom = mTab.mCustomView;
            removeAllViews();
            if (custom != null) {
                ViewParent parent = custom.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(custom);
                }
                addView(custom);
            } else {
                if (mTextView == null) {
                    mTextView = new TextView(getContext());
                    mTextView.setGravity(Gravity.CENTER);
                    mTextView.setMaxLines(2);
                }
                mTextView.setText(mTab.mText);
                addView(mTextView);
            }
        }
    }

    // The row holding the tab views, drawing the indicator line under the selected one.
    final class SlidingTabIndicator extends LinearLayout {
        final Paint mIndicatorPaint = new Paint();
        private int mSelectedPosition = -1;
        private float mSelectionOffset;
        private final int mIndicatorHeight;

        SlidingTabIndicator(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            setWillNotDraw(false);
            mIndicatorPaint.setColor(Color.BLACK);
            mIndicatorHeight = Math.round(2 * getResources().getDisplayMetrics().density);
        }

        void setIndicatorPosition(int position, float positionOffset) {
            mSelectedPosition = position;
            mSelectionOffset = positionOffset;
            invalidate();
        }

        @Override
        public void draw(Canvas canvas) {
            super.draw(canvas);
            View selected = mSelectedPosition >= 0 ? getChildAt(mSelectedPosition) : null;
            if (selected == null || selected.getWidth() <= 0) {
                return;
            }
            float left = selected.getLeft();
            float right = selected.getRight();
            View next = mSelectionOffset > 0f ? getChildAt(mSelectedPosition + 1) : null;
            if (next != null) {
                left = mSelectionOffset * next.getLeft() + (1f - mSelectionOffset) * left;
                right = mSelectionOffset * next.getRight() + (1f - mSelectionOffset) * right;
            }
            canvas.drawRect(left, getHeight() - mIndicatorHeight, right, getHeight(), mIndicatorPaint);
        }
    }
}
