/*
 * Handles a dialog button press for a group shown in the tab bar activity. It ignores which button
 * was pressed and chooses by mode. Mode 0 opens the event screen for the group with
 * KEY_CHECK_FREE_GROUP_ADMIN set. Any other mode activates a purchased group item using the
 * activity's bootstrap task and receipt id.
 */
package app.handlers;

import android.content.DialogInterface;
import android.content.Intent;

import com.dralevel.somoim.ui.FCEventActivity;
import com.dralevel.somoim.ui.FCTabBarActivity;

import app.model.MoimGroup;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;

public final class GroupDialogClickListener implements DialogInterface.OnClickListener {

    public final int mode;
    public final FCTabBarActivity activity;
    public final MoimGroup group;

    public GroupDialogClickListener(FCTabBarActivity activity, MoimGroup group, int mode) {
        this.activity = activity;
        this.group = group;
        this.mode = mode;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0: {
                FCTabBarActivity activity = this.activity;
                try {
                    // A failure while building or starting the intent is logged and swallowed, so
                    // this branch never throws out of the dialog click.
                    Intent intent = FCEventActivity.createIntent(activity, group, 0);
                    intent.putExtra("KEY_CHECK_FREE_GROUP_ADMIN", true);
                    activity.startActivity(intent);
                } catch (Exception ex) {
                    SomoimHelper.logException(ex);
                }
                break;
            }
            default: {
                FCTabBarActivity activity = this.activity;
                // This branch has no try/catch, so an exception thrown by activateGroupItem
                // reaches the dialog's caller.
                PurchaseHelper.activateGroupItem(activity.bootstrapTask,
                        activity.receiptId, group);
                break;
            }
        }
    }
}
