/*
 * Handles a dialog button for FCMakeEventActivity. The button index in which is never read, so
 * only the mode given at construction decides the action.
 */
package app.handlers;

import android.content.DialogInterface;

import com.dralevel.somoim.ui.FCMakeEventActivity;

public final class DialogClickListener3 implements DialogInterface.OnClickListener {
    public final int mode;
    public final FCMakeEventActivity activity;

    public DialogClickListener3(FCMakeEventActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Modes 0 and 1 both open location search. Any other mode runs UiTaskRunnable code 9 on
        // the UI thread.
        switch (mode) {
            case 0:
                FCMakeEventActivity.startLocationSearch(activity);
                return;
            case 1:
                FCMakeEventActivity.startLocationSearch(activity);
                return;
            default:
                // The task gets this listener rather than the activity. runOnUiThread runs it at
                // once when already on the UI thread and queues it otherwise.
                UiTaskRunnable task = new UiTaskRunnable(9, this);
                activity.runOnUiThread(task);
                return;
        }
    }
}
