package app.core;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Button handler of a message dialog shown over an activity. Mode 1 closes the activity once the
 * message is confirmed; any other mode only lets the dialog close. The pressed button is ignored.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final int mode;

    public DialogClickListener(Activity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 1:
                if (activity != null && !activity.isFinishing()) {
                    activity.finish();
                }
                return;
            default:
                return;
        }
    }
}
