/*
 * Fits a drawable into an ImageView through an image matrix and keeps that matrix within bounds
 * while the user zooms and pans. setupImage first runs fitImageToView on the current matrix, then
 * recomputes scale and centring for the view's size, attaches the touch listener and records the
 * first usable result in savedMatrix. fitImageToView clamps the translation to the view's edges,
 * rolls back to the previous matrix when the scale passes 10, enlarges small images until one side
 * fills the view and centres any axis narrower than the view. Both constructors run setup at once,
 * and while the view still measures 0 the computed scale is 0.
 */
package app.util;

import app.handlers.MultiListener;
import app.ui.TouchZoomListener;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.widget.ImageView;

public final class ImageZoomHelper
{
  public final ImageStateListener listener;
  public final Matrix imageMatrix = new Matrix();
  public Matrix baseMatrix = new Matrix();
  /**
   * The last matrix that fitImageToView produced, used to restore scale and translation when a
   * zoom goes past 10x.
   */
  public Matrix lastMatrix = new Matrix();
  public int touchMode = 0;
  public final PointF startPoint = new PointF();
  public final PointF midPoint = new PointF();
  public float currentScale = 1f;
  /**
   * Stays null until saveMatrix records a matrix with a nonzero x scale. setupImage clears it so
   * that each setup records afresh.
   */
  public Matrix savedMatrix = null;

  public long lastClickTime;
  /**
   * Built with this helper and attached to the view by setupImage.
   */
  public final TouchZoomListener touchListener = new TouchZoomListener(2, this);

  public boolean dragging;

  public ImageZoomHelper(ImageView view, ImageStateListener listener, Drawable drawable)
  {
    this.listener = listener;
    setupImage(view, drawable);
  }

  /**
   * Uses the drawable already on the view. The assignment requires MultiListener to be an
   * ImageStateListener.
   */
  public ImageZoomHelper(ImageView view, MultiListener listener)
  {
    this.listener = listener;
    setupImage(view, view.getDrawable());
  }

  public final void saveMatrix()
  {
    // Only the first call after savedMatrix is cleared stores anything, and a zero x scale is
    // skipped. setupImage yields a zero scale for a view still measuring 0x0, so a later call can
    // still record the real fit.
    if (imageMatrix != null && savedMatrix == null) {
      float[] f = new float[9];
      imageMatrix.getValues(f);

      if (f[0] != 0) {
        savedMatrix = new Matrix(imageMatrix);
      }
    }
  }

  public final void setupImage(ImageView view, Drawable drawable)
  {
    fitImageToView(imageMatrix, view, drawable);
    view.setImageMatrix(imageMatrix);

    try {
      float[] f = new float[9];
      imageMatrix.getValues(f);

      final int width = view.getWidth();
      final int height = view.getHeight();

      if (drawable != null) {
        final int orgWidth = drawable.getIntrinsicWidth();
        final int orgHeight = drawable.getIntrinsicHeight();

        // Translation is recomputed from zero, while the scale starts from what fitImageToView
        // left, which matters for images smaller than the view.
        f[Matrix.MTRANS_X] = 0;
        f[Matrix.MTRANS_Y] = 0;

        // An image larger than the view on either side is fitted by its longer side, then shrunk
        // again if the other side still overflows. Example: a 2000x1000 image in a 1080x1920 view
        // is landscape, and scale 0.54 gives 1080x540, which fits.
        if (orgWidth > width || orgHeight > height) {
          boolean landscape = orgWidth >= orgHeight ? true : false;
          boolean portrait = orgWidth < orgHeight ? true : false;

          if (landscape == true) {
            f[Matrix.MSCALE_X] = f[Matrix.MSCALE_Y] = (float)width / (float)orgWidth;
          }
          if (portrait == true) {
            f[Matrix.MSCALE_X] = f[Matrix.MSCALE_Y] = (float)height / (float)orgHeight;
          }

          int imageWidth = (int)(orgWidth * f[Matrix.MSCALE_X]);
          int imageHeight = (int)(orgHeight * f[Matrix.MSCALE_Y]);
          if (imageWidth > width) {
            f[Matrix.MSCALE_X] = f[Matrix.MSCALE_Y] = (float)width / (float)orgWidth;
          }
          if (imageHeight > height) {
            f[Matrix.MSCALE_X] = f[Matrix.MSCALE_Y] = (float)height / (float)orgHeight;
          }
        }

        int imageWidth = (int)(orgWidth * f[Matrix.MSCALE_X]);
        int imageHeight = (int)(orgHeight * f[Matrix.MSCALE_Y]);

        // Any axis shorter than the view is centred. For the 1080x540 image above, the y
        // translation is 960 - 270 = 690.
        if (imageWidth < width) {
          f[Matrix.MTRANS_X] = (width / 2f) - (imageWidth / 2f);
        }
        if (imageHeight < height) {
          f[Matrix.MTRANS_Y] = (height / 2f) - (imageHeight / 2f);
        }

        imageMatrix.setValues(f);
        view.setImageMatrix(imageMatrix);
      }
    }
    catch (Exception e) {
      // On failure the matrix keeps whatever was set before it, and the touch listener is still
      // attached below.
      SomoimHelper.logException(e);
    }

    view.setOnTouchListener(touchListener);
    // Cleared first, because saveMatrix records only while savedMatrix is null.
    savedMatrix = null;

    saveMatrix();
  }

