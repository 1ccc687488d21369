/*
 * Routes touches to one of three owners chosen by kind. The zoom dialog passes every event to its
 * scale and gesture detectors, and a list popup schedules its resize task on a press inside its
 * bounds. An ImageZoomHelper gets a pan and pinch handler that rewrites its image matrix, keeps it
 * fitted to the view and reports whether the image is zoomed. The helper's matrices, start and mid
 * points, touch mode, dragging flag and last click time carry each gesture from one event to the
 * next.
 */
package app.ui;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.appcompat.widget.ListPopupWindow.ResizePopupRunnable;
import androidx.appcompat.widget.ListPopupWindow;
import app.util.ImageStateListener;
import app.util.ImageZoomHelper;
import app.util.SomoimHelper;

/**
 * The kind value picks the owner: 0 is ImageZoomDialog, 1 is ListPopupWindow, and anything else is
 * ImageZoomHelper.
 */
public final class TouchZoomListener implements View.OnTouchListener {
    public final int kind;
    public final Object owner;

    public TouchZoomListener(int i, Object obj) {
        this.kind = i;
        this.owner = obj;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        int kind = this.kind;
        boolean z = false;
        Object obj = this.owner;
        switch (kind) {
            case 0:
                ImageZoomDialog imageZoomDialog = (ImageZoomDialog) obj;
                try {
                    imageZoomDialog.scaleDetector.onTouchEvent(event);
                    imageZoomDialog.gestureDetector.onTouchEvent(event);
                    // The event is always consumed, even when a detector throws, so the view keeps
                    // receiving the rest of the gesture.
                    return true;
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                    return true;
                }
            case 1:
                ListPopupWindow popupListWindow = (ListPopupWindow) obj;
                ResizePopupRunnable popupDismissTask = popupListWindow.resizeTask;
                Handler handler = popupListWindow.handler;
                PopupWindow window = popupListWindow.popup;
                int action = event.getAction();
                int x2 = (int) event.getX();
                int y2 = (int) event.getY();
                // Action 0 is ACTION_DOWN: a press inside the popup window's width and height
                // posts resizeTask after 250 ms. An ACTION_UP (1) removes that task if it has not
                // run yet.
                if (action != 0 || window == null || !window.isShowing() || x2 < 0 || x2 >= window.getWidth() || y2 < 0 || y2 >= window.getHeight()) {
                    if (action == 1) {
                        handler.removeCallbacks(popupDismissTask);
                    }
                } else {
                    handler.postDelayed(popupDismissTask, 250);
                }
                // Returns false so the popup's own handling still sees the event.
                return false;
            default:
                ImageZoomHelper imageZoomHelper = (ImageZoomHelper) obj;
                ImageStateListener imageStateListener = imageZoomHelper.listener;
                PointF pointF = imageZoomHelper.midPoint;
                PointF pointF2 = imageZoomHelper.startPoint;
                Matrix matrix = imageZoomHelper.imageMatrix;
                try {
                    ImageView imageView = (ImageView) view;
                    imageZoomHelper.saveMatrix();
                    int action2 = event.getAction();
                    // The action is masked with 255 to drop the pointer index: 0 is DOWN, 1 UP, 2
                    // MOVE, 5 POINTER_DOWN and 6 POINTER_UP.
                    if ((action2 & 255) != 0) {
                        if ((action2 & 255) != 1) {
                            if ((action2 & 255) != 2) {
                                if ((action2 & 255) != 5) {
                                    if ((action2 & 255) == 6) {
                                        // Setting mode 0 when one finger lifts ends the pinch; the
                                        // remaining finger does not pan until a new DOWN.
                                        imageZoomHelper.touchMode = 0;
                                    }
                                } else {
                                    float spacing = ImageZoomHelper.spacing(imageZoomHelper, event);
                                    imageZoomHelper.currentScale = spacing;
                                    // A pinch starts only when spacing is above 10. dragging is
                                    // set either way, so the final UP is not treated as a tap.
                                    if (spacing > 10.0f) {
                                        imageZoomHelper.baseMatrix.set(matrix);
                                        // midpoint between the first two pointers
                                        float x = event.getX(0);
                                        float sumX = event.getX(1) + x;
                                        float y = event.getY(0);
                                        pointF.set(sumX / 2.0f, (event.getY(1) + y) / 2.0f);
                                        imageZoomHelper.touchMode = 2;
                                    }
                                    imageZoomHelper.dragging = true;
                                }
                            } else {
                                // Mode 1 pans the matrix saved at DOWN by the finger's total
                                // offset. Mode 2 scales the saved matrix by current spacing over
                                // starting spacing around the midpoint, so going from 200 to 300
                                // gives 1.5.
                                int touchMode = imageZoomHelper.touchMode;
                                if (touchMode == 1) {
                                    matrix.set(imageZoomHelper.baseMatrix);
                                    matrix.postTranslate(event.getX() - pointF2.x, event.getY() - pointF2.y);
                                } else if (touchMode == 2) {
                                    float spacing2 = ImageZoomHelper.spacing(imageZoomHelper, event);
                                    if (spacing2 > 10.0f) {
                                        matrix.set(imageZoomHelper.baseMatrix);
                                        float f2 = spacing2 / imageZoomHelper.currentScale;
                                        matrix.postScale(f2, f2, pointF.x, pointF.y);
                                    }
                                    imageView.setScaleType(ImageView.ScaleType.MATRIX);
                                }
                            }
                        } else {
                            // a tap that left the image untouched either resets the zoom (double tap) or is reported
                            boolean unchanged = false;
                            if (!imageZoomHelper.dragging) {
                                if (matrix.equals(imageZoomHelper.baseMatrix) || imageZoomHelper.baseMatrix.equals(new Matrix())) {
                                    unchanged = true;
                                } else if (imageZoomHelper.baseMatrix != null) {
                                    Matrix matrix2 = new Matrix();
                                    matrix2.setValues(new float[]{0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f});
                                    unchanged = imageZoomHelper.baseMatrix.equals(matrix2);
                                }
                            }
                            if (unchanged) {
                                // A second unchanged tap within the double-tap timeout restores
                                // savedMatrix and clears the base and last matrices; a single one
                                // calls onImageReset on the listener.
                                if (System.currentTimeMillis() - imageZoomHelper.lastClickTime < ((long) ViewConfiguration.getDoubleTapTimeout())) {
                                    Matrix matrix4 = imageZoomHelper.savedMatrix;
                                    if (matrix4 != null) {
                                        matrix.set(matrix4);
                                        imageZoomHelper.baseMatrix = new Matrix();
                                        imageZoomHelper.lastMatrix = new Matrix();
                                    }
                                } else if (imageStateListener != null) {
                                    imageStateListener.onImageReset();
                                }
                            } else if (!imageZoomHelper.dragging && System.currentTimeMillis() - imageZoomHelper.lastClickTime < ((long) ViewConfiguration.getDoubleTapTimeout())) {
                                Matrix matrix5 = imageZoomHelper.savedMatrix;
                                if (matrix5 != null) {
                                    matrix.set(matrix5);
                                    imageZoomHelper.baseMatrix = new Matrix();
                                    imageZoomHelper.lastMatrix = new Matrix();
                                }
                            }
                            // Every UP ends the gesture and stamps lastClickTime for the next
                            // double-tap check.
                            imageZoomHelper.touchMode = 0;
                            imageZoomHelper.dragging = false;
                            imageZoomHelper.lastClickTime = System.currentTimeMillis();
                        }
                    } else {
                        // DOWN starts a pan: the current matrix becomes the base and the touch
                        // point becomes the start.
                        imageZoomHelper.baseMatrix.set(matrix);
                        pointF2.set(event.getX(), event.getY());
                        imageZoomHelper.touchMode = 1;
                        System.currentTimeMillis();
                    }
                    // After each event the matrix is fitted to the view and its drawable before it
                    // is applied.
                    imageZoomHelper.fitImageToView(matrix, imageView, imageView.getDrawable());
                    imageView.setImageMatrix(matrix);
                    if (imageStateListener != null) {
                        boolean notZoomed;
                        if (matrix != null && imageZoomHelper.savedMatrix != null) {
                            float[] fArr = new float[9];
                            matrix.getValues(fArr);
                            float[] fArr2 = new float[9];
                            imageZoomHelper.savedMatrix.getValues(fArr2);
                            float f3 = fArr2[0];
                            // Values 0 and 4 of an Android matrix are the x and y scales. The
                            // image counts as zoomed when either one exceeds the saved matrix's,
                            // and as not zoomed when there is no saved matrix or its x scale is 0;
                            // a saved 1.0 against a current 1.5 reports zoomed.
                            notZoomed = f3 == 0.0f || (fArr[0] <= f3 && fArr[4] <= fArr2[4]);
                        } else {
                            notZoomed = true;
                        }
                        imageStateListener.onZoomStateChanged(!notZoomed);
                    }
                    // Returning true consumes the event; after an exception it returns false.
                    z = true;
                } catch (Exception e3) {
                    SomoimHelper.logException(e3);
                }
                return z;
        }
    }
}
