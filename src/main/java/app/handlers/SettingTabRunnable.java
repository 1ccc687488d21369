/*
 * Opens one of two notification screens from the settings tab. Type 0 launches
 * FCNotificationActivity and any other type launches FCPrivateChatNotificationActivity. Both pass
 * the same code 55 to createIntent and launch from the host's activity, which must be an
 * FCTabSettingActivity for the cast to succeed.
 */
package app.handlers;

import app.base.BaseActivity;

import com.dralevel.somoim.ui.FCNotificationActivity;
import com.dralevel.somoim.ui.FCPrivateChatNotificationActivity;
import com.dralevel.somoim.ui.FCTabSettingActivity;

public final class SettingTabRunnable implements Runnable {
    public final int type;
    public final IntentEventReceiver host;

    public SettingTabRunnable(IntentEventReceiver host, int type) {
        this.type = type;
        this.host = host;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                final BaseActivity activity = (FCTabSettingActivity) host.activity;
                boolean z = FCTabSettingActivity.needsRefresh;
                activity.launch(FCNotificationActivity.createIntent(activity, 55));
                break;
            default:
                final BaseActivity activity2 = (FCTabSettingActivity) host.activity;
                boolean z2 = FCTabSettingActivity.needsRefresh;
                activity2.launch(FCPrivateChatNotificationActivity.createIntent(activity2, 55));
                break;
        }
    }
}
