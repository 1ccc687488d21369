// Stand-in for Glide's BitmapPool: bitmaps handed back for reuse.
package com.bumptech.glide.load.engine.bitmap_recycle;

import android.graphics.Bitmap;

public interface BitmapPool {

    /**
     * Hands a bitmap back so that a later decode can reuse its memory.
     */
    void put(Bitmap bitmap);
}
