// Stand-in for com.yalantis.ucrop.view.CropImageView (uCrop): keeps the loaded image covering the
// crop rectangle that the overlay shows, and cuts the part of the image under that rectangle out
// as a bitmap, no larger than the maximum result size asked.
package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;

public class CropImageView extends TransformImageView {
    private static final float DEFAULT_MAX_SCALE_MULTIPLIER = 10.0f;

    private final RectF mCropRect = new RectF();
    private float mTargetAspectRatio;
    private float mMaxScaleMultiplier = DEFAULT_MAX_SCALE_MULTIPLIER;
    private int mMaxResultImageSizeX;
    private int mMaxResultImageSizeY;
    private OverlayView mOverlayView;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The overlay that shows the crop rectangle and is told of the aspect ratio. */
    void setOverlayView(OverlayView overlayView) {
        mOverlayView = overlayView;
    }

    /** 0 keeps the ratio of the loaded image. */
    public void setTargetAspectRatio(float targetAspectRatio) {
        mTargetAspectRatio = targetAspectRatio;
        if (mOverlayView != null) {
            mOverlayView.setTargetAspectRatio(currentAspectRatio());
        }
    }

    public void setMaxScaleMultiplier(float maxScaleMultiplier) {
        mMaxScaleMultiplier = maxScaleMultiplier;
    }

    /** Wrapping the image back round the crop rectangle is not animated here, so this changes nothing. */
    public void setImageToWrapCropBoundsAnimDuration(long imageToWrapCropBoundsAnimDurationMillis) {
    }

    public void setMaxResultImageSizeX(int maxResultImageSizeX) {
        mMaxResultImageSizeX = maxResultImageSizeX;
    }

    public void setMaxResultImageSizeY(int maxResultImageSizeY) {
        mMaxResultImageSizeY = maxResultImageSizeY;
    }

    /** Set by the overlay whenever its crop rectangle changes. */
    void setCropRect(RectF cropRect) {
        mCropRect.set(cropRect);
        if (getViewBitmap() != null) {
            placeImage();
        }
    }

    private float currentAspectRatio() {
        Bitmap bitmap = getViewBitmap();
        if (mTargetAspectRatio == 0 && bitmap != null) {
            return (float) bitmap.getWidth() / bitmap.getHeight();
        }
        return mTargetAspectRatio;
    }

    @Override
    protected void onImageLaidOut() {
        if (mOverlayView != null) {
            mOverlayView.setTargetAspectRatio(currentAspectRatio());
        }
        placeImage();
    }

    /** Scales the image to just cover the crop rectangle and centres it there. */
    private void placeImage() {
        Bitmap bitmap = getViewBitmap();
        if (bitmap == null || mCropRect.isEmpty()) {
            setImageMatrix(mCurrentImageMatrix);
            return;
        }
        float scale = minScale(bitmap);
        mCurrentImageMatrix.reset();
        mCurrentImageMatrix.postScale(scale, scale);
        mCurrentImageMatrix.postTranslate(mCropRect.centerX() - bitmap.getWidth() * scale / 2,
                mCropRect.centerY() - bitmap.getHeight() * scale / 2);
        setImageMatrix(mCurrentImageMatrix);
    }

    private float minScale(Bitmap bitmap) {
        return Math.max(mCropRect.width() / bitmap.getWidth(), mCropRect.height() / bitmap.getHeight());
    }

    /** Keeps the scale between covering the crop rectangle and the largest multiple allowed. */
    protected float clampScaleChange(float deltaScale) {
        Bitmap bitmap = getViewBitmap();
        if (bitmap == null || mCropRect.isEmpty()) {
            return deltaScale;
        }
        float minScale = minScale(bitmap);
        float target = Math.max(minScale, Math.min(getCurrentScale() * deltaScale, minScale * mMaxScaleMultiplier));
        return target / getCurrentScale();
    }

    /** Moves the image back so that it covers the whole crop rectangle. */
    protected void wrapCropBounds() {
        Bitmap bitmap = getViewBitmap();
        if (bitmap == null || mCropRect.isEmpty()) {
            return;
        }
        RectF imageRect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        mCurrentImageMatrix.mapRect(imageRect);
        float deltaX = 0;
        float deltaY = 0;
        if (imageRect.left > mCropRect.left) {
            deltaX = mCropRect.left - imageRect.left;
        } else if (imageRect.right < mCropRect.right) {
            deltaX = mCropRect.right - imageRect.right;
        }
        if (imageRect.top > mCropRect.top) {
            deltaY = mCropRect.top - imageRect.top;
        } else if (imageRect.bottom < mCropRect.bottom) {
            deltaY = mCropRect.bottom - imageRect.bottom;
        }
        if (deltaX != 0 || deltaY != 0) {
            postTranslate(deltaX, deltaY);
        }
    }

    /**
     * The part of the image under the crop rectangle, scaled down to the maximum result size
     * (cropAndSaveImage, kept in memory, under the name that the shrunk library gives it); null
     * before an image is loaded.
     */
    public Bitmap j() {
        Bitmap bitmap = getViewBitmap();
        if (bitmap == null || mCropRect.isEmpty()) {
            return null;
        }
        Matrix inverse = new Matrix();
        mCurrentImageMatrix.invert(inverse);
        RectF source = new RectF(mCropRect);
        inverse.mapRect(source);
        int left = Math.max(0, Math.round(source.left));
        int top = Math.max(0, Math.round(source.top));
        int width = Math.min(bitmap.getWidth() - left, Math.round(source.width()));
        int height = Math.min(bitmap.getHeight() - top, Math.round(source.height()));
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap cropped = Bitmap.createBitmap(bitmap, left, top, width, height);
        if (mMaxResultImageSizeX > 0 && mMaxResultImageSizeY > 0
                && (width > mMaxResultImageSizeX || height > mMaxResultImageSizeY)) {
            float scale = Math.min((float) mMaxResultImageSizeX / width, (float) mMaxResultImageSizeY / height);
            cropped = Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(width * scale)),
                    Math.max(1, Math.round(height * scale)), true);
        }
        return cropped;
    }
}
