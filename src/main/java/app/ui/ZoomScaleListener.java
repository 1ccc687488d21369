/*
 * Pinch handler for an ImageZoomDialog. Each scale event multiplies the dialog's stored scale by
 * the detector's factor, clamps the result to 0.8–5.0 and applies it to both axes of the image
 * view.
 */
package app.ui;

import android.content.Context;
import android.view.ScaleGestureDetector;

import app.core.AppContext;
import app.util.SomoimHelper;

public final class ZoomScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
	
	public final ImageZoomDialog d;
	
	public ZoomScaleListener(ImageZoomDialog d) {
		this.d = d;
	}

    @Override
    public final boolean onScale(ScaleGestureDetector detector) {
    	ImageZoomDialog d = this.d;
    	try {
    		float scale = d.scale * detector.getScaleFactor();
    		// don't let the object get too small or too large.
    		scale = Math.max(0.8f, Math.min(scale, 5.0f));
    		d.scale = scale;
    		d.imageView.setScaleX(scale); d.imageView.setScaleY(scale);
    	}
    	catch(Exception e) {
    		SomoimHelper.logException(e);
    	}
        // Returning true marks the event as handled, so the detector measures the next factor from
        // this event.
        return true;
    }
 
    @Override
    public final boolean onScaleBegin(ScaleGestureDetector detector) {
		Context context = AppContext.context;
        return true;
    }
 
    @Override
    public final void onScaleEnd(ScaleGestureDetector detector) {
		Context context = AppContext.context;
    }
}
