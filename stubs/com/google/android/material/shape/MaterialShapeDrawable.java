// Stand-in for Material Components' MaterialShapeDrawable: the drawable whose state holds the
// elevation overlay and the absolute elevation of its view's parents, and which redraws when that
// elevation changes.
package com.google.android.material.shape;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import com.google.android.material.elevation.ElevationOverlayProvider;

public class MaterialShapeDrawable extends Drawable {

    public final MaterialShapeDrawableState drawableState = new MaterialShapeDrawableState();

    /** One bit per corner (0 to 3) and edge (4 to 7) whose shadow the platform can't draw. */
    public final java.util.BitSet containsIncompatibleShadowOp = new java.util.BitSet(8);

    public final ShapePath.ShadowCompatOperation[] cornerShadowOperation = new ShapePath.ShadowCompatOperation[4];

    public final ShapePath.ShadowCompatOperation[] edgeShadowOperation = new ShapePath.ShadowCompatOperation[4];

    /**
     * Redraws with the state's current elevation.
     */
    public void updateZ() {
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * The drawable's state.
     */
    public static final class MaterialShapeDrawableState {

        /**
         * The elevation overlay, or null when there is none.
         */
        public ElevationOverlayProvider elevationOverlayProvider;

        /**
         * The summed elevation of the view's parents.
         */
        public float parentAbsoluteElevation;
    }
}
