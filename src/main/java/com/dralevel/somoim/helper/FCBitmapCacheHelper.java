/*
 * Loads MediaStore mini thumbnails by image id into ImageViews and keeps the decoded bitmaps in an
 * in-memory LRU cache. loadBitmap serves a cache hit directly. On a miss, a BitmapWorkerTask
 * fetches the thumbnail on the thread pool, rotates it when asked, caches it and sets it on the
 * view if the view still exists. The cache capacity and entry sizes both come from
 * FCLruBitmapCache, and cache reads and writes synchronize on the cache object.
 */
package com.dralevel.somoim.helper;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import androidx.collection.LruCache;

import com.dralevel.somoim.libs.volley.FCLruBitmapCache;

import java.lang.ref.WeakReference;

public class FCBitmapCacheHelper {

    private ContentResolver mContentResolver;
    private LruCache<Object, Bitmap> mMemoryCache;

    public FCBitmapCacheHelper(Activity aActivity) {
        mContentResolver = aActivity.getApplicationContext().getContentResolver();
        initMemoryCache(aActivity);
    }

    public void initMemoryCache(Context context) {
        int cacheSize = FCLruBitmapCache.getCacheSize(context);
        // Capacity and sizeOf use the same unit from FCLruBitmapCache, so least-recently-used
        // entries are evicted once the summed bitmap sizes exceed the capacity.
        mMemoryCache = new LruCache<Object, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(Object key, Bitmap bitmap) {
                return FCLruBitmapCache.getBitmapSize(bitmap);
            }
        };
    }

    /**
     * Keeps only the first bitmap stored for a key; a later put for a key already cached is
     * ignored. The lock is the cache itself and is reentrant with getBitmapFromMemCache.
     */
    public void addBitmapToMemoryCache(Object key, Bitmap bitmap) {
        try {
            synchronized (mMemoryCache) {
                if (getBitmapFromMemCache(key) == null) {
                    mMemoryCache.put(key, bitmap);
                }
            }
        } catch (Exception ex) {
            FCLog.exLog(ex);
        }
    }

    public Bitmap getBitmapFromMemCache(Object key) {
        synchronized (mMemoryCache) {
            return mMemoryCache.get(key);
        }
    }

    public void clearCache() {
        try {
            if (mMemoryCache != null) {
                mMemoryCache.evictAll();
            }
        } catch (Exception ex) {
            FCLog.exLog(ex);
        }
    }

    /**
     * A hit sets the image at once on the caller's thread; a miss starts a task, and the view
     * keeps its current image until the thumbnail arrives. imageId must be an Integer because the
     * task casts it.
     */
    public void loadBitmap(Object imageId, int degrees, ImageView imageView) {
        try {
            Bitmap bitmap = getBitmapFromMemCache(imageId);
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            } else {
                BitmapWorkerTask task = new BitmapWorkerTask(imageView);
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, imageId, degrees);
            }
        } catch (Exception ex) {
            FCLog.exLog(ex);
        }
    }

    /**
     * Returns null and caches nothing when MediaStore yields no thumbnail or an exception occurs.
     * Only positive degrees trigger rotation, and the rotated bitmap is the one cached.
     */
    public Bitmap loadThumbnail(Integer imageId, int degrees) {
        try {
            int index = (int) imageId;

            Bitmap bitmap = MediaStore.Images.Thumbnails.getThumbnail(mContentResolver, index, MediaStore.Images.Thumbnails.MINI_KIND, null);

            if (bitmap == null) {
                FCLog.eLog("bitmap is null error : " + imageId);
                return null;
            }

            if (degrees > 0) {
                bitmap = FCImageHelper.rotateBitmap(bitmap, degrees);
            }

            addBitmapToMemoryCache(imageId, bitmap);
            return bitmap;
        } catch (Exception ex) {
            FCLog.exLog(ex);
        }
        return null;
    }

    /**
     * Skips a null reference, a null bitmap or a view that has been collected; the referenced view
     * is cast to ImageView.
     */
    public void setImageBitmap(WeakReference<View> viewPopupWR, Bitmap bitmap) {
        if (viewPopupWR == null) return;
        if (bitmap == null) return;
        try {
            ImageView imageView = (ImageView)viewPopupWR.get();
            if (imageView != null) {
                imageView.setImageBitmap(bitmap);
            }
        } catch (Exception ex) {
            FCLog.exLog(ex);
        }
    }

    public class BitmapWorkerTask extends AsyncTask<Object, Void, Bitmap> {

        private final WeakReference<View> mImageViewReference;

        public BitmapWorkerTask(ImageView imageView) {
            // Use a WeakReference to ensure the ImageView can be garbage collected
            mImageViewReference = new WeakReference<View>(imageView);
        }

        @Override
        protected Bitmap doInBackground(Object... params) {
            // Decode image in background.
            Integer imageId = (Integer)params[0];
            // Degrees default to 0 when the second parameter is absent or null.
            int degrees = 0;
            if (params.length > 1) {
                if (params[1] != null) {
                    degrees = (int)params[1];
                }
            }
            return loadThumbnail(imageId, degrees);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            setImageBitmap(mImageViewReference, bitmap);
        }
    }
}
