// Stand-in for com.bumptech.glide.load.resource.gif.GifDrawable (Glide): an animated GIF. The
// stand-in decodes still images only, so it never makes one; the type lets callers check for it.
package com.bumptech.glide.load.resource.gif;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public class GifDrawable extends Drawable {
    private int mLoopCount;
    // The drawable's shared state; its content is the frame loader that holds the GIF's bytes.
    public final GifState state = new GifState();

    private GifDrawable() {
    }

    public static final class GifState {
        public Object content;
    }

    public void setLoopCount(int loopCount) {
        mLoopCount = loopCount;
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
}
