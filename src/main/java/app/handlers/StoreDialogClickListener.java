/*
 * Handles a store-screen dialog button according to the mode given at construction, ignoring which
 * button was pressed. Mode 0 calls openMoimContextMenu, mode 1 opens the store page through
 * IntentHelper and then finishes the activity, and any other mode only finishes it.
 */
package app.handlers;

import android.app.Activity;
import android.content.DialogInterface;

import app.util.IntentHelper;

import com.dralevel.somoim.ui.FCStoreActivity;

public final class StoreDialogClickListener implements DialogInterface.OnClickListener {

    public final int mode;

    public final FCStoreActivity activity;

    public StoreDialogClickListener(FCStoreActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
        case 0: {
            FCStoreActivity activity = this.activity;
            FCStoreActivity.openMoimContextMenu(activity);
            break;
        }

        case 1: {
            Activity activity = this.activity;
            IntentHelper.openPlayStore(activity);
            activity.finish();
            break;
        }

        default: {
            FCStoreActivity activity = this.activity;
            activity.finish();
            break;
        }
        }
    }
}
