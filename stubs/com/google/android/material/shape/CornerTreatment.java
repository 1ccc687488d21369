// Stand-in for Material Components' CornerTreatment (how one corner of a shape is drawn).
package com.google.android.material.shape;

public class CornerTreatment {

    /**
     * Draws the corner into path, sized size and scaled by interpolation (0 flat to 1 full). A
     * plain corner is square: the path stays at its start point.
     */
    public void getCornerPath(ShapePath path, float interpolation, float size) {
        path.reset(0f, 0f, 180f, 90f);
    }
}
