// Stand-in for Glide's BitmapPool (com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool), under
// the renamed name pool.BitmapStore: bitmaps handed back for reuse.
package pool;

import android.graphics.Bitmap;

public interface BitmapStore {

    /**
     * Hands a bitmap back so that a later decode can reuse its memory.
     */
    void put(Bitmap bitmap);
}
