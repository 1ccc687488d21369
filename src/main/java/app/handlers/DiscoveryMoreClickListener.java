/*
 * Handles a click by logging the "fc_click_more_from_discovery" analytics event and then opening
 * the join-group screen of the interest tab activity. The outcome does not depend on mode. Each of
 * the three branches casts the adapter's host to FCTabInterestActivity, logs with a bundle built
 * from code 301 and no group, and calls openJoinGroupNow.
 */
package app.handlers;

import android.view.View;

import com.dralevel.somoim.ui.FCTabInterestActivity;

import app.util.SomoimHelper;

public final class DiscoveryMoreClickListener implements View.OnClickListener {

    /**
     * Picks the branch in onClick, but every value, including those other than 0 and 1, leads to
     * the same three steps.
     */
    public final int mode;
    public final TabInterestAdapter holder;

    public DiscoveryMoreClickListener(TabInterestAdapter holder, int mode) {
        this.holder = holder;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 1: {
                // The cast requires the adapter's host to be an FCTabInterestActivity. Any other
                // host throws ClassCastException, and this listener does not catch it.
                FCTabInterestActivity activity = (FCTabInterestActivity) holder.mHost;
                activity.analytics.logEvent("fc_click_more_from_discovery",
                        SomoimHelper.buildGroupBaseBundle(301, null));
                FCTabInterestActivity.openJoinGroupNow(activity);
                break;
            }
            case 0: {
                FCTabInterestActivity activity = (FCTabInterestActivity) holder.mHost;
                activity.analytics.logEvent("fc_click_more_from_discovery",
                        SomoimHelper.buildGroupBaseBundle(301, null));
                FCTabInterestActivity.openJoinGroupNow(activity);
                break;
            }
            default: {
                FCTabInterestActivity activity = (FCTabInterestActivity) holder.mHost;
                activity.analytics.logEvent("fc_click_more_from_discovery",
                        SomoimHelper.buildGroupBaseBundle(301, null));
                FCTabInterestActivity.openJoinGroupNow(activity);
                break;
            }
        }
    }
}
