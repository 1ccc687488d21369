/*
 * Answers the trip article's dialog buttons. Mode 0 runs executeCancellable with code 12 and mode
 * 1 with code 7, both with no arguments; any other mode closes the activity. The mode alone
 * decides the action, whichever button was pressed.
 */
package app.handlers;

import android.content.DialogInterface;

import com.dralevel.somoim.ui.FCTripArticleActivity;

public final class TripArticleDialogListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final FCTripArticleActivity activity;

    public TripArticleDialogListener(FCTripArticleActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.mode) {
            case 0:
                Object[] args = new Object[0];
                this.activity.executeCancellable(12, args);

                break;
            case 1:
                Object[] args1 = new Object[0];
                this.activity.executeCancellable(7, args1);

                break;
            default:
                this.activity.finish();
        }
    }
}
