/*
 * Opens a notification screen from the receiver's activity. Action 0 launches the general
 * notification list, and any other action launches the private-chat notification list.
 */
package app.handlers;

import com.dralevel.somoim.ui.FCNotificationActivity;
import com.dralevel.somoim.ui.FCPrivateChatNotificationActivity;

import app.base.BaseActivity;

public final class NotificationAction implements Runnable {
  private final int action;
  private final ProfileBroadcastReceiver target;

  public NotificationAction(ProfileBroadcastReceiver target, int action) {
    this.action = action;
    this.target = target;
  }

  public final void run() {
    switch (action) {
      case 0: {
        // Both branches read target.activity when the task runs, not at construction, so they use
        // whatever activity the receiver holds at that moment.
        BaseActivity activity = target.activity;
        activity.launch(FCNotificationActivity.createIntent(activity, -1));
        break;
      }
      default: {
        BaseActivity activity = target.activity;
        activity.launch(FCPrivateChatNotificationActivity.createIntent(activity, 222));
      }
    }

  }
}
