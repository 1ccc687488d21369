/*
 * Runs later to open a notification screen from the owner's activity. Kind 0 opens the general
 * notification activity with -1; every other kind opens the private chat notification activity
 * with 226.
 */
package app.handlers;

import com.dralevel.somoim.ui.FCNotificationActivity;
import com.dralevel.somoim.ui.FCPrivateChatNotificationActivity;

public final class NotificationLaunchTask implements Runnable {
    public final TabFeedReceiver owner;
    public final int kind;

    public NotificationLaunchTask(TabFeedReceiver owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                owner.activity.launch(FCNotificationActivity.createIntent(owner.activity, -1));
                break;
            default:
                owner.activity.launch(FCPrivateChatNotificationActivity.createIntent(owner.activity, 226));
                break;
        }
    }
}
