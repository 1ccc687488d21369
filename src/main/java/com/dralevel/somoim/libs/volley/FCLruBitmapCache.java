package com.dralevel.somoim.libs.volley;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * The image loader's memory cache of decoded bitmaps, measured in kilobytes and sized to an
 * eighth of the memory the app may use.
 */
public class FCLruBitmapCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

	public FCLruBitmapCache(int maxSizeKilobytes) {
		super(maxSizeKilobytes);
	}

	/**
	 * An eighth of the app's memory class, in kilobytes (a 256 MB class gives 32768).
	 */
	public static int getCacheSize(Context context) {
		int memoryClass = 32;
		try {
			ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			if (manager != null) {
				memoryClass = manager.getMemoryClass();
			}
		} catch (Exception e) {
			// The default class is kept.
		}
		return memoryClass * 1024 / 8;
	}

	/**
	 * The bitmap's size in kilobytes, at least 1.
	 */
	public static int getBitmapSize(Bitmap bitmap) {
		return Math.max(1, bitmap.getByteCount() / 1024);
	}

	@Override
	protected int sizeOf(String key, Bitmap bitmap) {
		return getBitmapSize(bitmap);
	}

	@Override
	public Bitmap getBitmap(String url) {
		return get(url);
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		put(url, bitmap);
	}
}
