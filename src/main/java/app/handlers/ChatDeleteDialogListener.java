/*
 * Handles the buttons of a private-chat dialog. Code 0 removes every stored message of the
 * activity's group and reloads and redraws the list. It then blanks the content of the
 * notification row whose notification_id equals the group id and sets the notification screen's
 * refresh flag. Any other code runs cancellable task 3 on the activity with no arguments.
 */
package app.handlers;

import android.content.ContentValues;
import android.content.DialogInterface;

import app.base.DbTableHelper;
import app.db.PrivateChatDatabase;
import app.db.PrivateChatNotificationDatabase;
import com.dralevel.somoim.ui.FCPrivateChatActivity;
import com.dralevel.somoim.ui.FCPrivateChatNotificationActivity;

public final class ChatDeleteDialogListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final FCPrivateChatActivity activity;
    
    public ChatDeleteDialogListener(FCPrivateChatActivity target, int code) {
        this.kind = code;
        this.activity = target;
    }
    
    @Override
    public final void onClick(DialogInterface d, int which) {
        switch (this.kind) {
            case 0:
                // Two argument arrays both end up holding the group id: args1 feeds the message
                // delete and args2 feeds the notification update.
                String[] args2 = new String[1];
                String[] args1 = new String[1];
                FCPrivateChatActivity chatActivity = this.activity;
                String groupId = args1[0] = chatActivity.groupId;
                DbTableHelper chatTable = PrivateChatDatabase.getInstance();
                args2[0] = groupId;
                chatTable.deleteRows("group_id = ?", args1);
                // The reload runs after the delete so the rebuilt list no longer has the removed
                // messages.
                chatActivity.loadMessages();
                chatActivity.refreshList();
                ContentValues data = new ContentValues();
                // The notification row is kept and only its content is set to an empty string.
                data.put("content", "");
                PrivateChatNotificationDatabase.getInstance().updateRows(data, "notification_id = ?", args2);
                // The static flag tells the notification screen to refresh the next time it checks
                // the flag.
                FCPrivateChatNotificationActivity.needsRefresh = true;
                break;
            default:
                this.activity.executeCancellable(3, new Object[0]);
                break;
        }
    }
}
