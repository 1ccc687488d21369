// Stand-in for com.yalantis.ucrop.view.TransformImageView (uCrop): an image view that loads its
// image from a URI off the main thread (down-sampled to the largest bitmap size asked), shows it
// through a matrix that subclasses move and scale, and tells its listener when the image is in.
package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.yalantis.ucrop.util.FastBitmapDrawable;

import java.io.IOException;
import java.io.InputStream;

public class TransformImageView extends ImageView {
    private static final int DEFAULT_MAX_BITMAP_SIZE = 4096;

    protected final Matrix mCurrentImageMatrix = new Matrix();
    protected TransformImageListener mTransformImageListener;
    private int mMaxBitmapSize = DEFAULT_MAX_BITMAP_SIZE;

    public interface TransformImageListener {
        void onLoadComplete();

        void onLoadFailure(Exception e);

        void onRotate(float currentAngle);

        void onScale(float currentScale);
    }

    public TransformImageView(Context context) {
        this(context, null);
    }

    public TransformImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public void setTransformImageListener(TransformImageListener transformImageListener) {
        mTransformImageListener = transformImageListener;
    }

    public void setMaxBitmapSize(int maxBitmapSize) {
        mMaxBitmapSize = maxBitmapSize > 0 ? maxBitmapSize : DEFAULT_MAX_BITMAP_SIZE;
    }

    /**
     * Loads the image at imageUri (setImageUri, under the name that the shrunk library gives it).
     * The crop comes back as a bitmap from CropImageView.j, so outputUri is not written here.
     */
    public void g(Uri imageUri, Uri outputUri) throws Exception {
        Context context = getContext().getApplicationContext();
        Handler mainHandler = new Handler(Looper.getMainLooper());
        int maxBitmapSize = mMaxBitmapSize;
        new Thread(() -> {
            try {
                Bitmap bitmap = decode(context, imageUri, maxBitmapSize);
                mainHandler.post(() -> {
                    setImageDrawable(new FastBitmapDrawable(bitmap));
                    onImageLaidOut();
                    if (mTransformImageListener != null) {
                        mTransformImageListener.onLoadComplete();
                    }
                });
            } catch (IOException e) {
                mainHandler.post(() -> {
                    if (mTransformImageListener != null) {
                        mTransformImageListener.onLoadFailure(e);
                    }
                });
            }
        }, "ucrop-load").start();
    }

    private static Bitmap decode(Context context, Uri uri, int maxBitmapSize) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream stream = context.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(stream, null, bounds);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (bounds.outWidth / options.inSampleSize > maxBitmapSize
                || bounds.outHeight / options.inSampleSize > maxBitmapSize) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap;
        try (InputStream stream = context.getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(stream, null, options);
        }
        if (bitmap == null) {
            throw new IOException("Bitmap could not be decoded from the Uri: [" + uri + "]");
        }
        return bitmap;
    }

    /** The bitmap being shown, or null before one is loaded. */
    protected Bitmap getViewBitmap() {
        if (getDrawable() instanceof FastBitmapDrawable) {
            return ((FastBitmapDrawable) getDrawable()).b;
        }
        return null;
    }

    /** Called on the main thread once a new image is in; subclasses place it. */
    protected void onImageLaidOut() {
        setImageMatrix(mCurrentImageMatrix);
    }

    protected void postTranslate(float deltaX, float deltaY) {
        mCurrentImageMatrix.postTranslate(deltaX, deltaY);
        setImageMatrix(mCurrentImageMatrix);
    }

    protected void postScale(float deltaScale, float px, float py) {
        mCurrentImageMatrix.postScale(deltaScale, deltaScale, px, py);
        setImageMatrix(mCurrentImageMatrix);
        if (mTransformImageListener != null) {
            mTransformImageListener.onScale(getCurrentScale());
        }
    }

    protected float getCurrentScale() {
        float[] values = new float[9];
        mCurrentImageMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }
}
