// Stand-in for Glide's BitmapResource.obtain (com.bumptech.glide.load.resource.bitmap.BitmapResource),
// under the renamed name bitmap.Bitmaps: a decoded bitmap wrapped as a Resource that goes back to
// its pool when recycled.
package bitmap;

import android.graphics.Bitmap;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

public final class Bitmaps implements Resource {

    private final Bitmap bitmap;
    private final BitmapPool pool;

    private Bitmaps(Bitmap bitmap, BitmapPool pool) {
        this.bitmap = bitmap;
        this.pool = pool;
    }

    /**
     * Wraps bitmap with the pool it returns to; a null bitmap gives null.
     */
    public static Bitmaps wrap(Bitmap bitmap, BitmapPool pool) {
        if (bitmap == null) {
            return null;
        }
        return new Bitmaps(bitmap, pool);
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
