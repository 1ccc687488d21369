/*
 * Maps horizontal swipes on the profile layout to moving between three tabs, numbered 0 to 2, one
 * step at a time.
 */
package app.handlers;

import app.util.SomoimHelper;

import com.dralevel.somoim.ui.FCFeedProfileActivity;
import com.dralevel.somoim.view.FCRelativeLayout;

public final class ProfileLayoutListener implements FCRelativeLayout.SwipeActionListener
{
    public final FCFeedProfileActivity activity;
    
    public ProfileLayoutListener(final FCFeedProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void swipe(final FCRelativeLayout.SwipeAction direction) {
        try {
            // A left-to-right swipe moves back one tab, from 1 to 0 and from 2 to 1. On tab 0
            // nothing happens.
            if (direction == FCRelativeLayout.SwipeAction.LR) {
                if (this.activity.tabMode == 1) {
                    FCFeedProfileActivity.switchTab(this.activity, 0);
                }
                else if (this.activity.tabMode == 2) {
                    FCFeedProfileActivity.switchTab(this.activity, 1);
                }
            }
            else if (direction == FCRelativeLayout.SwipeAction.RL) {
                if (this.activity.tabMode == 0) {
                    FCFeedProfileActivity.switchTab(this.activity, 1);
                }
                else if (this.activity.tabMode == 1) {
                    FCFeedProfileActivity.switchTab(this.activity, 2);
                }
            }
        }
        catch (Exception ex) {
            SomoimHelper.logException(ex);
        }
    }
}
