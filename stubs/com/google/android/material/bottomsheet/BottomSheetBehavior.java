// Stand-in for Material Components' BottomSheetBehavior: makes a CoordinatorLayout child a sheet at
// the bottom of the screen, shown fully (expanded), by its peek height (collapsed) or not at all
// (hidden); setState moves the sheet there and tells the callbacks.
package com.google.android.material.bottomsheet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Unlike the library, this behavior handles no touch events, so the sheet cannot be dragged and is
 * moved only by setState.
 */
public class BottomSheetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {

    public static final int STATE_DRAGGING = 1;
    public static final int STATE_SETTLING = 2;
    public static final int STATE_EXPANDED = 3;
    public static final int STATE_COLLAPSED = 4;
    public static final int STATE_HIDDEN = 5;
    public static final int STATE_HALF_EXPANDED = 6;

    private static final int DEFAULT_PEEK_HEIGHT_DP = 64;

    private int mState = STATE_COLLAPSED;
    private boolean mHideable;
    private boolean mSkipCollapsed;
    private WeakReference<V> mViewRef;
    private int mParentHeight;
    private int mParentWidth;
    private final ArrayList<BottomSheetCallback> mCallbacks = new ArrayList<>();

    public BottomSheetBehavior() {
    }

    public BottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("unchecked")
    public static <V extends View> BottomSheetBehavior<V> from(V view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        CoordinatorLayout.Behavior<?> behavior = ((CoordinatorLayout.LayoutParams) params).getBehavior();
        if (!(behavior instanceof BottomSheetBehavior)) {
            throw new IllegalArgumentException("The view is not associated with BottomSheetBehavior");
        }
        return (BottomSheetBehavior<V>) behavior;
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        mViewRef = new WeakReference<>(child);
        mParentHeight = parent.getHeight();
        mParentWidth = parent.getWidth();
        child.offsetTopAndBottom(topForState(child, mState) - child.getTop());
        return true;
    }

    public void setState(int state) {
        if (state == STATE_DRAGGING || state == STATE_SETTLING) {
            throw new IllegalArgumentException("STATE_" + (state == STATE_DRAGGING ? "DRAGGING" : "SETTLING")
                    + " should not be set externally.");
        }
        if (!mHideable && state == STATE_HIDDEN) {
            return;
        }
        if (state == STATE_COLLAPSED && mSkipCollapsed) {
            state = STATE_EXPANDED;
        }
        if (state == mState) {
            return;
        }
        mState = state;
        V child = mViewRef != null ? mViewRef.get() : null;
        if (child != null && mParentHeight > 0) {
            // The library slides the sheet there through STATE_SETTLING and reports onSlide as it
            // moves; this stub moves it in one step and tells the callbacks only the final state.
            child.offsetTopAndBottom(topForState(child, state) - child.getTop());
        }
        for (int i = 0; i < mCallbacks.size(); i++) {
            if (child != null) {
                mCallbacks.get(i).onStateChanged(child, state);
            }
        }
    }

    /** Moves the sheet to where state puts it, and tells the callbacks the new state. */
    public void startSettling(View child, int state, boolean isReleasingView) {
        mState = state;
        if (mParentHeight > 0) {
            child.offsetTopAndBottom(topForState((V) child, state) - child.getTop());
        }
        for (int i = 0; i < mCallbacks.size(); i++) {
            mCallbacks.get(i).onStateChanged(child, state);
        }
    }

    public int getState() {
        return mState;
    }

    public void setSkipCollapsed(boolean skipCollapsed) {
        mSkipCollapsed = skipCollapsed;
    }

    public void setHideable(boolean hideable) {
        // Unlike the library, which moves a hidden sheet to collapsed when hiding is turned off,
        // this stub only stores the flag and leaves the sheet where it is.
        mHideable = hideable;
    }

    public void addBottomSheetCallback(BottomSheetCallback callback) {
        if (!mCallbacks.contains(callback)) {
            mCallbacks.add(callback);
        }
    }

    private int topForState(V child, int state) {
        int expandedTop = Math.max(0, mParentHeight - child.getHeight());
        switch (state) {
            case STATE_EXPANDED:
                return expandedTop;
            case STATE_HALF_EXPANDED:
                return Math.max(expandedTop, mParentHeight / 2);
            case STATE_HIDDEN:
                return mParentHeight;
            default:
                // The automatic peek height: what a 16:9 box as wide as the parent leaves free.
                int minPeek = Math.round(DEFAULT_PEEK_HEIGHT_DP * child.getResources().getDisplayMetrics().density);
                int peek = Math.max(minPeek, mParentHeight - mParentWidth * 9 / 16);
                return Math.max(expandedTop, mParentHeight - peek);
        }
    }

    /** Hears the sheet's state changes and slides. */
    public abstract static class BottomSheetCallback {
        public abstract void onStateChanged(View bottomSheet, int newState);

        public abstract void onSlide(View bottomSheet, float slideOffset);
    }
}
