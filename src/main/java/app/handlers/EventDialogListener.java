/*
 * Handles a dialog button on an event screen, where the fixed kind picks the action. Kind 0 calls
 * the screen's confirm step, and kind 1 and any other kind close the screen.
 */
package app.handlers;

import android.content.DialogInterface;

import com.dralevel.somoim.ui.FCEventActivity;

public final class EventDialogListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final FCEventActivity activity;

    public EventDialogListener(final FCEventActivity activity, final int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        final int kind = this.kind;
        final FCEventActivity activity = this.activity;
        switch (kind) {
            case 1: {
                activity.finish();
                break;
            }
            case 0: {
                activity.onConfirm();
                break;
            }
            default: {
                activity.finish();
                break;
            }
        }
    }
}
