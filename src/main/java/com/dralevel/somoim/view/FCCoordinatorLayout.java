/*
 * Runs FCRelativeLayout's SwipeDetector on each touch event and passes any swipe to the listener.
 * It then dispatches normally and returns that result, so children keep every touch.
 */
package com.dralevel.somoim.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.dralevel.somoim.helper.FCLog;

/**
 * The profile screen's CoordinatorLayout: like FCRelativeLayout, it reports horizontal swipes over
 * it to its listener while the children keep every touch.
 */
public class FCCoordinatorLayout extends CoordinatorLayout {

	private ViewEventListener mSwipeActionListener;
	private final FCRelativeLayout.SwipeDetector mSwipeDetector = new FCRelativeLayout.SwipeDetector();

	public FCCoordinatorLayout(Context context) {
		super(context);
	}

	public FCCoordinatorLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setSwipeActionListener(ViewEventListener listener) {
		mSwipeActionListener = listener;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Failures in the detector or the listener are only logged, and dispatch still happens.
		try {
			FCRelativeLayout.SwipeAction action = mSwipeDetector.track(this, ev);
			// An action comes only on ACTION_UP. On a 1080 px wide view with touch slop under 36
			// px, the finger must move at least 180 px sideways within 1000 ms.
			if (action != null && mSwipeActionListener != null) {
				mSwipeActionListener.swipe(action);
			}
		} catch (Exception e) {
			FCLog.exLog(e);
		}
		return super.dispatchTouchEvent(ev);
	}
}
