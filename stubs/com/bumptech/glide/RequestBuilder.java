// Stand-in for Glide's RequestBuilder (com.github.bumptech.glide:glide): fetches the model (an
// http(s) URL, a content or file URI, or a file path) off the main thread into a disk cache
// (<cache dir>/image_manager_disk_cache, one file per model and signature), decodes it, and puts
// the bitmap on the view on the main thread, showing the placeholder meanwhile, a thumbnail request
// until the image arrives, and the error drawable when the load fails. The request listener is
// told of either outcome first and may handle it itself. A cache-only request fails when the model
// is not in the cache.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class RequestBuilder<TranscodeType> {
    private final Context mContext;
    private final Class<TranscodeType> mTranscodeClass;
    private String mModel;
    private int mPlaceholderId;
    private int mErrorId;
    private RequestListener<TranscodeType> mListener;
    private Key mSignature;
    private boolean mOnlyRetrieveFromCache;
    private RequestBuilder<TranscodeType> mThumbnail;

    RequestBuilder(Context context, Class<TranscodeType> transcodeClass) {
        mContext = context;
        mTranscodeClass = transcodeClass;
    }

    public RequestBuilder<TranscodeType> load(String model) {
        mModel = model;
        return this;
    }

    public RequestBuilder<TranscodeType> placeholder(int resourceId) {
        mPlaceholderId = resourceId;
        return this;
    }

    public RequestBuilder<TranscodeType> error(int resourceId) {
        mErrorId = resourceId;
        return this;
    }

    public RequestBuilder<TranscodeType> listener(RequestListener<TranscodeType> requestListener) {
        mListener = requestListener;
        return this;
    }

    public RequestBuilder<TranscodeType> signature(Key signature) {
        mSignature = signature;
        return this;
    }

    public RequestBuilder<TranscodeType> onlyRetrieveFromCache(boolean flag) {
        mOnlyRetrieveFromCache = flag;
        return this;
    }

    public RequestBuilder<TranscodeType> thumbnail(RequestBuilder<TranscodeType> thumbnailRequest) {
        mThumbnail = thumbnailRequest;
        return this;
    }

    /** Loads into the view; the view shows the latest request made for it. */
    public void into(ImageView view) {
        // Glide requires the main thread here and clears the view's previous request, and into
        // returns the view target. This stub checks no thread and returns nothing, and an older
        // load is not stopped: it runs to the end and its result is dropped.
        synchronized (Glide.VIEW_REQUESTS) {
            Glide.VIEW_REQUESTS.put(view, this);
        }
        if (mPlaceholderId != 0) {
            view.setImageResource(mPlaceholderId);
        }
        if (mThumbnail != null) {
            mThumbnail.loadInto(view, this, true);
        }
        loadInto(view, this, false);
    }

    /** Loads for owner's request on the view; a thumbnail shows only while owner's image has not. */
    private void loadInto(ImageView view, RequestBuilder<?> owner, boolean isThumbnail) {
        Glide.LOAD_EXECUTOR.execute(() -> {
            TranscodeType resource = null;
            DataSource dataSource = null;
            GlideException error = null;
            try {
                Loaded loaded = load();
                resource = transcode(loaded.file);
                dataSource = loaded.dataSource;
            } catch (GlideException e) {
                Log.w("Glide", "Load failed for " + mModel, e);
                error = e;
            }
            TranscodeType result = resource;
            DataSource source = dataSource;
            GlideException failure = error;
            Glide.MAIN_HANDLER.post(() -> {
                synchronized (Glide.VIEW_REQUESTS) {
                    if (Glide.VIEW_REQUESTS.get(view) != owner) {
                        return;
                    }
                    if (!isThumbnail) {
                        Glide.VIEW_REQUESTS.remove(view);
                    }
                }
                if (failure == null) {
                    // The target argument is always null and isFirstResource always true in this
                    // stub, whereas Glide passes its own target.
                    if (mListener == null || !mListener.onResourceReady(result, mModel, null, source, true)) {
                        if (result instanceof Drawable) {
                            view.setImageDrawable((Drawable) result);
                        } else if (result instanceof Bitmap) {
                            view.setImageBitmap((Bitmap) result);
                        }
                    }
                } else if ((mListener == null || !mListener.onLoadFailed(failure, mModel, null, true))
                        && !isThumbnail && mErrorId != 0) {
                    view.setImageResource(mErrorId);
                }
            });
        });
    }

    /** Starts the load off the main thread; the future gives the decoded image. */
    public FutureTarget<TranscodeType> submit() {
        return new LoadFuture<>(Glide.LOAD_EXECUTOR.submit(() -> {
            Loaded loaded;
            TranscodeType resource;
            try {
                loaded = load();
                resource = transcode(loaded.file);
            } catch (GlideException e) {
                if (mListener != null) {
                    mListener.onLoadFailed(e, mModel, null, true);
                }
                throw e;
            }
            if (mListener != null) {
                mListener.onResourceReady(resource, mModel, null, loaded.dataSource, true);
            }
            return resource;
        }));
    }

    /** Puts the model's data in the disk cache; the future gives the cached file. */
    public FutureTarget<File> downloadOnly(int width, int height) {
        // Width and height are ignored in this stub, whereas Glide passes them to the download
        // request as its target size.
        RequestBuilder<File> request = new RequestBuilder<>(mContext, File.class);
        request.mModel = mModel;
        request.mSignature = mSignature;
        request.mOnlyRetrieveFromCache = mOnlyRetrieveFromCache;
        return request.submit();
    }

    private TranscodeType transcode(File file) throws GlideException {
        if (mTranscodeClass == File.class) {
            return mTranscodeClass.cast(file);
        }
        // The whole file is decoded at full size; by default Glide downsamples to the size of the
        // target.
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        if (bitmap == null) {
            throw new GlideException("Failed to decode image from " + mModel);
        }
        if (mTranscodeClass == Bitmap.class) {
            return mTranscodeClass.cast(bitmap);
        }
        return mTranscodeClass.cast(new BitmapDrawable(mContext.getResources(), bitmap));
    }

    /** The model's data in the disk cache, fetched first unless it is there already. */
    private Loaded load() throws GlideException {
        if (mModel == null || mModel.isEmpty()) {
            throw new GlideException("Received null model");
        }
        File cached = cacheFile();
        if (cached.exists()) {
            return new Loaded(cached, DataSource.DATA_DISK_CACHE);
        }
        if (mOnlyRetrieveFromCache) {
            throw new GlideException("Failed to load " + mModel + ": not in the cache, and only the cache may be used");
        }
        File partial = new File(cached.getPath() + ".tmp" + Thread.currentThread().getId());
        try (InputStream input = open(mModel); OutputStream output = new FileOutputStream(partial)) {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = input.read(buffer)) >= 0) {
                output.write(buffer, 0, count);
            }
        } catch (IOException e) {
            partial.delete();
            throw new GlideException("Failed to load " + mModel, e);
        }
        if (!partial.renameTo(cached)) {
            partial.delete();
            throw new GlideException("Failed to cache " + mModel);
        }
        boolean remote = mModel.startsWith("http://") || mModel.startsWith("https://");
        return new Loaded(cached, remote ? DataSource.REMOTE : DataSource.LOCAL);
    }

    private File cacheFile() throws GlideException {
        // This cache has no size limit and evicts nothing, unlike Glide's disk LRU cache. There is
        // no memory cache either, so a load never reports DataSource.MEMORY_CACHE.
        File directory = new File(mContext.getCacheDir(), DiskCache.Factory.DEFAULT_DISK_CACHE_DIR);
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new GlideException("Failed to create the disk cache in " + directory);
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest((mModel + "\n" + mSignature).getBytes(StandardCharsets.UTF_8));
            StringBuilder name = new StringBuilder();
            for (byte b : digest) {
                name.append(String.format("%02x", b));
            }
            return new File(directory, name.toString());
        } catch (NoSuchAlgorithmException e) {
            throw new GlideException("No SHA-256", e);
        }
    }

    private InputStream open(String model) throws IOException {
        if (model.startsWith("http://") || model.startsWith("https://")) {
            HttpURLConnection connection = (HttpURLConnection) new URL(model).openConnection();
            // The timeouts are fixed at 15 seconds, whereas Glide's HTTP fetcher defaults to 2.5
            // seconds.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            int status = connection.getResponseCode();
            if (status / 100 != 2) {
                connection.disconnect();
                throw new IOException("Http request failed with status code: " + status);
            }
            return connection.getInputStream();
        }
        if (model.startsWith("/")) {
            return new FileInputStream(model);
        }
        InputStream stream = mContext.getContentResolver().openInputStream(Uri.parse(model));
        if (stream == null) {
            throw new IOException("No stream for " + model);
        }
        return stream;
    }

    private static final class Loaded {
        final File file;
        final DataSource dataSource;

        Loaded(File file, DataSource dataSource) {
            this.file = file;
            this.dataSource = dataSource;
        }
    }

    private static final class LoadFuture<R> implements FutureTarget<R> {
        private final Future<R> mFuture;

        LoadFuture(Future<R> future) {
            mFuture = future;
        }

        @Override
        public boolean cancel(boolean mayInterruptIfRunning) {
            return mFuture.cancel(mayInterruptIfRunning);
        }

        @Override
        public boolean isCancelled() {
            return mFuture.isCancelled();
        }

        @Override
        public boolean isDone() {
            return mFuture.isDone();
        }

        @Override
        public R get() throws InterruptedException, ExecutionException {
            // This stub does no thread check, whereas Glide throws when get is called on the main
            // thread before the load is done.
            return mFuture.get();
        }

        @Override
        public R get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
            return mFuture.get(timeout, unit);
        }
    }
}
