// Stand-in for Glide's RequestBuilder (com.github.bumptech.glide:glide): fetches the model (an
// http(s) URL, a content or file URI, or a file path) off the main thread, decodes it, and puts
// the bitmap on the view on the main thread, showing the placeholder meanwhile and the error
// drawable when the load fails.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.GlideException;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Future;

public class RequestBuilder<TranscodeType> {
    private static final String TAG = "Glide";

    private final Context mContext;
    private final Class<TranscodeType> mTranscodeClass;
    private String mModel;
    private int mPlaceholderId;
    private int mErrorId;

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

    /** Loads into the view; the view shows the latest request made for it. */
    public void into(ImageView view) {
        synchronized (Glide.VIEW_REQUESTS) {
            Glide.VIEW_REQUESTS.put(view, this);
        }
        if (mPlaceholderId != 0) {
            view.setImageResource(mPlaceholderId);
        }
        Glide.LOAD_EXECUTOR.execute(() -> {
            Bitmap bitmap = null;
            try {
                bitmap = fetch();
            } catch (GlideException e) {
                Log.w(TAG, "Load failed for " + mModel, e);
            }
            Bitmap result = bitmap;
            Glide.MAIN_HANDLER.post(() -> {
                synchronized (Glide.VIEW_REQUESTS) {
                    if (Glide.VIEW_REQUESTS.get(view) != this) {
                        return;
                    }
                    Glide.VIEW_REQUESTS.remove(view);
                }
                if (result != null) {
                    view.setImageBitmap(result);
                } else if (mErrorId != 0) {
                    view.setImageResource(mErrorId);
                }
            });
        });
    }

    /** Starts the load off the main thread; the future gives the decoded image. */
    public Future<TranscodeType> submit() {
        return Glide.LOAD_EXECUTOR.submit(() -> {
            Bitmap bitmap = fetch();
            if (mTranscodeClass == Bitmap.class) {
                return mTranscodeClass.cast(bitmap);
            }
            return mTranscodeClass.cast(new BitmapDrawable(mContext.getResources(), bitmap));
        });
    }

    private Bitmap fetch() throws GlideException {
        if (mModel == null || mModel.isEmpty()) {
            throw new GlideException("Received null model");
        }
        try (InputStream stream = open(mModel)) {
            Bitmap bitmap = BitmapFactory.decodeStream(stream);
            if (bitmap == null) {
                throw new GlideException("Failed to decode image from " + mModel);
            }
            return bitmap;
        } catch (IOException e) {
            throw new GlideException("Failed to load " + mModel, e);
        }
    }

    private InputStream open(String model) throws IOException {
        if (model.startsWith("http://") || model.startsWith("https://")) {
            HttpURLConnection connection = (HttpURLConnection) new URL(model).openConnection();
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
}
