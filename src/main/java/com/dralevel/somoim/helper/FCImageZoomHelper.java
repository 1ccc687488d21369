/*
 * Adds panning, pinch zoom, tap and double-tap handling to an ImageView by driving its image
 * matrix. The constructor fits and centers the drawable, installs the touch listener and records
 * the fitted matrix as the double-tap reset target. Drags and pinches rebuild the live matrix from
 * a snapshot taken when the gesture starts (savedMatrix). After every event, matrixTurning clamps
 * the edges, undoes any zoom past 10x by reverting to the last accepted matrix (savedMatrix2),
 * refits an image zoomed out below the view, and centers any axis narrower than the view. The
 * listener then hears whether the image is zoomed past its initial scale.
 */
package com.dralevel.somoim.helper;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;

public class FCImageZoomHelper {

    /**
     * Callbacks fired from the touch listener; each call is skipped when the listener passed in is
     * null.
     */
    public interface Listener {
        /**
         * Called after every touch event that finishes without an exception; isFullSize is true
         * when either scale value exceeds the initially fitted one.
         */
        void onSizeChanged(ImageView imageView, boolean isFullSize);
        /**
         * Called on ACTION_UP for a one-finger tap that is not the second tap of a double tap.
         */
        void onClick(ImageView imageView);
        void onLongClick(ImageView imageView);
    }
    
    /**
     * Live matrix, normalized by matrixTurning and applied to the view after every event.
     */
    private Matrix matrix =new Matrix();
    /**
     * Copy of matrix taken at ACTION_DOWN and at pinch start; each MOVE restarts from it, so
     * movement does not pile up across events.
     */
    private Matrix savedMatrix =new Matrix();
    /**
     * Last matrix accepted by matrixTurning; a zoom past MAX_ZOOM_FACTOR snaps scale and
     * translation back to its values.
     */
    private Matrix savedMatrix2 =new Matrix();

    // 일정한 모드를 가진다.
    private static final int NONE =0;
    private static final int DRAG =1;
    private static final int ZOOM =2;
    /**
     * DRAG from the first finger down, ZOOM once a second finger lands more than 10 px away, NONE
     * after any finger lifts.
     */
    private int mode= NONE;

    /**
     * Touch point at ACTION_DOWN; drag offsets are measured from here.
     */
    private PointF start =new PointF();
    private PointF mid =new PointF();
    /**
     * Finger distance at pinch start; the zoom factor is the current distance divided by this.
     */
    private float oldDist =1f;

    private static final int WIDTH = 0;
    private static final int HEIGHT = 1;
    /**
     * Matrix captured after the first fit; a double tap restores it, and isInitMatrixPoint
     * compares scales against it.
     */
    private Matrix backupMatrix = null;


    /**
     * Upper bound on either scale value; a zoom past it is undone rather than trimmed to 10.
     */
    private static final int MAX_ZOOM_FACTOR = 10;

    private long touchedTime;
    /**
     * Time of the previous ACTION_UP; an ACTION_UP within the double-tap timeout of it counts as a
     * double tap.
     */
    private long touchedTime2;
    /**
     * Set once a second finger goes down, so lifting after a pinch is never handled as a tap.
     */
    private boolean isUsingTwoFingers;

    private Listener mListener;

    /**
     * Fitting reads the view's current width, height and drawable; with no drawable both fitting
     * steps return early and the matrix stays as constructed.
     */
    public FCImageZoomHelper(ImageView imageView, Listener listener) {
        mListener = listener;
        initMatrixPoint(imageView);
    }

    private void initMatrixPoint(ImageView imageView) {
        // Runs before the fit so that savedMatrix2 already holds an accepted matrix to revert to.
        matrixTurning(matrix, imageView);
        imageView.setImageMatrix(matrix);
        setImagePit(imageView);
        imageView.setOnTouchListener(imageTouchListener);

        // Clearing first lets backupInitMatrix capture the matrix that was just fitted.
        backupMatrix = null;
        backupInitMatrix();
    }

