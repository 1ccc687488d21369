/*
 * Opens a notification screen from the tab-bar activity held by the receiver. Action 0 launches
 * FCNotificationActivity, and every other action launches FCPrivateChatNotificationActivity.
 */
package app.handlers;

import com.dralevel.somoim.ui.FCNotificationActivity;
import com.dralevel.somoim.ui.FCPrivateChatNotificationActivity;
import com.dralevel.somoim.ui.FCTabBarFragmentActivity;

import java.lang.ref.WeakReference;

public final class NotificationOpenRunnable implements Runnable {
    public final int action;
    public final TabBarReceiver owner;

    public NotificationOpenRunnable(TabBarReceiver owner, int action) {
        this.action = action; this.owner = owner;
    }

    @Override
    public final void run() {
        // receiver.activity must be set when this runs, because both branches call methods on it.
        TabBarReceiver receiver = owner;
        switch (action) {
            case 0: {
                FCTabBarFragmentActivity activity = receiver.activity;
                WeakReference reference = FCTabBarFragmentActivity.activityRef;
                // Both branches pass getTabIconSize of the currently selected bottom-tab position
                // into the target's createIntent.
                activity.launch(FCNotificationActivity.createIntent(activity,
                        FCTabBarFragmentActivity.getTabIconSize(activity.bottomTabs.getSelectedTabPosition())));
                break;
            }
            default: {
                FCTabBarFragmentActivity activity = receiver.activity;
                WeakReference reference = FCTabBarFragmentActivity.activityRef;
                activity.launch(FCPrivateChatNotificationActivity.createIntent(activity,
                        FCTabBarFragmentActivity.getTabIconSize(activity.bottomTabs.getSelectedTabPosition())));
                break;
            }
        }
    }
}
