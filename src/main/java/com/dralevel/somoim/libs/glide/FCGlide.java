/*
 * Static helpers that turn an ImageRequest into Glide requests: a blocking Bitmap or File load, or
 * an asynchronous load into an ImageView. Every path applies the same two settings from the
 * request. When imageTime is positive, it becomes part of the cache signature. When noDownload is
 * set, the load comes from the cache only. loadIntoView is the shared path for view loads; it can
 * add a cache-only preview thumbnail. logImageLoad writes a record of a loaded image to one of two
 * databases, off the main thread.
 */
package com.dralevel.somoim.libs.glide;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.ObjectKey;

import app.storage.S3Helper;

import java.io.File;
import java.lang.ref.WeakReference;

import app.base.TaskRunnable;

import app.net.ApiClient;

import app.db.EmoticonImageDatabase;

import app.db.CachedImagesDbHelper;

import app.model.ImageRecord;

import app.image.ImageLoadCallback;

import app.image.ImageLoadListener;

import app.core.AppContext;

import app.util.AppHelper;
import app.util.SomoimUtil;
import app.util.ImageRequest;

public class FCGlide extends FCAppGlideModule {

    public static ObjectKey createCacheKey(int imageTime, String imageTag) {
        // The key is the tag followed by the time, e.g. tag "abc" and time 12 give "abc12".
        // Changing imageTime for the same URL yields a different key, so the earlier cached copy
        // is not reused.
        return new ObjectKey(imageTag + imageTime);
    }

    /** 반드시 background thread 에서 실행한다.
     */
    public static Bitmap loadBitmapSync(ImageRequest imageRequest) {
        try {
            // Without a network, the caller's request is switched to cache-only. The flag stays
            // set on that object after this call returns.
            if (!ApiClient.isNetworkAvailable()) {
                AppHelper.logError("internet is not connected error");
                imageRequest.noDownload = true;
            }
            String imageTag = imageRequest.getUrl();
            RequestBuilder<Bitmap> bitmapRequest = Glide.with(AppContext.c()).asBitmap()
                    .load(imageTag).listener(new ImageLoadCallback(imageRequest, 1));
            // A time of 0 or less leaves Glide's default cache key, so that URL's cache entry is
            // never invalidated by time.
            if (imageRequest.imageTime > 0) {
                bitmapRequest.signature(createCacheKey(imageRequest.imageTime, imageTag));
            }
            // With onlyRetrieveFromCache, a cache miss makes the request fail, and get() throws
            // into the catch below.
            if (imageRequest.noDownload == true) {
                bitmapRequest.onlyRetrieveFromCache(true); // 다운로드 안하고 캐시된 이미지만 로드한다.
            }

            // target width 와 target height 는 설정하지 않도록 한다.
            Bitmap bitmap = bitmapRequest.submit().get();
            if (bitmap == null) {
                imageRequest.toString();
            }
            // Returns null on any exception, including a cache-only miss or an interrupted wait,
            // so callers must check for null.
            return bitmap;
        } catch (Exception e) {
            AppHelper.logException(e);
            return null;
        }
    }

    public static void describeDataSource(DataSource dataSource) {
        String description = dataSource + " ";
        if (dataSource == DataSource.LOCAL) {
            description += "로컬 저장소";
        } else if (dataSource == DataSource.REMOTE) {
            description += "다운로드";
        } else if (dataSource == DataSource.DATA_DISK_CACHE) {
            description += "디스크 캐시";
        } else if (dataSource == DataSource.RESOURCE_DISK_CACHE) {
            description += "리소스 디스크 캐시";
        } else if (dataSource == DataSource.MEMORY_CACHE) {
            description += "메모리 캐시";
        }
        description += " ";
    }

    public static File downloadFile(ImageRequest imageRequest) {
        try {
            String imageTag = imageRequest.getUrl();
            // buildRequest already attaches the listener, the signature and the cache-only flag to
            // this File request.
            RequestBuilder<File> fileRequest = buildRequest(Glide.with(AppContext.c()), imageRequest);
            if (imageRequest.imageTime > 0) {
                fileRequest.signature(createCacheKey(imageRequest.imageTime, imageTag));
            }
            // downloadOnly at SIZE_ORIGINAL fetches the source file without resizing, and get()
            // blocks until it is on disk, so this must also run off the main thread.
            if (imageRequest.noDownload == true) {
                fileRequest.onlyRetrieveFromCache(true); // 다운로드 안하고 캐시된 이미지만 로드한다.
            }
            // target width 와 target height 는 설정하지 않도록 한다.
            File file = fileRequest.downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
            if (file == null) {
                imageRequest.toString();
            }
            return file;
        } catch (Exception e) {
            AppHelper.logException(e);
            return null;
        }
    }

    public static RequestBuilder buildRequest(RequestManager requestManager, ImageRequest imageRequest) {
        String imageTag = imageRequest.getUrl();
        // The listener gets 0 here, while loadBitmapSync passes 1 for the same callback type. The
        // raw RequestBuilder lets callers use it as a File or Drawable request.
        RequestBuilder requestBuilder = requestManager.load(imageTag).listener(new ImageLoadCallback(imageRequest, 0));
        if (imageRequest.imageTime > 0) {
            requestBuilder.signature(createCacheKey(imageRequest.imageTime, imageTag));
        }
        if (imageRequest.noDownload == true) {
            requestBuilder.onlyRetrieveFromCache(true); // 다운로드 안하고 캐시된 이미지만 로드한다.
        }
        return requestBuilder;
    }

