// Stand-in for Material Components' ShapePath: a path made of line operations from a start point,
// replayed onto an android Path under a transform, with the shadow pieces that go with it and the
// angle the shadow leaves at each end.
package com.google.android.material.shape;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

public class ShapePath {

    public float startX;

    public float startY;

    public float endX;

    public float endY;

    public float currentShadowAngle;

    public float endShadowAngle;

    /** Shadow pieces in drawing order. */
    public final List<ShadowCompatOperation> shadowCompatOperations = new ArrayList<>();

    private final List<float[]> operations = new ArrayList<>();

    public ShapePath() {
        reset(0f, 0f, 270f, 0f);
    }

    /** Starts over at (startX, startY) with the shadow pointing at shadowStartAngle. */
    public void reset(float startX, float startY, float shadowStartAngle, float shadowSweepAngle) {
        this.startX = startX;
        this.startY = startY;
        endX = startX;
        endY = startY;
        currentShadowAngle = shadowStartAngle;
        endShadowAngle = (shadowStartAngle + shadowSweepAngle) % 360f;
        operations.clear();
        shadowCompatOperations.clear();
    }

    public void lineTo(float x, float y) {
        final float[] line = {endX, endY, x, y};
        operations.add(line);
        shadowCompatOperations.add(new ShadowCompatOperation() {
            @Override
            public void draw(Matrix transform, Canvas canvas) {
                float[] points = line.clone();
                transform.mapPoints(points);
                canvas.drawLine(points[0], points[1], points[2], points[3], new android.graphics.Paint());
            }
        });
        float angle = (float) Math.toDegrees(Math.atan2(y - endY, x - endX)) + 90f;
        currentShadowAngle = angle;
        endShadowAngle = angle;
        endX = x;
        endY = y;
    }

    /** Joins the last shadow piece to one leaving at nextShadowAngle. */
    public void addConnectingShadowIfNecessary(float nextShadowAngle) {
        currentShadowAngle = nextShadowAngle;
    }

    /** Appends the lines to path, each end point mapped by the transform. */
    public void applyToPath(Matrix transform, Path path) {
        float[] points = new float[2];
        for (float[] line : operations) {
            points[0] = line[2];
            points[1] = line[3];
            transform.mapPoints(points);
            path.lineTo(points[0], points[1]);
        }
    }

    /**
     * One piece of a shape's shadow, drawn when the platform can't cast the shadow itself.
     */
    public abstract static class ShadowCompatOperation {

        /** Draws this piece of shadow onto the canvas, moved by the transform. */
        public abstract void draw(Matrix transform, Canvas canvas);
    }
}
