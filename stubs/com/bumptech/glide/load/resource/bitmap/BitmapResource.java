// Stand-in for Glide's BitmapResource: a decoded bitmap wrapped as a Resource that goes back to
// its pool when recycled.
package com.bumptech.glide.load.resource.bitmap;

import android.graphics.Bitmap;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

public final class BitmapResource implements Resource {

    private final Bitmap bitmap;
    private final BitmapPool pool;

    private BitmapResource(Bitmap bitmap, BitmapPool pool) {
        this.bitmap = bitmap;
        this.pool = pool;
    }

    /**
     * Wraps bitmap with the pool it returns to; a null bitmap gives null.
     */
    public static BitmapResource obtain(Bitmap bitmap, BitmapPool pool) {
        if (bitmap == null) {
            return null;
        }
        return new BitmapResource(bitmap, pool);
    }

    @Override
    public Bitmap get() {
        return bitmap;
    }

    @Override
    public void recycle() {
        pool.put(bitmap);
    }
}
