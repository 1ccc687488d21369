/*
 * Routes touch events in two ways. In modes 0 and 1, each event goes to a ScaleGestureDetector and
 * then to a GestureDetector, and the event is always consumed. In mode 2, the event is forwarded
 * to a wrapped OnTouchListener. The target and view fields hold different types depending on the
 * constructor, so the casts in onTouch rely on the mode matching the constructor used.
 */
package app.handlers;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.dralevel.somoim.view.stickylistheaders.StickyListHeadersListView;

public final class GestureTouchListener implements View.OnTouchListener {
    public final int mode;
    public final Object target;
    public final Object view;

    /**
     * Pass only 0 or 1 here; a mode of 2 or more sends onTouch down the listener path, where
     * casting the detectors throws ClassCastException.
     */
    public GestureTouchListener(final ScaleGestureDetector target, final GestureDetector view, final int mode) {
        this.mode = mode;
        this.target = target;
        this.view = view;
    }

    public GestureTouchListener(final StickyListHeadersListView view, final View.OnTouchListener target) {
        this.mode = 2;
        this.view = view;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (mode) {
            case 0:
                ((ScaleGestureDetector) target).onTouchEvent(motionEvent);
                ((GestureDetector) this.view).onTouchEvent(motionEvent);
                return true;
            case 1:
                ((ScaleGestureDetector) target).onTouchEvent(motionEvent);
                ((GestureDetector) this.view).onTouchEvent(motionEvent);
                return true;
            default:
                // The wrapped listener receives the stored list view, not the touched view, and
                // its return value decides whether the event is consumed.
                return ((View.OnTouchListener) target).onTouch((StickyListHeadersListView) this.view, motionEvent);
        }
    }
}
