// Stand-in for Material Components' CollapsingToolbarLayout: a FrameLayout inside an AppBarLayout
// that stacks its children (an image, a toolbar) and scrolls out of sight with the bar.
package com.google.android.material.appbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CollapsingToolbarLayout extends FrameLayout {

    /** The window insets last applied to this layout, kept only while it fits system windows. */
    public viewcompat.ViewInsetListener lastInsets;

    public CollapsingToolbarLayout(Context context) {
        super(context);
    }

    public CollapsingToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CollapsingToolbarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