    /**
     * Fits the drawable inside the view keeping its aspect ratio, but only shrinks: an image
     * smaller than the view on both sides keeps its current scale and is just centered.
     */
    private void setImagePit(ImageView imageView) {
        try {
            float[] lastValues = new float[9];
            matrix.getValues(lastValues);

            int viewWidth = imageView.getWidth();
            int viewHeight = imageView.getHeight();
            Drawable d = imageView.getDrawable();
            if (null == d) {
                // drawable 이 없으면 처리하지 않는다.
                return;
            }
            int oriWidth = d.getIntrinsicWidth();
            int oriHeight = d.getIntrinsicHeight();
            float scaleX = oriWidth * lastValues[Matrix.MSCALE_X];
            float scaleY = oriHeight * lastValues[Matrix.MSCALE_Y];

            // Translation restarts at zero, so the image sits top-left unless it is centered
            // below.
            lastValues[Matrix.MTRANS_X] = 0;
            lastValues[Matrix.MTRANS_Y] = 0;

            if (oriWidth > viewWidth || oriHeight > viewHeight) {
                // A square image counts as landscape and is first fitted by width.
                boolean isPortraitImage = (oriWidth < oriHeight);

                if (isPortraitImage == false) {
                    lastValues[Matrix.MSCALE_Y] = lastValues[Matrix.MSCALE_X] = (float) viewWidth / (float) oriWidth;
                }
                if (isPortraitImage == true) {
                    lastValues[Matrix.MSCALE_X] = lastValues[Matrix.MSCALE_Y] = (float) viewHeight / (float) oriHeight;
                }

                // The first fit can still overflow the other side, so both results are checked
                // again.
                int nResultW = (int) ((float) oriWidth * lastValues[Matrix.MSCALE_X]);
                int nResultH = (int) ((float) oriHeight * lastValues[Matrix.MSCALE_Y]);
                if (nResultW > viewWidth) {
                    lastValues[Matrix.MSCALE_Y] = lastValues[Matrix.MSCALE_X] = (float) viewWidth / (float) oriWidth;
                }
                // Example: a 1200x1000 image in a 1000x400 view first gets 1000/1200 and would be
                // 833 tall, so it is refitted by height to 0.4, giving 480x400.
                if (nResultH > viewHeight) {
                    lastValues[Matrix.MSCALE_X] = lastValues[Matrix.MSCALE_Y] = (float) viewHeight / (float) oriHeight;
                }
            }

            int nResultW = (int) ((float) oriWidth * lastValues[Matrix.MSCALE_X]);
            int nResultH = (int) ((float) oriHeight * lastValues[Matrix.MSCALE_Y]);
            // Any side narrower than the view is centered; in the example above trans X becomes
            // 500 - 240 = 260.
            if (nResultW < viewWidth) {
                float fCX = (float) nResultW / 2f;
                float fCBaseX = (float) viewWidth / 2f;
                lastValues[Matrix.MTRANS_X] = fCBaseX - fCX;
            }
            if (nResultH < viewHeight) {
                float fCY = (float) nResultH / 2f;
                float fCBaseY = (float) viewHeight / 2f;
                lastValues[Matrix.MTRANS_Y] = fCBaseY - fCY;
            }

            // Writes the fit into the live matrix, which the constructor then records as the
            // double-tap target.
            matrix.setValues(lastValues);
            imageView.setImageMatrix(matrix);

        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    /**
     * Distance in pixels between the first two pointers, used at pinch start and while in ZOOM
     * mode.
     */
    private float spacing(MotionEvent event) {
        double x = event.getX(0) - event.getX(1);
        double y = event.getY(0) - event.getY(1);
        return (float)Math.sqrt(x * x + y * y);
    }

    /**
     * Writes the midpoint of the first two pointers into point instead of returning a new object.
     */
    private void midPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x /2, y /2);
    }