    public static void displayImage(Activity activity, ImageRequest imageRequest,
                                    ImageView imageView, S3Helper s3Helper) {
        // Returns without loading when the activity is finishing or destroyed, so no request is
        // started for a screen that is going away.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // The RequestManager comes from the view's context, so the load follows that context's
        // lifecycle.
        RequestManager requestManager = Glide.with(imageView.getContext());
        loadIntoView(requestManager, imageRequest, imageView, s3Helper);
    }

    /** 본 함수는 imageView.getContext 이걸 사용한다.
     */
    public static void showImage(ImageRequest imageRequest, ImageView imageView) {
        // Unlike displayImage, this does not check the activity state first and passes no
        // S3Helper.
        loadIntoView(Glide.with(imageView.getContext()), imageRequest, imageView, null);
    }

    /** The create screens' image by url; sizeName becomes the label. 반드시 background thread 에서 실행한다.
     */
    public static Bitmap loadBitmap(jb.ImageRequest request) {
        // Blocks until the load finishes, and returns null when it fails.
        return loadBitmapSync(toImageRequest(request));
    }

    public static void loadImage(Activity activity, jb.ImageRequest request, ImageView imageView) {
        // Passes no S3Helper to the listener.
        displayImage(activity, toImageRequest(request), imageView, null);
    }

    /** The trip screen's image by its server key; type is the size variant's label.
     */
    public static void load(Activity activity, jb.ImageOptions options, ImageView imageView) {
        // Only the name and label are set, so imageTime stays at its default and no cache
        // signature is added unless the constructor sets one.
        ImageRequest imageRequest = new ImageRequest();
        imageRequest.imageName = options.source;
        imageRequest.label = options.type;
        displayImage(activity, imageRequest, imageView, null);
    }

    private static ImageRequest toImageRequest(jb.ImageRequest request) {
        ImageRequest imageRequest = ImageRequest.createWebUrl(request.url);
        // A null sizeName keeps whatever label createWebUrl set.
        if (request.sizeName != null) {
            imageRequest.label = request.sizeName;
        }
        return imageRequest;
    }

    public static void loadIntoView(
            RequestManager requestManager, ImageRequest imageRequest,
            ImageView imageView, S3Helper s3Helper) {
        try {
            String imageTag = imageRequest.getUrl();
            // The listener holds the view only weakly, so a pending load does not keep a discarded
            // view in memory.
            WeakReference imageViewReference = new WeakReference(imageView);
            RequestBuilder<Drawable> drawableRequest = requestManager.load(imageTag).listener(new ImageLoadListener(imageRequest, imageViewReference, s3Helper));

            // cache 설정
            if (imageRequest.imageTime > 0) {
                drawableRequest.signature(createCacheKey(imageRequest.imageTime, imageTag));
            }
            if (imageRequest.noDownload == true) {
                drawableRequest.onlyRetrieveFromCache(true); // 다운로드 안하고 캐시된 이미지만 로드한다.
            }

            // Only a positive resource id is used, so 0 means no placeholder.
            if (imageRequest.placeholderRes > 0) {
                drawableRequest.placeholder(imageRequest.placeholderRes);
            }

            // preview
            String preview = imageRequest.previewImage;
            if (preview != null) {
                ImageRequest previewRequest = new ImageRequest();
                previewRequest.imageName = preview;
                previewRequest.type = imageRequest.type;
                // A main request of type 2 looks its preview up as type 3; other types are copied
                // unchanged.
                if (imageRequest.type == 2) {
                    previewRequest.type = 3;
                }
                previewRequest.imageTime = previewRequest.getCachedSize();
                // The preview is cache-only: it shows only if already cached, and a miss never
                // triggers a download.
                previewRequest.noDownload = true;
                previewRequest.label = "Preview";
                RequestBuilder<Drawable> thumbRequest = FCGlide.buildRequest(requestManager, previewRequest);
                // Glide shows the thumbnail until the full image is ready.
                drawableRequest.thumbnail(thumbRequest);
            }

            // into starts the load asynchronously; errors thrown while building the request are
            // logged, not rethrown.
            drawableRequest.into(imageView);
        } catch (Exception e) {
            AppHelper.logException(e);
        }
    }

    public static void logImageLoad(ImageRequest imageRequest) {
        if (AppHelper.isMainThread()) {
            // On the main thread the work is handed to the app task runner with code 10, so the
            // database write never blocks the UI.
            TaskRunnable taskRunnable = new TaskRunnable(10, imageRequest);
            AppContext.getTaskRunner().execute(taskRunnable);
        } else {
            try {
                // insert database
                ImageRecord imageRecord = new ImageRecord();
                imageRecord.fcId = imageRequest.imageName;
                imageRecord.imageTime = imageRequest.imageTime;
                // A persistent request is stored as "Y" in isDeleted, anything else as "N".
                imageRecord.isDeleted = imageRequest.persistent ? "Y" : "N";
                imageRecord.insertTime = SomoimUtil.nowTimeInt();
                // Type 5 requests go to the emoticon database and all others to the cached-images
                // table. The class lock serialises concurrent emoticon saves.
                if (imageRequest.type != 5) {
                    CachedImagesDbHelper.insertCachedImage(imageRecord);
                } else {
                    synchronized (EmoticonImageDatabase.class) {
                        EmoticonImageDatabase.getInstance().saveImage(imageRecord);
                    }
                }
            } catch (Exception e) {
                AppHelper.logException(e);
            }
        }
    }
}
