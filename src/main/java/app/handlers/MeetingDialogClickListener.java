/*
 * Dialog button handler for the meeting-creation screen. Kind 0 opens the gallery picker, kind 1
 * saves the event, and any other kind posts UiTaskRunnable code 12 to the UI thread with this
 * listener as its argument.
 */
package app.handlers;

import android.content.DialogInterface;

import app.util.SomoimHelper;
import com.dralevel.somoim.ui.FCMakeEventMeetingActivity;

public final class MeetingDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final FCMakeEventMeetingActivity activity;

    public MeetingDialogClickListener(FCMakeEventMeetingActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        FCMakeEventMeetingActivity activity = this.activity;
        switch (kind) {
            default: {
                activity.runOnUiThread(new UiTaskRunnable(12, this));
            } break;
            case 0: {
                try {
                    // Replaces any earlier gallery picker with a new one. A failure while
                    // creating or starting it is logged and not rethrown.
                    activity.pickGallery();
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
            } break;
            case 1: {
                // saveEvent is called without try/catch, unlike the picker branch, so its
                // exceptions propagate out of the dialog callback.
                activity.saveEvent();
            } break;
        }
    }
}
