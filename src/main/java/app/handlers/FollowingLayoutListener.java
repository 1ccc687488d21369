package app.handlers;

import com.dralevel.somoim.ui.FCFollowingActivity;
import com.dralevel.somoim.view.FCRelativeLayout;
import com.dralevel.somoim.view.OnSwipeListener;

import app.util2.SomoimHelper;

public final class FollowingLayoutListener implements OnSwipeListener {

	public final FCFollowingActivity activity;
	
	public FollowingLayoutListener(FCFollowingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onStateChanged(FCRelativeLayout.SwipeDirection state) {
        try {
			// An LR swipe moves only from tab 1 to tab 0, and an RL swipe only from tab 0 to tab
			// 1. Any other tab or direction is ignored.
			if (state == FCRelativeLayout.SwipeDirection.LR) {
				if (activity.currentTab == 1) activity.selectTabAt(0);
			} else if (state == FCRelativeLayout.SwipeDirection.RL) {
				if (activity.currentTab == 0) activity.selectTabAt(1);
			}	
        } catch (Exception e) {SomoimHelper.logException(e);}
	}
}
