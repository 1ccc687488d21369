/*
 * Routes a dialog button press to FCFeedArticleActivity by the mode fixed at construction: mode 0
 * runs the activity's cancellable action 6 with no arguments, and every other mode closes the
 * activity.
 */
package app.handlers;

import android.content.DialogInterface;

import com.dralevel.somoim.ui.FCFeedArticleActivity;

public final class DialogButtonListener implements DialogInterface.OnClickListener {
    public final FCFeedArticleActivity activity;
    public final int mode;

    public DialogButtonListener(FCFeedArticleActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Which button was pressed (i) is ignored; only mode decides what happens.
        switch (mode) {
            case 0: {
                Object[] args = new Object[0];
                activity.executeCancellable(6, args);
            } break;
            case 1: activity.finish(); break;
            default: activity.finish(); break;
        }
    }
}
