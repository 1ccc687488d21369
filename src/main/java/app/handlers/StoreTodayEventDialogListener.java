/*
 * Dialog button handler for the store's today event screen, with the action code picking the
 * outcome. Code 0 calls openPlayStore and then finishes the activity, code 1 only finishes it, and
 * any other code runs the activity's task 4 with no arguments.
 */
package app.handlers;

import android.app.Activity;
import android.content.DialogInterface;

import com.dralevel.somoim.ui.FCStoreTodayEventActivity;

import app.util.IntentHelper;

public final class StoreTodayEventDialogListener implements DialogInterface.OnClickListener {

    public final FCStoreTodayEventActivity activity;
    public final int action;

    public StoreTodayEventDialogListener(final FCStoreTodayEventActivity activity,
                                  final int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The pressed button's index, which, is ignored; only the action code decides the outcome.
        switch (action) {
            case 0: {
                Activity activity = this.activity;
                IntentHelper.openPlayStore(activity);
                activity.finish();
                break;
            }
            case 1:
                this.activity.finish();
                break;
            default: {
                FCStoreTodayEventActivity activity = this.activity;
                activity.executeTask(4, new Object[0]);
                break;
            }
        }
    }

}
