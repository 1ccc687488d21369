package com.dralevel.somoim.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Wraps a horizontally scrolling child (a row of cards) inside a vertical list: while the finger
 * moves sideways and the child can still scroll that way, the enclosing RecyclerView is kept from
 * taking the gesture.
 */
public class FCNestedScrollableHost extends FrameLayout {

	/** The nearest enclosing RecyclerView, or null. */
	public RecyclerView parentRecyclerView;

	private final int mTouchSlop;
	private float mInitialX;
	private float mInitialY;

	public FCNestedScrollableHost(Context context) {
		super(context);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public FCNestedScrollableHost(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		ViewParent parent = getParent();
		while (parent != null && !(parent instanceof RecyclerView)) {
			parent = parent.getParent();
		}
		parentRecyclerView = (RecyclerView) parent;
	}

	private boolean canChildScroll(float delta) {
		if (getChildCount() == 0) {
			return false;
		}
		View child = getChildAt(0);
		int direction = delta > 0 ? -1 : 1;
		return child.canScrollHorizontally(direction);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		if (parentRecyclerView != null) {
			if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
				mInitialX = e.getX();
				mInitialY = e.getY();
				getParent().requestDisallowInterceptTouchEvent(true);
			} else if (e.getActionMasked() == MotionEvent.ACTION_MOVE) {
				float dx = e.getX() - mInitialX;
				float dy = e.getY() - mInitialY;
				if (Math.abs(dx) > mTouchSlop || Math.abs(dy) > mTouchSlop) {
					// A sideways move stays with the child while it can scroll; anything else
					// goes back to the list.
					boolean horizontal = Math.abs(dx) > Math.abs(dy);
					getParent().requestDisallowInterceptTouchEvent(horizontal && canChildScroll(dx));
				}
			}
		}
		return super.onInterceptTouchEvent(e);
	}
}
