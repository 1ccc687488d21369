/*
 * Singleton helper for fetching ad images: openStream opens an HTTP connection and hands back the
 * body only for a 200 response, and downloadImage queues a caching job on the SDK's task queue.
 * The static initializer sizes an LruCache to an eighth of the heap limit, counting each bitmap in
 * kilobytes.
 */
package io.adrop.ads.helper;

import kotlin.jvm.functions.Function0;

import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.util.LruCache;

import android.util.Log;

import io.adrop.ads.AdropInternal;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public final class ImageLoader {
    public static final ImageLoader INSTANCE = new ImageLoader();

    static {
        // Heap limit in kilobytes; a 256 MB limit gives 262144 KB and so a cache of 32768 KB.
        int maxMemory = (int)(Runtime.getRuntime().maxMemory() / (long)1024);
        int cacheSize = maxMemory / 8;
        new LruCache(cacheSize) {
            @Override
            public final int sizeOf(Object key, Object value) {
                Bitmap bitmap = (Bitmap) value;
                return bitmap.getByteCount() / 1024;
            }
        };
    }

    private ImageLoader() {
    }

    public static final InputStream openStream(ImageLoader loader, String url) throws IOException {
        URLConnection urlConnection = (new URL(url)).openConnection();
        // The cast assumes an http or https URL; any other scheme makes it fail with
        // ClassCastException.
        HttpURLConnection http = (HttpURLConnection)urlConnection;
        http.setDoInput(true);
        http.connect();
        InputStream stream;
        if (http.getResponseCode() == 200) {
            InputStream inputStream = http.getInputStream();
            stream = inputStream;
        } else {
            Log.w("ImageLoader", "HTTP error code: " + http.getResponseCode());
            stream = null;
        }

        return stream;
    }

    public static void downloadImage(ContextWrapper contextWrapper, String url, Function0 onComplete) {
        // An empty URL completes at once without queueing any work.
        if (url.length() == 0) {
            onComplete.invoke();
            return;
        }

        AdropInternal.Companion.getInstance().getTaskQueue().enqueue(new ImageLoader$downloadImage$1(contextWrapper, url, onComplete, null));
    }
}