    /**
     * Normalizes the given matrix in place and records the result in savedMatrix2; steps run as
     * edge clamps, zoom cap, scale floor or refit, then centering, so centering overrides any
     * earlier translation on an axis where the image ends up narrower than the view.
     */
    private void matrixTurning(Matrix matrix, ImageView imageView) {

        try {
            float[] values = new float[9];
            matrix.getValues(values);

            float[] savedValues = new float[9];
            savedMatrix2.getValues(savedValues);

            int viewWidth = imageView.getWidth();
            int viewHeight = imageView.getHeight();
            Drawable d = imageView.getDrawable();

            if (null == d) {
                // drawable 이 없으면 처리하지 않는다.
                return;
            }

            int oriWidth = d.getIntrinsicWidth();
            int oriHeight = d.getIntrinsicHeight();

            // Displayed size at the incoming scale; the edge clamps use it even when the zoom cap
            // or refit later changes the scale.
            int nResultW = (int)((float)oriWidth * values[Matrix.MSCALE_X]);
            int nResultH = (int)((float)oriHeight * values[Matrix.MSCALE_Y]);

            float marginLR = values[Matrix.MTRANS_X];
            // Keeps the right edge from moving left of the view's right edge: with a 1000 px view
            // and an image shown 2000 px wide, trans X stays at or above -1000.
            if (marginLR< viewWidth - nResultW) {
                // oriWidth 가 작을때
                marginLR = viewWidth - nResultW;
                values[Matrix.MTRANS_X] = marginLR;
            }

            float marginTD = values[Matrix.MTRANS_Y];
            if (marginTD < viewHeight - nResultH) {
                // oriHeight 가 작을때
                marginTD = viewHeight - nResultH;
                values[Matrix.MTRANS_Y] = marginTD;
            }

            // Applied after the right and bottom clamps, so for an image narrower than the view
            // this clamp wins and it sits at 0 until centered.
            if (values[Matrix.MTRANS_X] > 0) {
                // 화면에서 마진이 생길때 (왼쪽)
                values[Matrix.MTRANS_X] = 0;
            }
            if (values[Matrix.MTRANS_Y] > 0) {
                // 화면에서 마진이 생길때 (위쪽)
                values[Matrix.MTRANS_Y] = 0;
            }

            // Reverts instead of capping: if the previous event left 9.5x and this MOVE computes
            // 12x, the image stays at 9.5x.
            if (values[Matrix.MSCALE_X] > MAX_ZOOM_FACTOR || values[Matrix.MSCALE_Y] > MAX_ZOOM_FACTOR) {
                // max 한계점이 넘을 경우는 바로 백업매트릭스로 바꿔준다.
                values[Matrix.MSCALE_X] = savedValues[Matrix.MSCALE_X];
                values[Matrix.MSCALE_Y] = savedValues[Matrix.MSCALE_Y];
                values[Matrix.MTRANS_X] = savedValues[Matrix.MTRANS_X];
                values[Matrix.MTRANS_Y] = savedValues[Matrix.MTRANS_Y];
            }

            // When the image fits at native size, scale is floored at the scale that fits both sides
            // so zooming out cannot go smaller. Example: 400x300 in a 1000x800 view has a floor of
            // 2.5.
            if (oriWidth <= viewWidth && oriHeight <= viewHeight) {
                // 가로세로 다 작을 때
                float fScale = 0f;
                fScale = Math.min((float)viewWidth / (float)oriWidth, (float)viewHeight / (float)oriHeight);
                if (values[Matrix.MSCALE_X] < fScale) {
                    values[Matrix.MSCALE_X] = fScale;
                }
                if (values[Matrix.MSCALE_Y] < fScale) {
                    values[Matrix.MSCALE_Y] = fScale;
                }
            } else if (nResultW >= viewWidth || nResultH >= viewHeight) {
                // 결과 크기가 뷰보다 크면 그대로 둔다.
            } else {
                // 결과 크기가 가로세로 모두 뷰보다 작으면 뷰에 맞춘다.
                boolean isPortraitImage = (oriWidth < oriHeight);

                // Reached only when the image is larger than the view at native size but has been
                // zoomed out until it is smaller on both sides; it is refitted as in setImagePit.
                if (isPortraitImage == false) {
                    values[Matrix.MSCALE_Y] = values[Matrix.MSCALE_X] = (float)viewWidth / (float)oriWidth;
                }
                if (isPortraitImage == true) {
                    values[Matrix.MSCALE_X] = values[Matrix.MSCALE_Y] = (float)viewHeight / (float)oriHeight;
                }

                nResultW = (int)((float)oriWidth * values[Matrix.MSCALE_X]);
                nResultH = (int)((float)oriHeight * values[Matrix.MSCALE_Y]);
                if (nResultW > viewWidth) {
                    values[Matrix.MSCALE_Y] = values[Matrix.MSCALE_X] = (float)viewWidth / (float)oriWidth;
                }
                if (nResultH > viewHeight) {
                    values[Matrix.MSCALE_X] = values[Matrix.MSCALE_Y] = (float)viewHeight / (float)oriHeight;
                }
            }

            // Recomputed from the final scale, so centering uses the size actually shown.
            nResultW = (int)((float)oriWidth * values[Matrix.MSCALE_X]);
            nResultH = (int)((float)oriHeight * values[Matrix.MSCALE_Y]);
            if (nResultW < viewWidth) {
                float fCX = (float)nResultW / 2f;
                float fCBaseX = (float)viewWidth / 2f;
                values[Matrix.MTRANS_X] = fCBaseX - fCX;
            }
            if (nResultH < viewHeight) {
                float fCY = (float)nResultH / 2f;
                float fCBaseY = (float)viewHeight / 2f;
                values[Matrix.MTRANS_Y] = fCBaseY - fCY;
            }

            matrix.setValues(values);

            // Becomes the reference for the next zoom-cap revert; a double tap resets savedMatrix2
            // to identity before this runs again.
            savedMatrix2.set(matrix);
        } catch (Exception e) {
            FCLog.exLog(e);
        }

    }

