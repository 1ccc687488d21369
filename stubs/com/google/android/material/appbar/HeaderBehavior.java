// Stand-in for Material Components' HeaderBehavior (com.google.android.material.appbar): the
// behavior of a header that moves by a vertical offset; a fling drives the offset from scroller.
package com.google.android.material.appbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class HeaderBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {

    /** Set while a fling moves the header; null before the first fling. */
    public OverScroller scroller;

    public HeaderBehavior() {
    }

    public HeaderBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Moves the header to newOffset (0 or less); returns how far it moved. */
    public int setHeaderTopBottomOffset(CoordinatorLayout parent, V header, int newOffset) {
        int current = Math.round(header.getTranslationY());
        int offset = Math.min(0, newOffset);
        if (offset == current) {
            return 0;
        }
        header.setTranslationY(offset);
        parent.dispatchDependentViewsChanged(header);
        return current - offset;
    }
}
