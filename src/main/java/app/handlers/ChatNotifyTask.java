/*
 * Opens one of two notification screens from the activity held by a MoimTabReceiver. Mode 0 opens
 * the general notification screen and any other mode opens the private-chat notification screen.
 */
package app.handlers;

import app.base.BaseActivity;

import com.dralevel.somoim.ui.FCNotificationActivity;
import com.dralevel.somoim.ui.FCPrivateChatNotificationActivity;
import com.dralevel.somoim.ui.FCDrariRexActivity;

public final class ChatNotifyTask implements Runnable {
    public final int mode;
    public final MoimTabReceiver owner;

    public ChatNotifyTask(MoimTabReceiver moimTabReceiver, int i) {
        this.mode = i;
        this.owner = moimTabReceiver;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.mode;
        MoimTabReceiver moimTabReceiver = this.owner;
        switch (i) {
	        case 0:
	            BaseActivity baseActivity = moimTabReceiver.activity;
	            boolean needsRefresh = FCDrariRexActivity.pendingSync;
	            // Both branches pass the same value 54 to createIntent and launch through the same
	            // BaseActivity; only the target screen differs.
	            baseActivity.launch(FCNotificationActivity.createIntent(baseActivity, 54));
	            return;
	        default:
	            BaseActivity baseActivity2 = moimTabReceiver.activity;
	            boolean needsRefresh2 = FCDrariRexActivity.pendingSync;
	            baseActivity2.launch(FCPrivateChatNotificationActivity.createIntent(baseActivity2, 54));
	            return;
        }
    }
}
