package app.crop;

import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

/**
 * The crop rectangle shown over the image of the crop screen. cropRect is in image coordinates
 * (inside imageRect); matrix maps them to the view, and drawRect is the rectangle on screen that
 * computeLayout works out. The paints draw the dimmed outside, the outline and the corner handles.
 */
public final class CropHighlight {
    public final View view;
    public Matrix matrix;
    public RectF cropRect;
    public RectF imageRect;
    public Rect drawRect;
    public boolean maintainAspectRatio;
    public float initialAspectRatio;
    public boolean focused;
    public ModifyMode modifyMode = ModifyMode.None;
    public final Paint outsidePaint = new Paint();
    public final Paint outlinePaint = new Paint();
    public final Paint handlePaint = new Paint();
    public float outlineWidth;
    public float handleRadius;
    /** Corner handles: a light blue that stands out on photos. */
    public int handleColor = 0xFF33B5E5;

    public CropHighlight(View view) {
        this.view = view;
    }

    /** Maps cropRect through matrix and rounds it to the view rectangle. */
    public Rect computeLayout() {
        RectF mapped = new RectF(cropRect.left, cropRect.top, cropRect.right, cropRect.bottom);
        matrix.mapRect(mapped);
        return new Rect(Math.round(mapped.left), Math.round(mapped.top), Math.round(mapped.right), Math.round(mapped.bottom));
    }
}
