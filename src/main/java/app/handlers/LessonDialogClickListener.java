/*
 * Dialog button handler that passes the bound comment to the lesson article activity as the single
 * parameter of executeCancellable, with action code 8 for type 0 and 5 for every other type; the
 * pressed button is not consulted.
 */
package app.handlers;

import android.content.DialogInterface;

import com.dralevel.somoim.ui.FCLessonArticleActivity;

import app.model.Comment3;

public final class LessonDialogClickListener implements DialogInterface.OnClickListener {

    public final int type;
    public final FCLessonArticleActivity activity;
    public final Comment3 item;

    public LessonDialogClickListener(FCLessonArticleActivity activity, final Comment3 item, int type) {
        this.type = type;
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (type) {
            case 0:
                Object[] actionParams = new Object[1];
                actionParams[0] = item;
                activity.executeCancellable(8, actionParams);
                break;
            default:
                // The array variable declared in case 0 is reused, but a new one-element array is
                // still built on each click.
                actionParams = new Object[1];
                actionParams[0] = item;
                activity.executeCancellable(5, actionParams);
                break;
        }
    }
}
