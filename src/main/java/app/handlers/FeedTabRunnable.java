/*
 * Runs one of several refresh actions on a tab feed screen, chosen by the type code given at
 * construction. Types 0 and 7, and any code not listed, refresh one of the three horizontal
 * adapters if that adapter exists. Type 2 clears the refreshing flag and reloads data, types 3 and
 * 4 reload the feed, and types 5 and 6 load kept groups. Type 1 reloads data and then posts a type
 * 7 instance to the UI thread, so the first adapter refreshes after the reload call returns.
 */
package app.handlers;

import com.dralevel.somoim.ui.FCTabFeedActivity;

public final class FeedTabRunnable implements Runnable {
    public final int type;
    public final FCTabFeedActivity activity;

    public FeedTabRunnable(FCTabFeedActivity host, int type) {
        this.type = type;
        activity = host;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                if (activity.secondHorizontalAdapter != null) {
                    activity.secondHorizontalAdapter.refresh();
                }
                break;
            case 1:
                final FCTabFeedActivity feedActivity = activity;
                boolean z = FCTabFeedActivity.isReady;
                feedActivity.reloadData();
                feedActivity.runOnUiThread(new FeedTabRunnable(feedActivity, 7));
                break;
            case 2:
                activity.isRefreshing = false;
                activity.reloadData();
                break;
            case 3:
                z = FCTabFeedActivity.isReady;
                activity.reloadFeed();
                break;
            case 4:
                z = FCTabFeedActivity.isReady;
                activity.reloadFeed();
                break;
            case 5:
                z = FCTabFeedActivity.isReady;
                activity.loadKeepGroups();
                break;
            case 6:
                z = FCTabFeedActivity.isReady;
                activity.loadKeepGroups();
                break;
            case 7:
                if (activity.firstHorizontalAdapter != null) {
                    activity.firstHorizontalAdapter.refresh();
                }
                break;
            // Any type other than 0 to 7 lands here, so 8 and every unknown code refresh the third
            // adapter.
            default:
                if (activity.thirdHorizontalAdapter != null) {
                    activity.thirdHorizontalAdapter.refresh();
                }
                break;
        }
    }
}
