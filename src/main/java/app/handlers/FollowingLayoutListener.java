/*
 * Turns horizontal swipes on the following screen into tab switches. An LR swipe moves from tab 1
 * to tab 0 and an RL swipe from tab 0 to tab 1; any other state or tab does nothing, and
 * exceptions are logged.
 */
package app.handlers;

import com.dralevel.somoim.ui.FCFollowingActivity;
import com.dralevel.somoim.view.FCRelativeLayout;

import app.util.SomoimHelper;

public final class FollowingLayoutListener implements FCRelativeLayout.SwipeActionListener {

	public final FCFollowingActivity activity;
	
	public FollowingLayoutListener(FCFollowingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void swipe(FCRelativeLayout.SwipeAction state) {
        try {
			if (state == FCRelativeLayout.SwipeAction.LR) {
				if (activity.currentTab == 1) activity.selectTabAt(0);
			} else if (state == FCRelativeLayout.SwipeAction.RL) {
				if (activity.currentTab == 0) activity.selectTabAt(1);
			}	
        } catch (Exception e) {SomoimHelper.logException(e);}
	}
}
