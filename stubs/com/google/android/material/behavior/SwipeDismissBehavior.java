// Stand-in for Material Components' SwipeDismissBehavior: marks a CoordinatorLayout child that can
// be swiped away, and the direction a swipe may take.
package com.google.android.material.behavior;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.customview.widget.ViewDragHelper;

public class SwipeDismissBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {

    public SwipeDismissBehavior() {
    }

    /** Moves the view while it is swiped and settles it afterwards; null until first used. */
    public ViewDragHelper viewDragHelper;

    public static final int SWIPE_DIRECTION_START_TO_END = 0;
    public static final int SWIPE_DIRECTION_END_TO_START = 1;
    public static final int SWIPE_DIRECTION_ANY = 2;

    /** Which way a swipe may dismiss the view. */
    public int swipeDirection = SWIPE_DIRECTION_ANY;

    public void setSwipeDirection(int direction) {
        swipeDirection = direction;
    }

    /** Whether the given view may be swiped away; any view may by default. */
    public boolean canSwipeDismissView(View view) {
        return true;
    }
}
