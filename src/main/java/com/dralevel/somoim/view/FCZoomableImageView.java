/*
 * Image view that zooms with a two-finger pinch and pans with one finger. The zoom runs as a short
 * ScaleAnimation on the target view instead of changing its matrix, and the pan uses scrollBy. The
 * target is either this view or an ImageView wrapped through the third constructor, whose touches
 * arrive through onTouch. Touch-down events record the start point and time. Move events compare
 * finger distance with the previous move to pick grow or shrink, with each step at least DURATION
 * ms after the last.
 */
package com.dralevel.somoim.view;

import android.content.Context;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.Scroller;

public class FCZoomableImageView extends ImageView implements View.OnTouchListener{
    
    /**
     * Zoom limits and step: each pinch step adds or removes ZOOM, or twice that for a fast pinch;
     * MAX_SCALE and MIN_SCALE are tested before a step is applied.
     */
    public static final float MAX_SCALE = 2.75f;
    public static final float MIN_SCALE = .5f;
    public static final int GROW = 0;
    public static final int SHRINK = 1;
    public static final float ZOOM = 0.25f;
    public static final int TOUCH_INTERVAL = 100;
    public static final int DURATION = 100;
    private static int _interpolator = android.R.anim.accelerate_interpolator;
    /**
     * Uptime of the last finger-down or zoom step, used to space zoom steps apart.
     */
    long mLastGestureTime;

    /**
     * View that gets the animation and scrolling; set to this in _init and replaced by the wrapped
     * view in the third constructor.
     */
    ImageView im = null;

    float xPre, xCur, xSec, yPre, yCur, ySec, distPre, distCur, distDelta;
    Paint mPaint;

    int mTouchSlop;
    float xScale = 1;
    float yScale = 1;
    Scroller mScroller;

    public FCZoomableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        _init();
    }

    public FCZoomableImageView(Context context) {
        super(context);
        _init();
    }

    /**
     * _init runs first and sets im to this, so im must be assigned after it to point at the
     * wrapped view.
     */
    public FCZoomableImageView(ImageView v){
        super(v.getContext());
        _init();
        im = v;
        v.setOnTouchListener(this);
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        int count, action = ev.getAction();

        switch (action & MotionEvent.ACTION_MASK) {

            // Resetting previous and current to pointer 0 makes the next move start with zero pan,
            // and the timestamp holds off a zoom step for DURATION ms after a finger lands.
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:

                xCur = xPre = ev.getX(0);
                yCur = yPre = ev.getY(0);

                mLastGestureTime = SystemClock.uptimeMillis();
                break;

            case MotionEvent.ACTION_MOVE:

                count = ev.getPointerCount();
                xCur = ev.getX(0);
                yCur = ev.getY(0);

                if (count > 1) {
                    xSec = ev.getX(1);
                    ySec = ev.getY(1);
                    distCur = (float) Math.sqrt(Math.pow(xSec - xCur, 2) + Math.pow(ySec - yCur, 2));
                    distDelta = distCur - distPre;

                    // A pinch that changes the finger gap by more than TOUCH_INTERVAL px in one
                    // move doubles the step, for example a 150 px change gives 0.5 and a 40 px
                    // change gives 0.25.
                    float scaleNum = ZOOM * (Math.abs(distDelta) > TOUCH_INTERVAL ? 2f : 1f);
                    long now = SystemClock.uptimeMillis();
                    // A step needs more than DURATION ms since the last one and a change in finger
                    // gap bigger than the touch slop, so small jitter doesn't zoom.
                    if (now - mLastGestureTime > DURATION && Math.abs(distDelta) > mTouchSlop) {
                        mLastGestureTime = 0;
                        int direction = distDelta > 0 ? GROW : distCur != distPre ? SHRINK : -1;
                        ScaleAnimation scale = null;
                        switch (direction) {
                            case GROW:
                                if (xScale < MAX_SCALE) {
                                    // The += inside the arguments stores the new scale as the
                                    // animation is built, for example from 1.0 to 1.25; the next
                                    // step starts from that stored value.
                                    scale = new ScaleAnimation(xScale, xScale += scaleNum,
                                            yScale, yScale += scaleNum, 
                                            Animation.RELATIVE_TO_SELF, 0.5f,
                                            Animation.RELATIVE_TO_SELF, 0.5f); 
                                }
                                break;
                            case SHRINK:
                                if (xScale > MIN_SCALE) {
                                    scale = new ScaleAnimation(xScale, xScale -= scaleNum,
                                            yScale, yScale -= scaleNum,
                                            Animation.RELATIVE_TO_SELF, 0.5f,
                                            Animation.RELATIVE_TO_SELF, 0.5f);
                                }
                                break;
                        }
                        if (scale != null) {
                            scale.setDuration(DURATION);
                            // Fill-after keeps the scaled look once the animation ends, since the
                            // view's real size never changes.
                            scale.setFillAfter(true);
                            scale.setInterpolator(getContext(), _interpolator);
                            im.startAnimation(scale);
                        }
                        mLastGestureTime = now;
                    }
                } else {
                    // Previous minus current, so dragging right from x 200 to 230 gives
                    // scrollBy(-30) and the content follows the finger.
                    int scrollX = (int) (xPre - xCur);
                    int scrollY = (int) (yPre - yCur);

                    im.scrollBy(scrollX, scrollY);
                }
                // Every move becomes the baseline for the next one, so pan and pinch deltas are
                // per move.
                xPre = xCur;
                yPre = yCur;
                distPre = distCur;
                break;

            default:
                break;

        }

        // All events are consumed so this view keeps getting the move events after the first
        // touch.
        return true;

    }

    private void _init() {
        im = this;
        mTouchSlop = ViewConfiguration.getTouchSlop();
        mPaint = new Paint();
        mPaint.setAntiAlias(true);

        mScroller = new Scroller(getContext());
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return onTouchEvent(event);
    }
    
}
