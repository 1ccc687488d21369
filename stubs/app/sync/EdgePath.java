// Stand-in for Material Components' ShapePath (renamed app.sync.EdgePath): a path made of line
// operations from a start point, replayed onto an android Path under a transform, with the
// shadow pieces that go with it and the angle the shadow leaves at each end.
package app.sync;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

public class EdgePath {

    public float startX;

    public float startY;

    public float endX;

    public float endY;

    public float currentShadowAngle;

    public float endShadowAngle;

    /** Shadow pieces in drawing order. */
    public final List<EdgeShape> shadowOperations = new ArrayList<>();

    private final List<float[]> lines = new ArrayList<>();

    public EdgePath() {
        reset(0f, 270f, 0f);
    }

    /** Starts over at (start, start) with the shadow pointing at shadowStartAngle. */
    public void reset(float start, float shadowStartAngle, float shadowSweepAngle) {
        startX = start;
        startY = start;
        endX = start;
        endY = start;
        currentShadowAngle = shadowStartAngle;
        endShadowAngle = (shadowStartAngle + shadowSweepAngle) % 360f;
        lines.clear();
        shadowOperations.clear();
    }

    public void lineTo(float x, float y) {
        final float[] line = {endX, endY, x, y};
        lines.add(line);
        shadowOperations.add(new EdgeShape() {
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
    public void addConnectingShadow(float nextShadowAngle) {
        currentShadowAngle = nextShadowAngle;
    }

    /** Appends the lines to path, each end point mapped by the transform. */
    public void applyToPath(Matrix transform, Path path) {
        float[] points = new float[2];
        for (float[] line : lines) {
            points[0] = line[2];
            points[1] = line[3];
            transform.mapPoints(points);
            path.lineTo(points[0], points[1]);
        }
    }
}
