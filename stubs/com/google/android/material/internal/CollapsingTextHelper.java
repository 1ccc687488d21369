// Stand-in for Material's CollapsingTextHelper: draws the collapsing title of its view; a new
// typeface changes the text, which then is laid out again.
package com.google.android.material.internal;

import android.graphics.Typeface;
import android.view.View;

public class CollapsingTextHelper {

    private final View view;

    private Typeface typeface;

    public CollapsingTextHelper(View view) {
        this.view = view;
    }

    /** Returns true when the typeface differs from the one in use, which it then replaces. */
    public boolean applyTypeface(Typeface typeface) {
        if (this.typeface == typeface) {
            return false;
        }
        this.typeface = typeface;
        return true;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    /** Measures and draws the title again; with forceRecalculate the layout is redone as well. */
    public void recalculate(boolean forceRecalculate) {
        if (forceRecalculate) {
            view.requestLayout();
        }
        view.invalidate();
    }
}
