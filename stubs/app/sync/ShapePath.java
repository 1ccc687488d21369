// Stand-in for the shadow operation Material Components' ShapePath.createShadowCompatOperation
// makes (renamed app.sync.ShapePath): a copy of a path's shadow pieces with the transform they
// were recorded under.
package app.sync;

import android.graphics.Canvas;
import android.graphics.Matrix;

import java.util.ArrayList;
import java.util.List;

public class ShapePath extends com.google.android.material.shape.ShapePath.ShadowCompatOperation {

    private final List<com.google.android.material.shape.ShapePath.ShadowCompatOperation> operations;

    private final Matrix matrix;

    public ShapePath(List operations, Matrix matrix) {
        this.operations = new ArrayList<>(operations);
        this.matrix = matrix;
    }

    @Override
    public void draw(Matrix transform, Canvas canvas) {
        for (com.google.android.material.shape.ShapePath.ShadowCompatOperation operation : operations) {
            operation.draw(matrix, canvas);
        }
    }
}
