/*
 * Dialog click listener that acts on a FCStoreLessonGroupActivity according to an action code
 * fixed at construction. The button index passed to onClick is ignored, so each instance always
 * does the same thing.
 */
package app.handlers;

import android.app.Activity;
import android.content.DialogInterface;

import com.dralevel.somoim.ui.FCStoreLessonGroupActivity;

import app.util.IntentHelper;

public final class DialogActionListener  implements DialogInterface.OnClickListener {
    public final int action;
    public final FCStoreLessonGroupActivity activity;
    public DialogActionListener(FCStoreLessonGroupActivity fcStoreLessonGroupActivity, int i) {
        this.action = i;
        this.activity = fcStoreLessonGroupActivity;
    }

    @Override
    public final void  onClick(DialogInterface dialogInterface, int i) {
        // Code 0 calls openPlayStore and then finishes the activity, code 1 only finishes it, and
        // any other code opens the group menu without finishing.
        switch (this.action) {
            case 0:
                Activity activity = this.activity;
                IntentHelper.openPlayStore(activity);
                activity.finish();
                return;
            case 1:
                this.activity.finish();
                return;
            default:
                FCStoreLessonGroupActivity.openGroupMenu(this.activity);
                return;
        }
    }
}