    /**
     * Returns true to receive the whole gesture; any exception is logged and the event is reported
     * as not handled.
     */
    private final View.OnTouchListener imageTouchListener =new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            try {
                ImageView imageView = (ImageView) view;
                // Called on every event but captures only once, the first time the live matrix has
                // a non-zero x scale.
                backupInitMatrix();

                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        savedMatrix.set(matrix);
                        start.set(event.getX(), event.getY());
                        mode = DRAG;
                        touchedTime = System.currentTimeMillis();
                        break;
                    case MotionEvent.ACTION_POINTER_DOWN:
                        // The pinch starts only above 10 px, so in ZOOM mode oldDist is always
                        // over 10 when used as a divisor; closer fingers leave the mode unchanged.
                        oldDist = spacing(event);
                        if (oldDist > 10f) {
                            savedMatrix.set(matrix);
                            midPoint(mid, event);
                            mode = ZOOM;
                        }
                        // Set even when the pinch did not start, so lifting after any two-finger
                        // touch is never a tap.
                        isUsingTwoFingers = true;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (mode == DRAG) {
                            // A finger 30 px right of start gives a 30 px translation in total,
                            // not 30 px per event.
                            matrix.set(savedMatrix);
                            matrix.postTranslate(event.getX() - start.x, event.getY() - start.y);// create the transformation in the matrix of points
                        } else if (mode == ZOOM) {
                            float newDist = spacing(event);
                            if (newDist > 10f) {
                                matrix.set(savedMatrix);
                                // Fingers 100 px apart at start and 250 px apart now give 2.5
                                // times the snapshot's scale, pivoting on mid.
                                float scale = (newDist / oldDist);
                                matrix.postScale(scale, scale, mid.x, mid.y);
                            }
                            // The view draws with the helper's matrix only in MATRIX scale type.
                            imageView.setScaleType(ImageView.ScaleType.MATRIX);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // A tap needs one finger and a matrix unchanged from the ACTION_DOWN
                        // snapshot (a drag that clamping fully undid qualifies), or a savedMatrix
                        // that is identity, as after a double-tap reset, or equal to the
                        // zero-scale matrix of isFirstShortTouch.
                        if (isUsingTwoFingers == false && (matrix.equals(savedMatrix) || savedMatrix.equals(new Matrix()) || isFirstShortTouch())) {
                            // A second tap within the platform double-tap timeout of the previous
                            // ACTION_UP restores the initial fit and resets both snapshots to
                            // identity.
                            if (System.currentTimeMillis() - touchedTime2 < ViewConfiguration.getDoubleTapTimeout()) {
                                // 두번 클릭 되면 초기화
                                if (backupMatrix != null) {
                                    matrix.set(backupMatrix);
                                    savedMatrix = new Matrix();
                                    savedMatrix2 = new Matrix();
                                }
                            } else {
                                if(mListener != null) {
                                    mListener.onClick(imageView);
                                }
                            }
                        } else if (isUsingTwoFingers == false && System.currentTimeMillis() - touchedTime2 < ViewConfiguration.getDoubleTapTimeout()) {
                            // 두번 클릭 되면 초기화
                            if (backupMatrix != null) {
                                // A one-finger drag that ends within the double-tap timeout of the
                                // previous ACTION_UP also resets to the initial fit.
                                matrix.set(backupMatrix);
                                savedMatrix = new Matrix();
                                savedMatrix2 = new Matrix();
                            }
                        }
                        mode = NONE;
                        isUsingTwoFingers = false;
                        // Every ACTION_UP, tap or not, starts a new double-tap window.
                        touchedTime2 = System.currentTimeMillis();
                        break;
                    case MotionEvent.ACTION_POINTER_UP:
                        // Lifting one of two fingers ends the pinch; the remaining finger moves
                        // nothing until the next ACTION_DOWN sets DRAG.
                        mode = NONE;
                        break;
                }

                // perform the transformation
                matrixTurning(matrix, imageView);
                // Every event, including actions the switch ignores, is normalized by the
                // preceding matrixTurning call before being applied.
                imageView.setImageMatrix(matrix);

                if(mListener != null) {
                    mListener.onSizeChanged(imageView, isInitMatrixPoint() == false);
                }
            } catch (Exception e) {
                FCLog.exLog(e);
                return false;
            }

