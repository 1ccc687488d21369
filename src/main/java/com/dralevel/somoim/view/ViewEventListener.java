package com.dralevel.somoim.view;

/**
 * Listener of FCCoordinatorLayout's swipes. A listener that doesn't override swipe ignores them.
 */
public interface ViewEventListener {

	default void swipe(FCRelativeLayout.SwipeAction action) {
	}
}
