package app.dispatch;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Memory cache of decoded bitmaps, bounded by their total size in bytes. The least recently used
 * bitmaps are dropped first once the bound is passed.
 */
public final class BitmapCache extends LruCache<Object, Bitmap> {

    public final int kind;

    public BitmapCache(int maxBytes, int kind) {
        super(maxBytes);
        this.kind = kind;
    }

    @Override
    protected int sizeOf(Object key, Bitmap bitmap) {
        return bitmap.getByteCount();
    }
}