  public final void fitImageToView(Matrix matrixA, ImageView view, Drawable drawable)
  {
    try {
      float[] f1 = new float[9];
      matrixA.getValues(f1);

      float[] f2 = new float[9];
      lastMatrix.getValues(f2);

      final int width = view.getWidth();
      final int height = view.getHeight();

      // With no drawable the matrix is left untouched and lastMatrix is not updated.
      if (drawable == null) {
        return;
      }

      final int orgWidth = drawable.getIntrinsicWidth();
      final int orgHeight = drawable.getIntrinsicHeight();
      int imageWidth = (int)(orgWidth * f1[Matrix.MSCALE_X]);
      int imageHeight = (int)(orgHeight * f1[Matrix.MSCALE_Y]);

      // 오른쪽 끝부분 스크린 내부로 들어오게 처리
      if (f1[Matrix.MTRANS_X] < (width - imageWidth)) {
        // Example: a 2160-wide image in a 1080-wide view cannot move past x = -1080. Together with
        // the checks below, this keeps the x translation within -1080..0.
        f1[Matrix.MTRANS_X] = (width - imageWidth);
      }
      if (f1[Matrix.MTRANS_Y] < (height - imageHeight)) {
        f1[Matrix.MTRANS_Y] = (height - imageHeight);
      }
      // 왼쪽, 위쪽 끝부분 화면 내부로 들어오게 처리
      if (f1[Matrix.MTRANS_X] > 0) {
        f1[Matrix.MTRANS_X] = 0;
      }
      if (f1[Matrix.MTRANS_Y] > 0) {
        f1[Matrix.MTRANS_Y] = 0;
      }
      // 지정된 스케일보다 크면 마지막 스케일을 적용
      if (f1[0] > 10 || f1[4] > 10) {
        // Indexes 0, 4, 2 and 5 are scale x, scale y, translate x and translate y. Copying them
        // back from the previous result undoes both the zoom and the pan just clamped.
        f1[0] = f2[0];
        f1[4] = f2[4];
        f1[2] = f2[2];
        f1[5] = f2[5];
      }
      // 화면 안쪽으로 들어오게.
      if (orgWidth <= width && orgHeight <= height) {
        // A small image is scaled up at least until one side fills the view. For a 400x300
        // image in 1080x1920: 2.7x gives 1080x810. The smaller of the two axis scales is used.
        float minScale = Math.min((float)width / (float)orgWidth, (float)height / (float)orgHeight);
        if (f1[Matrix.MSCALE_X] < minScale) {
          f1[Matrix.MSCALE_X] = minScale;
        }
        if (f1[Matrix.MSCALE_Y] < minScale) {
          f1[Matrix.MSCALE_Y] = minScale;
        }
      }
      else {
        // A large image drawn smaller than the view on both sides is refitted exactly as
        // setupImage does, so zooming out cannot shrink it below the fitted size.
        if (imageWidth < width && imageHeight < height) {
          boolean landscape = orgWidth >= orgHeight ? true : false;
          boolean portrait = orgWidth < orgHeight ? true : false;

          if (landscape == true) {
            f1[Matrix.MSCALE_X] = f1[Matrix.MSCALE_Y] = (float)width / (float)orgWidth;
          }
          if (portrait == true) {
            f1[Matrix.MSCALE_X] = f1[Matrix.MSCALE_Y] = (float)height / (float)orgHeight;
          }

          int maxImageWidth = (int)(orgWidth * f1[Matrix.MSCALE_X]);
          int maxImageHeight = (int)(orgHeight * f1[Matrix.MSCALE_Y]);
          if (maxImageWidth > width) {
            f1[Matrix.MSCALE_X] = f1[Matrix.MSCALE_Y] = (float)width / (float)orgWidth;
          }
          if (maxImageHeight > height) {
            f1[Matrix.MSCALE_X] = f1[Matrix.MSCALE_Y] = (float)height / (float)orgHeight;
          }
        }
      }

      // Sizes are recomputed after any scale change, and for axes narrower than the view the
      // centring overrides the edge clamps above.
      imageWidth = (int)(orgWidth * f1[Matrix.MSCALE_X]);
      imageHeight = (int)(orgHeight * f1[Matrix.MSCALE_Y]);
      if (imageWidth < width) {
        f1[Matrix.MTRANS_X] = (width / 2f) - (imageWidth / 2f);
      }
      if (imageHeight < height) {
        f1[Matrix.MTRANS_Y] = (height / 2f) - (imageHeight / 2f);
      }

      matrixA.setValues(f1);
      // Kept so that the next call can roll back an over-zoomed matrix.
      lastMatrix.set(matrixA);
    }
    catch (Exception e) {
      SomoimHelper.logException(e);
    }
  }

  public static float spacing(ImageZoomHelper helper, MotionEvent event)
  {
    // The event needs at least two pointers. For pointers at (0,0) and (3,4) the result is 5.
    double dx = event.getX(0) - event.getX(1);
    double dy = event.getY(0) - event.getY(1);
    return (float)Math.sqrt(dx * dx + dy * dy);
  }
}
