// Stand-in for com.yalantis.ucrop.util.FastBitmapDrawable (uCrop): draws one bitmap, which callers
// read from field b (the name that the shrunk library gives it).
package com.yalantis.ucrop.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public class FastBitmapDrawable extends Drawable {
    private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    public Bitmap b;

    public FastBitmapDrawable(Bitmap bitmap) {
        b = bitmap;
    }

    @Override
    public void draw(Canvas canvas) {
        if (b != null && !b.isRecycled()) {
            canvas.drawBitmap(b, null, getBounds(), mPaint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        // With no bitmap this returns -1, meaning no intrinsic size, where uCrop's own class
        // returns 0.
        return b != null ? b.getWidth() : -1;
    }

    @Override
    public int getIntrinsicHeight() {
        return b != null ? b.getHeight() : -1;
    }
}
