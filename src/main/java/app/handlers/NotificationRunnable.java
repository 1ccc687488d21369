/*
 * Launches a notification screen from the interest tab, reaching the activity through the
 * IntentEventReceiver given at construction. The owner's activity must be an
 * FCTabInterestActivity, or the cast fails when run is called.
 */
package app.handlers;

import com.dralevel.somoim.ui.FCNotificationActivity;
import com.dralevel.somoim.ui.FCPrivateChatNotificationActivity;
import com.dralevel.somoim.ui.FCTabInterestActivity;

import app.base.BaseActivity;

/**
 * Opens the notification screen (mode 0) or the private chat notification screen (other modes).
 */
public final class NotificationRunnable implements Runnable {
    /**
     * Its activity serves both as the launcher and as the context passed to createIntent.
     */
    public final IntentEventReceiver owner;
    public final int mode;

    public NotificationRunnable(IntentEventReceiver owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                BaseActivity activity = (FCTabInterestActivity) owner.activity;
                final boolean needsRefreshOnResume = FCTabInterestActivity.needsRefresh;
                // Both screens are created with the same activity and the value 53; only the
                // target screen differs between the modes.
                activity.launch(FCNotificationActivity.createIntent(activity, 53));
                return;
            }
            default: {
                BaseActivity activity = (FCTabInterestActivity) owner.activity;
                final boolean needsRefreshOnResume = FCTabInterestActivity.needsRefresh;
                activity.launch(FCPrivateChatNotificationActivity.createIntent(activity, 53));
                return;
            }
        }
    }
}
