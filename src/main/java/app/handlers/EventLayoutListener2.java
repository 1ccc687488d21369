/*
 * Turns horizontal swipes on an event article screen into tab switches on the hosting
 * FCEventActivity. An LR swipe selects tab 0, an RL swipe selects tab 2, and other directions do
 * nothing.
 */
package app.handlers;

import app.util.SomoimHelper;

import com.dralevel.somoim.ui.FCEventActivity;
import com.dralevel.somoim.view.FCRelativeLayout;

public final class EventLayoutListener2 implements FCRelativeLayout.SwipeActionListener {
    public final EventArticleFragment owner;

    public EventLayoutListener2(EventArticleFragment owner) {
        this.owner = owner;
    }

    @Override
    public void swipe(FCRelativeLayout.SwipeAction direction) {
        try {
            // A direction other than LR or RL fails both checks and causes no action.
            if (direction != FCRelativeLayout.SwipeAction.LR) {
                EventArticleFragment article = this.owner;
                if (direction == FCRelativeLayout.SwipeAction.RL) {
                    // The fragment's activity is cast to FCEventActivity. A null activity skips
                    // the switch, and an activity of another type throws, which is logged.
                    FCEventActivity activity = (FCEventActivity) article.activity;
                    if (activity != null) {
                        activity.switchTab(2);
                    }
                }
            } else {
                EventArticleFragment fragment = this.owner;
                FCEventActivity activity = (FCEventActivity) fragment.activity;
                if (activity != null) {
                    activity.switchTab(0);
                }
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }
}
