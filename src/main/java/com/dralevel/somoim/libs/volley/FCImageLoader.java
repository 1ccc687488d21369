/*
 * Puts bitmaps into image views: get() builds a cache key from the image's tag url, time and
 * circle flag, and on a miss shows the loading resource and queues the work on a four-thread pool.
 * The worker's load finds the image's local file, fetches it (from the url, else through
 * FCS3Connect) while the file fails its check, decodes it scaled to the view, crops it to a circle
 * if asked, and caches it. The bitmap is posted back to the main thread, where mPendingKeys
 * decides whether the view still wants that key. getBitmap is the blocking path for callers off
 * the main thread, with the size added to its key.
 */
package com.dralevel.somoim.libs.volley;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.dralevel.somoim.helper.FCImageFetcherParams;
import com.dralevel.somoim.helper.FCImageHelper;
import com.dralevel.somoim.helper.FCLog;
import com.dralevel.somoim.helper.FCS3Connect;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows the app's images (faces, thumbnails, emoticons, group and album photos) in image views:
 * from the memory cache, else from the image's local file, else downloaded into that file first.
 * The loading image shows meanwhile; a row reused for another image before its load ends keeps
 * the newer image.
 */
public class FCImageLoader extends ImageLoader {

	/**
	 * At most this many loads run at once; further get() calls wait in the pool's queue.
	 */
	private static final int THREAD_COUNT = 4;

	/**
	 * The same cache handed to Volley's ImageLoader, kept so get and getBitmap can read and write
	 * it directly.
	 */
	private final ImageCache mCache;
	private final ExecutorService mExecutor = Executors.newFixedThreadPool(THREAD_COUNT);
	private final Handler mMainHandler = new Handler(Looper.getMainLooper());
	/** The image each view waits for (touched on the main thread only). */
	private final Map<ImageView, String> mPendingKeys = new WeakHashMap<ImageView, String>();

	public FCImageLoader(RequestQueue queue, ImageCache imageCache) {
		super(queue, imageCache);
		mCache = imageCache;
	}

	/**
	 * Example: tag url "u", imageTime 12, circle shape gives "u#12#c"; a new imageTime or shape
	 * misses the older entry.
	 */
	private static String getCacheKey(FCImageFetcherParams params) {
		return params.getTagUrl() + "#" + params.imageTime + (params.isCircleShape ? "#c" : "");
	}

	public void get(final FCImageFetcherParams params, final ImageView imageView) {
		if (params == null || imageView == null) {
			return;
		}
		try {
			if (params.resId != -1) {
				// A fixed resource wins, and dropping the pending key keeps a load still running
				// for this view from overwriting it later.
				mPendingKeys.remove(imageView);
				imageView.setImageResource(params.resId);
				return;
			}
			final String key = getCacheKey(params);
			// Recorded first, so the newest call for a reused view is the one the worker's result
			// is compared with.
			mPendingKeys.put(imageView, key);

			Bitmap cached = mCache.getBitmap(key);
			if (cached != null) {
				mPendingKeys.remove(imageView);
				imageView.setImageBitmap(cached);
				return;
			}
			if (params.loadingImageResId != -1) {
				imageView.setImageResource(params.loadingImageResId);
			}

			// Before layout the view measures 0, so the screen's size bounds the decode instead.
			final int width = imageView.getWidth() > 0 ? imageView.getWidth() : imageView.getResources().getDisplayMetrics().widthPixels;
			final int height = imageView.getHeight() > 0 ? imageView.getHeight() : imageView.getResources().getDisplayMetrics().heightPixels;
			mExecutor.execute(new Runnable() {
				@Override
				public void run() {
					final Bitmap bitmap = load(params, width, height, 1);
					// On failure nothing is posted: the loading image stays and the pending key is
					// left as it is.
					if (bitmap == null) {
						return;
					}
					mCache.putBitmap(key, bitmap);
					mMainHandler.post(new Runnable() {
						@Override
						public void run() {
							// The row may have been rebound to another image while this one
							// loaded; only a matching key lets the bitmap through.
							if (key.equals(mPendingKeys.get(imageView))) {
								mPendingKeys.remove(imageView);
								imageView.setImageBitmap(bitmap);
							}
						}
					});
				}
			});
		} catch (Exception e) {
			FCLog.exLog(e);
		}
	}

	/**
	 * The image at most maxWidth x maxHeight, read on the calling thread (which must not be the
	 * main one); attempts is how many times a download is tried. Null when it can't be had.
	 */
	public Bitmap getBitmap(FCImageFetcherParams params, int maxWidth, int maxHeight, int attempts) {
		try {
			// Example: "u#12#c#200x300"; the size suffix keeps a bitmap decoded for one bound from
			// serving another.
			String key = getCacheKey(params) + "#" + maxWidth + "x" + maxHeight;
			Bitmap cached = mCache.getBitmap(key);
			if (cached != null) {
				return cached;
			}
			Bitmap bitmap = load(params, maxWidth, maxHeight, attempts);
			if (bitmap != null) {
				mCache.putBitmap(key, bitmap);
			}
			return bitmap;
		} catch (Exception e) {
			FCLog.exLog(e);
			return null;
		}
	}

	private Bitmap load(FCImageFetcherParams params, int maxWidth, int maxHeight, int attempts) {
		try {
			String path = FCS3Connect.getFolderPath(params.imageType, params.imageName);
			if (path == null) {
				return null;
			}
			// Stops once the file passes its check or after Math.max(1, attempts) tries, so 0 or a
			// negative count still tries once; noDownload skips every try.
			for (int attempt = 0; !FCImageHelper.checkImage(path) && !params.noDownload && attempt < Math.max(1, attempts); attempt++) {
				if (params.url != null) {
					download(params.url, path);
				} else {
					// Only the check after the loop tells whether this call left a usable file at
					// path.
					FCS3Connect.getObject(params.imageType, params.imageName);
				}
			}
			if (!FCImageHelper.checkImage(path)) {
				return null;
			}
			// Math.max keeps a zero or negative bound from reaching decodeFile.
			Bitmap bitmap = FCImageHelper.decodeFile(path, Math.max(1, maxWidth), Math.max(1, maxHeight));
			if (bitmap != null && params.isCircleShape) {
				bitmap = toCircle(bitmap);
			}
			return bitmap;
		} catch (Exception e) {
			FCLog.exLog(e);
			return null;
		}
	}

	/**
	 * Saves the image at url as the PNG file at path.
	 */
	private static void download(String url, String path) {
		// Decoding and re-encoding as PNG means the file is written only when the stream decodes;
		// both timeouts are 10 seconds.
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			InputStream in = connection.getInputStream();
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			if (bitmap != null) {
				BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(path));
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
				out.close();
			}
		} catch (Exception e) {
			FCLog.exLog(e);
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	private static Bitmap toCircle(Bitmap bitmap) {
		// Example: a 300x200 bitmap gives size 200 and a shift of (-50, 0), so the circle of
		// radius 100 takes the centre; ARGB_8888 leaves the corners transparent.
		int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
		Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		android.graphics.Matrix matrix = new android.graphics.Matrix();
		matrix.setTranslate(-(bitmap.getWidth() - size) / 2f, -(bitmap.getHeight() - size) / 2f);
		shader.setLocalMatrix(matrix);
		paint.setShader(shader);
		canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
		return output;
	}
}
