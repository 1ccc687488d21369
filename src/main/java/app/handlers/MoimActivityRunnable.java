/*
 * Carries out sync and refresh steps for the group activity, picked by caseIndex. Case 2 pushes
 * the unread count to tab badge 2 and reloads the data. It then posts cases 0 and 1 and a
 * MoimTabRefresher to the UI thread, and its finally block clears the pending-sync and loading
 * flags. Cases 0 and 1 refresh their listener only when it is present.
 */
package app.handlers;

import app.util.BadgeCounter;
import app.util.SomoimHelper;

import com.dralevel.somoim.ui.FCTabBarFragmentActivity;
import com.dralevel.somoim.ui.FCDrariRexActivity;

import java.util.HashMap;

/**
 * Runs one FCDrariRexActivity action picked by caseIndex. Indices above 3 behave like 3.
 */
public final class MoimActivityRunnable implements Runnable {

	public final FCDrariRexActivity activity;
	public final int caseIndex;

	public MoimActivityRunnable(FCDrariRexActivity activity, int caseIndex) {
		this.caseIndex = caseIndex;
		this.activity = activity;
	}

	@Override
	public final void run() {
		switch (caseIndex) {
		case 0:
			if (activity.refreshHandler != null) {
				activity.refreshHandler.refresh();
			}
			return;
		case 1:
            if (activity.groupListener != null) {
                activity.groupListener.refresh();
            }
			return;
		case 2:
			// An exception in the sync is logged and swallowed, and the finally block still runs,
			// so the activity is not left marked as loading or with a sync pending.
			try {
				int unreadCount = activity.unreadCount;
				HashMap badgeCounts = BadgeCounter.counts;
                FCTabBarFragmentActivity.updateBadge(2, unreadCount);
				
				// The list is reloaded before the UI refreshes are posted, so they run against the
				// new list.
				activity.reloadData();
				
				//refresh ui
				activity.runOnUiThread(new MoimActivityRunnable(activity, 0));
                activity.runOnUiThread(new MoimActivityRunnable(activity, 1));
                activity.runOnUiThread(new MoimTabRefresher(activity, 2));
			}
			catch (Exception e) {
				SomoimHelper.logException(e);
			}
		    finally {
		    	FCDrariRexActivity.pendingSync = false;
		        activity.isLoading = false;
		    }
			return;
		case 3:
			// The prompt flag is static, so the first run that finds it true switches it off for
			// every instance.
			if (FCDrariRexActivity.showLocationPrompt == true) {
				FCDrariRexActivity.showLocationPrompt = false;
				if (activity.recommendedGroups.size() <= 0) {
					activity.localGroups.size();
				}
			}
			return;
		default:
			if (FCDrariRexActivity.showLocationPrompt == true) {
				FCDrariRexActivity.showLocationPrompt = false;
				if (activity.recommendedGroups.size() <= 0) {
					activity.localGroups.size();
				}
			}
			return;
		}
	}

}
