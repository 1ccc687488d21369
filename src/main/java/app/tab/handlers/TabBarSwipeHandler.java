/*
 * Swipe listener for the custom relative layout: only a right-to-left swipe has an effect, asking
 * the current tab bar activity to select tab 1 on its UI thread. Any exception is logged and
 * swallowed, so it never reaches the gesture code.
 */
package app.tab.handlers;

import app.util.SomoimHelper;

import com.dralevel.somoim.ui.FCTabBarActivity;
import com.dralevel.somoim.view.FCRelativeLayout;

public final class TabBarSwipeHandler implements FCRelativeLayout.SwipeActionListener {
    @Override
    public final void swipe(FCRelativeLayout.SwipeAction diff) {
        try {
            if (diff == FCRelativeLayout.SwipeAction.RL) {
                FCTabBarActivity activity = FCTabBarActivity.getInstance();
                // getInstance can return null when no tab bar activity is live, and the swipe is
                // then ignored.
                if (activity != null) {
                    activity.selectTabOnUiThread(1);
                }
            }
        } catch(Exception e) {
            SomoimHelper.logException(e);
        }
    }
}
