/*
 * Opens a notification screen from the activity held by a NeighborBroadcastReceiver. actionId 0
 * opens the general notification list with argument -1, and any other value opens the private chat
 * notification list with argument 200.
 */
package app.handlers;

import com.dralevel.somoim.ui.FCNotificationActivity;
import com.dralevel.somoim.ui.FCPrivateChatNotificationActivity;
import com.dralevel.somoim.ui.FCTabNeighborActivity;

import app.base.BaseActivity;

public final class NeighborNotifyRunnable implements Runnable {
    public final int actionId;

    /**
     * The activity used for launching is read from the receiver when run executes, not when this
     * runnable is built.
     */
    public final NeighborBroadcastReceiver owner;

    public NeighborNotifyRunnable(NeighborBroadcastReceiver neighborBroadcastReceiver, int i) {
        this.actionId = i;
        this.owner = neighborBroadcastReceiver;
    }

    @Override
    public final void run() {
        int actionId = this.actionId;
        NeighborBroadcastReceiver neighborBroadcastReceiver = this.owner;
        switch (actionId) {
            case 0 :
                BaseActivity baseActivity = neighborBroadcastReceiver.activity;
                boolean z = FCTabNeighborActivity.needsRefresh;
                baseActivity.launch(FCNotificationActivity.createIntent(baseActivity, -1));
                return;
            default :
                BaseActivity baseActivity2 = neighborBroadcastReceiver.activity;
                boolean z2 = FCTabNeighborActivity.needsRefresh;
                baseActivity2.launch(FCPrivateChatNotificationActivity.createIntent(baseActivity2, 200));
                return;
        }
    }
}
