/*
 * Opens a notification screen from the search tab activity held by an IntentEventReceiver. Mode 0
 * opens the general notification screen and any other mode opens the private-chat notification
 * screen; both pass 53 to createIntent.
 */
package app.handlers;

import com.dralevel.somoim.ui.FCNotificationActivity;
import com.dralevel.somoim.ui.FCPrivateChatNotificationActivity;
import com.dralevel.somoim.ui.FCTabSearchActivity;

public final class SearchNotifyTask implements Runnable {
    public final IntentEventReceiver owner;
    public final int mode;

    public SearchNotifyTask(IntentEventReceiver intentEventReceiver, int i) {
        this.mode = i;
        this.owner = intentEventReceiver;
    }

    @Override
    public final void run() {
        switch (mode) {
	        case 0:
	            // owner.activity is cast to FCTabSearchActivity, so the receiver's activity must
	            // be of that type or the cast throws ClassCastException.
	            FCTabSearchActivity typedMe = ((FCTabSearchActivity) owner.activity);
	            boolean needsRefresh = FCTabSearchActivity.pendingReset;
	            typedMe.launch(FCNotificationActivity.createIntent(typedMe, 53));
	            return;
	        default:
	            FCTabSearchActivity typedMe1 = ((FCTabSearchActivity) owner.activity);
	            boolean needsRefresh1 = FCTabSearchActivity.pendingReset;
	            typedMe1.launch(FCPrivateChatNotificationActivity.createIntent(typedMe1, 53));
	            return;
        }
    }
}