            return true;
        }
    };

    // For Debug
    private void dumpEvent(MotionEvent event) {
        String names[] = { "DOWN" , "UP" , "MOVE" , "CANCEL" , "OUTSIDE" ,
                "POINTER_DOWN" , "POINTER_UP" , "7?" , "8?" , "9?" };
        StringBuilder sb = new StringBuilder();
        int action = event.getAction();
        int actionCode = action & MotionEvent.ACTION_MASK;
        // Action codes index names directly, so its entries must follow MotionEvent's numeric
        // action order.
        sb.append("event ACTION_" ).append(names[actionCode]);
        if (actionCode == MotionEvent.ACTION_POINTER_DOWN || actionCode == MotionEvent.ACTION_POINTER_UP) {
            // Shifting the raw action by ACTION_POINTER_ID_SHIFT yields the index of the pointer
            // that went up or down.
            sb.append("(pid " ).append(action >> MotionEvent.ACTION_POINTER_ID_SHIFT);
            sb.append(")" );
        }
        // Appends each pointer as, for example, #0(pid 0)=120,340, separated by semicolons.
        sb.append("[" );
        for (int i =0; i < event.getPointerCount(); i++) {
            sb.append( "#" ).append(i);
            sb.append( "(pid " ).append(event.getPointerId(i));
            sb.append( ")=" ).append((int) event.getX(i));
            sb.append( "," ).append((int) event.getY(i));
            if (i + 1 < event.getPointerCount())
                sb.append(";" );
        }
        sb.append( "]" );
        FCLog.cLog(sb.toString());
    }

    /**
     * A matrix with zero x scale is not captured, and capture is retried on later events.
     */
    private void backupInitMatrix() {
        if (matrix != null && backupMatrix == null) {
            float[] values = new float[9];
            matrix.getValues(values);
            if (values[Matrix.MSCALE_X] != 0) {
                // Copied, so later changes to the live matrix leave the backup as it was.
                backupMatrix = new Matrix(matrix);
            }
        }
    }

    // 초기 매트릭스보다 확대되지 않았으면 true
    private boolean isInitMatrixPoint() {

        // Stays true when no backup exists, so onSizeChanged reports not full size until one is
        // captured.
        boolean isInitPoint = true;

        if (matrix != null && backupMatrix != null) {
            float[] values = new float[9];
            matrix.getValues(values);

            float[] backupValues = new float[9];
            backupMatrix.getValues(backupValues);

            if (backupValues[Matrix.MSCALE_X] == 0) {
                // backupMatrix 의 scale 값이 0 이면 초기 상태로 본다.
                return true;
            }

            // Equal or smaller scales count as initial: backup 0.5 and current 0.5 gives true,
            // current 0.6 gives false.
            if (values[Matrix.MSCALE_X] > backupValues[Matrix.MSCALE_X] || values[Matrix.MSCALE_Y] > backupValues[Matrix.MSCALE_Y]) {
                isInitPoint = false;
            }
        }

        return isInitPoint;
    }

    // savedMatrix 가 scale 이 0 인 매트릭스이면 true

    private boolean isFirstShortTouch() {
        // A null savedMatrix is treated as not matching.
        if (savedMatrix == null) {
            return false;
        }

        // Reference matrix with every value zero except the last perspective entry, which is 1;
        // equals compares the matrix values.
        Matrix firstDownMatrix = new Matrix();
        float[] mValues = new float[9];
        mValues[0] = 0.0f;  // scale x
        mValues[1] = 0.0f;  // skew x
        mValues[2] = 0.0f;  // trans x
        mValues[3] = 0.0f;  // skew y
        mValues[4] = 0.0f;  // scale y
        mValues[5] = 0.0f;  // trans y
        mValues[6] = 0.0f;  // persp 0
        mValues[7] = 0.0f;  // persp 1
        mValues[8] = 1.0f;  // persp 2

        firstDownMatrix.setValues(mValues);

        return savedMatrix.equals(firstDownMatrix);
    }

}
