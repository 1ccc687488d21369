// Stand-in for Material Components' ShapePath.ShadowCompatOperation (renamed app.sync.EdgeShape):
// one piece of a shape's shadow, drawn when the platform can't cast the shadow itself.
package app.sync;

import android.graphics.Canvas;
import android.graphics.Matrix;

public abstract class EdgeShape {

    /** Draws this piece of shadow onto the canvas, moved by the transform. */
    public abstract void draw(Matrix transform, Canvas canvas);
}
