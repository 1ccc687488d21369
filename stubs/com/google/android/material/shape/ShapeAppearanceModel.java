// Stand-in for Material Components' ShapeAppearanceModel: the treatment and size of each corner
// and the treatment of each edge of a shape.
package com.google.android.material.shape;

public class ShapeAppearanceModel {

    public CornerTreatment topLeftCorner = new CornerTreatment();

    public CornerTreatment topRightCorner = new CornerTreatment();

    public CornerTreatment bottomRightCorner = new CornerTreatment();

    public CornerTreatment bottomLeftCorner = new CornerTreatment();

    public CornerSize topLeftCornerSize = new CornerSize(0f, false);

    public CornerSize topRightCornerSize = new CornerSize(0f, false);

    public CornerSize bottomRightCornerSize = new CornerSize(0f, false);

    public CornerSize bottomLeftCornerSize = new CornerSize(0f, false);

    /** Edge treatments; a plain edge is a straight line. */
    public Object topEdge = new Object();

    public Object rightEdge = new Object();

    public Object bottomEdge = new Object();

    public Object leftEdge = new Object();
}
