/*
 * Runnable that opens a notification screen through the owning TabHomeReceiver's activity. Mode 0
 * opens the general notification activity, and any other mode opens the private chat notification
 * activity; both intents are built with the value 52.
 */
package app.tab.handlers;

import com.dralevel.somoim.ui.FCNotificationActivity;
import com.dralevel.somoim.ui.FCPrivateChatNotificationActivity;

public final class TabHomeNotifyTask implements Runnable {
    public final int mode;
    public final TabHomeReceiver owner;
    public TabHomeNotifyTask(TabHomeReceiver owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }
    @Override
    public final void run() {
        // Only mode 0 is tested, so every nonzero mode opens the private chat screen.
        switch(mode) {
            case 0: {
                owner.activity.launch(FCNotificationActivity.createIntent(owner.activity, 52));
                break;
            }
            default: {
                owner.activity.launch(FCPrivateChatNotificationActivity.createIntent(owner.activity, 52));
                break;
            }
        }
    }
}
