// Stand-in for Material Components' SideSheetBehavior: marks a CoordinatorLayout child as a sheet
// at the side of the screen, with its state and the drag helper that settles it (under the
// library's shortened names i, h and x that the app's code uses).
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
    public ViewDragHelper i;

    /**
     * The sheet's state: 1 dragging, 2 settling, 3 expanded, 5 hidden.
     */
    public int h = 3;

    public SideSheetBehavior() {
    }

    public SideSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the sheet's state.
     */
    public void x(int state) {
        h = state;
    }
}
