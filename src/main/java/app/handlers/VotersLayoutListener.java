/*
 * Turns horizontal swipes on the voters screen into tab changes. A left-to-right swipe while
 * selectedTab is 2 selects tab 0, and a right-to-left swipe while selectedTab is 1 selects tab 1;
 * any other swipe or tab state does nothing.
 */
package app.handlers;

import app.util.SomoimHelper;
import com.dralevel.somoim.ui.FCVotersListActivity;
import com.dralevel.somoim.view.FCRelativeLayout;

public final class VotersLayoutListener implements FCRelativeLayout.SwipeActionListener {
    public final FCVotersListActivity activity;
    public VotersLayoutListener(FCVotersListActivity a) {
        activity = a;
    }
    @Override
    public final void swipe(FCRelativeLayout.SwipeAction state) {
        FCVotersListActivity a = activity;
        try {
            if (state == FCRelativeLayout.SwipeAction.LR) {
                if (a.selectedTab == 2) {
                    try {
                        // getTabAt returns null for an index with no tab, and the exception that
                        // follows is logged here instead of reaching the outer catch.
                        a.tabLayout.getTabAt(0).select();
                    } catch (Exception exception) {
                        SomoimHelper.logException(exception);
                    }
                }
            } else if (state == FCRelativeLayout.SwipeAction.RL) {
                if (a.selectedTab == 1) {
                    try {
                        a.tabLayout.getTabAt(1).select();
                    } catch (Exception exception) {
                        SomoimHelper.logException(exception);
                    }
                }
            }
        } catch (Exception exception) {
            SomoimHelper.logException(exception);
        }
    }
}
