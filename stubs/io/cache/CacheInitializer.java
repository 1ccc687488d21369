// Stand-in for Glide's main thread check (Util.assertMainThread, renamed
// io.cache.CacheInitializer.init).
package io.cache;

import android.os.Looper;

public final class CacheInitializer {

    private CacheInitializer() {
    }

    public static void init() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalArgumentException("You must call this method on the main thread");
        }
    }
}
