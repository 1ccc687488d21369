package app.util;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.core.AppContext;
import app.dispatch.BitmapCache;

/**
 * Shows the MediaStore thumbnail (MINI_KIND) of a gallery image in an ImageView for the photo
 * pickers. Thumbnails are read on worker threads and kept in bitmapCache, so a row that is bound
 * again shows its picture at once. A view that was bound to another image meanwhile keeps the
 * newer one.
 */
public final class ThumbnailLoader {

    public static ThumbnailLoader instance;

    public ContentResolver contentResolver;

    public BitmapCache bitmapCache;

    public final ExecutorService executor;

    public final ArrayList<Future<?>> pending = new ArrayList<Future<?>>();

    /** The image each view was last bound to; the views' own tags belong to the adapters. */
    public final Map<ImageView, Integer> boundIds = new WeakHashMap<ImageView, Integer>();

    /**
     * threadCount worker threads read the thumbnails. The second argument is not used.
     */
    public ThumbnailLoader(int threadCount, boolean unused) {
        this.executor = Executors.newFixedThreadPool(threadCount);
    }

    /**
     * The loader shared by the picker screens: the app's content resolver and a cache of an
     * eighth of the memory the process may use.
     */
    public static synchronized ThumbnailLoader getInstance() {
        if (instance == null) {
            ThumbnailLoader loader = new ThumbnailLoader(10, false);
            loader.contentResolver = AppContext.context.getContentResolver();
            loader.bitmapCache = new BitmapCache((int) (Runtime.getRuntime().maxMemory() / 8), 1);
            instance = loader;
        }
        return instance;
    }

    public final void loadThumbnail(final int mediaId, final ImageView imageView) {
        final Integer key = Integer.valueOf(mediaId);
        synchronized (boundIds) {
            boundIds.put(imageView, key);
        }
        Bitmap cached = bitmapCache.get(key);
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        imageView.setImageBitmap(null);
        Runnable task = new Runnable() {
            @Override
            public void run() {
                try {
                    final Bitmap bitmap = MediaStore.Images.Thumbnails.getThumbnail(contentResolver, mediaId,
                            MediaStore.Images.Thumbnails.MINI_KIND, null);
                    if (bitmap == null) {
                        return;
                    }
                    bitmapCache.put(key, bitmap);
                    imageView.post(new Runnable() {
                        @Override
                        public void run() {
                            synchronized (boundIds) {
                                if (!key.equals(boundIds.get(imageView))) {
                                    return;
                                }
                            }
                            imageView.setImageBitmap(bitmap);
                        }
                    });
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
            }
        };
        synchronized (pending) {
            for (Iterator<Future<?>> it = pending.iterator(); it.hasNext();) {
                if (it.next().isDone()) {
                    it.remove();
                }
            }
            pending.add(executor.submit(task));
        }
    }

    /**
     * Drops the reads not finished yet, so a closed screen starts no more of them. The cache is
     * kept for the next screen.
     */
    public final void cancelPending() {
        synchronized (pending) {
            for (Future<?> future : pending) {
                future.cancel(true);
            }
            pending.clear();
        }
    }
}
