/*
 * Opens a notification screen from the tab category screen held by an IntentEventReceiver. Action
 * 0 launches the general notification screen, and any other code launches the private chat
 * notification screen, both with the value 420.
 */
package app.handlers;

import app.base.BaseActivity;

import com.dralevel.somoim.ui.FCNotificationActivity;
import com.dralevel.somoim.ui.FCPrivateChatNotificationActivity;
import com.dralevel.somoim.ui.FCTabCategoryActivity;

public final class TabNotificationTask implements Runnable
{
    public final IntentEventReceiver owner;
    public final int action;

    public TabNotificationTask(IntentEventReceiver owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void run() {

        IntentEventReceiver receiver;

        switch(this.action) {
            case 0:
                receiver = this.owner;
                // receiver.activity is cast to FCTabCategoryActivity, so this task must run only
                // while the receiver holds that screen, or the cast throws ClassCastException.
                BaseActivity tabActivity = (FCTabCategoryActivity) receiver.activity;
                boolean paused = FCTabCategoryActivity.isPaused;
                tabActivity.launch(FCNotificationActivity.createIntent(tabActivity, 420));
        break;
            default:
                receiver = this.owner;
                BaseActivity chatActivity = (FCTabCategoryActivity) receiver.activity;
                boolean pausedState = FCTabCategoryActivity.isPaused;
                chatActivity.launch(FCPrivateChatNotificationActivity.createIntent(chatActivity, 420));
        }

    }
}
