// Stand-in for Material Components' CornerSize: the size of a corner, either absolute or relative
// to the shape's bounds.
package com.google.android.material.shape;

import android.graphics.RectF;

public class CornerSize {

    private final float size;

    private final boolean relative;

    public CornerSize(float size, boolean relative) {
        this.size = size;
        this.relative = relative;
    }

    /** The size in pixels; a relative size is a fraction of the smaller side of bounds. */
    public float getCornerSize(RectF bounds) {
        return relative ? size * Math.min(bounds.width(), bounds.height()) : size;
    }
}
