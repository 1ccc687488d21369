// Stand-in for Material's RadialViewGroup (the clock face of the time picker): updateLayoutParams()
// places the children on a circle around the view's centre.
package com.google.android.material.timepicker;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class RadialViewGroup extends FrameLayout {
    /** Radius of the circle in pixels. */
    public int radius;

    public RadialViewGroup(Context context) {
        super(context);
    }

    /** Places child i at angle 360 * i / count, starting at the top and going clockwise. */
    public void updateLayoutParams() {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            double angle = Math.toRadians(360.0 * i / count - 90.0);
            child.setTranslationX((float) (radius * Math.cos(angle)));
            child.setTranslationY((float) (radius * Math.sin(angle)));
        }
    }
}
