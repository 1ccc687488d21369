package com.dralevel.somoim.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

import com.dralevel.somoim.helper.FCLog;

/**
 * A RelativeLayout that reports horizontal swipes over it to a SwipeActionListener, while its
 * children (lists, buttons) still get every touch. The group screens use it to move between their
 * tabs with a swipe.
 */
public class FCRelativeLayout extends RelativeLayout {

	/**
	 * LR: the finger moved from left to right, RL: from right to left.
	 */
	public enum SwipeAction {
		LR, RL
	}

	public interface SwipeActionListener {
		void swipe(SwipeAction action);
	}

	private SwipeActionListener mSwipeActionListener;
	private final SwipeDetector mSwipeDetector = new SwipeDetector();

	public FCRelativeLayout(Context context) {
		super(context);
	}

	public FCRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FCRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public void setSwipeActionListener(SwipeActionListener listener) {
		mSwipeActionListener = listener;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		try {
			SwipeAction action = mSwipeDetector.track(this, ev);
			if (action != null && mSwipeActionListener != null) {
				mSwipeActionListener.swipe(action);
			}
		} catch (Exception e) {
			FCLog.exLog(e);
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Tells a swipe from a tap or a vertical scroll: the move must be horizontal (twice as wide as
	 * it is tall), longer than a sixth of the view's width (at least 5 touch slops) and done within
	 * a second.
	 */
	static final class SwipeDetector {

		private float mDownX;
		private float mDownY;
		private long mDownTime;
		private boolean mTracking;

		SwipeAction track(View view, MotionEvent ev) {
			switch (ev.getActionMasked()) {
				case MotionEvent.ACTION_DOWN:
					mDownX = ev.getX();
					mDownY = ev.getY();
					mDownTime = ev.getEventTime();
					mTracking = true;
					return null;
				case MotionEvent.ACTION_POINTER_DOWN:
				case MotionEvent.ACTION_CANCEL:
					mTracking = false;
					return null;
				case MotionEvent.ACTION_UP:
					if (!mTracking) {
						return null;
					}
					mTracking = false;
					float dx = ev.getX() - mDownX;
					float dy = ev.getY() - mDownY;
					int slop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
					float minDistance = Math.max(slop * 5, view.getWidth() / 6f);
					if (ev.getEventTime() - mDownTime > 1000) {
						return null;
					}
					if (Math.abs(dx) < minDistance || Math.abs(dx) < Math.abs(dy) * 2) {
						return null;
					}
					return dx > 0 ? SwipeAction.LR : SwipeAction.RL;
				default:
					return null;
			}
		}
	}
}
