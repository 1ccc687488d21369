// Stand-in for Material Components' MaterialShapeDrawable, under the renamed name
// app.sync.ElevationHost: the drawable whose state holds the elevation overlay setting and the
// absolute elevation of its view's parents, and which redraws when that elevation changes.
package app.sync;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public class ElevationHost extends Drawable {

    public final State state = new State();

    /** One bit per corner (0 to 3) and edge (4 to 7) whose shadow the platform can't draw. */
    public final java.util.BitSet containsIncompatibleShadowOp = new java.util.BitSet(8);

    public final EdgeShape[] cornerShadowOperation = new EdgeShape[4];

    public final EdgeShape[] edgeShadowOperation = new EdgeShape[4];

    /**
     * Redraws with the state's current elevation.
     */
    public void refresh() {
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
     * The drawable's state (MaterialShapeDrawableState).
     */
    public static final class State {

        /**
         * The elevation overlay, or null when there is none.
         */
        public ShadowConfig shadowConfig;

        /**
         * The summed elevation of the view's parents.
         */
        public float elevation;
    }

    /**
     * The elevation overlay (ElevationOverlayProvider); enabled when the theme turns it on.
     */
    public static final class ShadowConfig {

        public boolean enabled;
    }
}
