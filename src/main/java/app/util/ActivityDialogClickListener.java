package app.util;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Dialog buttons of the main screen. Action 1 ("설정하기") opens the app's notification settings;
 * the cancel buttons (0: premium resubscribe notice, 2: premium upgrade question) close the
 * dialog and change nothing.
 */
public final class ActivityDialogClickListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final int action;

    public ActivityDialogClickListener(Activity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (action) {
            case 1:
                PermissionHelper.openNotificationSettings(activity);
                return;
            default:
                dialog.dismiss();
                return;
        }
    }
}
