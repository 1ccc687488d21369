/*
 * Handles a dialog button for one group. Action 0 opens FCEventActivity for the group with the
 * extra KEY_CHECK_FREE_GROUP_ADMIN set to true. Any other action passes the group to
 * PurchaseHelper.activateGroupItem, together with the activity's callbackDispatcher and receiptId.
 */
package app.handlers;

import android.content.DialogInterface;
import android.content.Intent;

import com.dralevel.somoim.ui.FCEventActivity;
import com.dralevel.somoim.ui.FCTabBarFragmentActivity;

import app.model.MoimGroup;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;

public final class EventDialogClickListener2 implements DialogInterface.OnClickListener {
    public final int action;
    public final FCTabBarFragmentActivity activity;
    public final MoimGroup event;

    public EventDialogClickListener2(FCTabBarFragmentActivity a, MoimGroup group, int action) {
        this.action = action;
        activity = a;
        event = group;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The clicked button index is ignored, so the action fixed at construction alone picks the
        // branch.
        switch (action) {
            case 0:
                try {
                    Intent intent = FCEventActivity.createIntent(activity, event, 0);
                    intent.putExtra("KEY_CHECK_FREE_GROUP_ADMIN", true);
                    activity.startActivity(intent);
                } catch (Exception e) {
                    // An exception from building or starting the intent is logged here and does
                    // not reach the dialog.
                    SomoimHelper.logException(e);
                }
                break;
            default:
                PurchaseHelper.activateGroupItem(activity.callbackDispatcher, activity.receiptId, event);
                break;
        }
    }
}
