package app.util;

import android.app.Activity;
import android.content.DialogInterface;

import com.dralevel.somoim.ui.FCFeedProfileActivity;

/**
 * Dialog button handler that closes the profile activity. In mode 0 it first opens the store page.
 */
public final class ProfileDialogClickListener implements DialogInterface.OnClickListener {
    /** 0 opens the Play Store page before closing the activity; any other value only closes it. */
    public final int mode;

    /** The profile activity that is closed on click. */
    public final FCFeedProfileActivity activity;

    public ProfileDialogClickListener(FCFeedProfileActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0:
                Activity myActivity = activity;
                // openPlayStore catches and logs its own failures, so finish still runs when no
                // app can open the page.
                IntentHelper.openPlayStore(myActivity);
                myActivity.finish();
                return;
            default:
                activity.finish();
                return;
        }
    }
}
