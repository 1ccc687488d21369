/*
 * Handles a store-member dialog button: code 0 opens the store page through IntentHelper and then
 * closes the activity, while any other code only closes it. Either way the activity finishes.
 */
package app.handlers;

import android.app.Activity;
import android.content.DialogInterface;

import app.util.IntentHelper;
import com.dralevel.somoim.ui.FCStoreMemberActivity;

public final class StoreMemberDialogListener implements DialogInterface.OnClickListener {

    private final int action;
    private final FCStoreMemberActivity activity;

    public StoreMemberDialogListener(FCStoreMemberActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (action) {
            case 0: {
                Activity activity = this.activity;
                IntentHelper.openPlayStore(activity);
                activity.finish();
                break;
            }
            default: {
                this.activity.finish();
                break;
            }
        }
    }
}
