/*
 * Swipe listener with the same behavior as TabBarSwipeHandler: a right-to-left swipe selects tab 1
 * of the current tab bar activity on its UI thread, and other directions do nothing. It holds no
 * state, and any exception is logged rather than thrown.
 */
package app.tab.handlers;

import app.util.SomoimHelper;

import com.dralevel.somoim.ui.FCTabBarActivity;
import com.dralevel.somoim.view.FCRelativeLayout;

public final class TabBarSwipeListener implements FCRelativeLayout.SwipeActionListener {
    public TabBarSwipeListener() { /* stateless */ }
    @Override
    public final void swipe(FCRelativeLayout.SwipeAction direction) {
        try {
            if (direction == FCRelativeLayout.SwipeAction.RL) {
                FCTabBarActivity activity = FCTabBarActivity.getInstance();
                // Skipped when no tab bar activity exists, so a swipe during teardown is harmless.
                if (activity != null) {
                    activity.selectTabOnUiThread(1);
                }
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }
}
