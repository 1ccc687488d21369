// Stand-in for Material Components' SideSheetBehavior: marks a CoordinatorLayout child as a sheet
// at the side of the screen, with its state, the drag helper that settles it and the tracker of a
// settle in progress.
package com.google.android.material.sidesheet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.customview.widget.ViewDragHelper;

public class SideSheetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {

    /**
     * The drag helper that settles the sheet; null until one is set.
     */
    public ViewDragHelper viewDragHelper;

    /**
     * The sheet's state: 1 dragging, 2 settling, 3 expanded, 5 hidden.
     */
    public int state = 3;

    public SideSheetBehavior() {
    }

    public SideSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the sheet's state.
     */
    public void setStateInternal(int state) {
        this.state = state;
    }

    /**
     * The settle in progress: the sheet behavior, the state it settles to and whether a settle
     * step is posted.
     */
    public static final class StateSettlingTracker {
        public final Object behavior;
        public int targetState;
        public boolean isContinueSettlingRunnablePosted;

        public StateSettlingTracker(Object behavior) {
            this.behavior = behavior;
        }

        public void continueSettlingToState(int targetState) {
            this.targetState = targetState;
            isContinueSettlingRunnablePosted = true;
        }
    }
}
