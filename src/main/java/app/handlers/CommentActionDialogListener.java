/*
 * Dialog button handler that hands the chosen comment to the comment activity's cancellable task
 * runner. Kind 0 selects task code 6 and every other kind selects 5.
 */
package app.handlers;

import android.content.DialogInterface;

import app.model.Comment3;
import com.dralevel.somoim.ui.FCNGCommentActivity;

public final class CommentActionDialogListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final FCNGCommentActivity activity;
    public final Comment3 comment;
    public CommentActionDialogListener(FCNGCommentActivity activity, Comment3 comment, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.comment = comment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0: {
                // The dialog's which argument is ignored. Only the kind fixed at construction
                // decides the task, and the comment is passed as the only element of the argument
                // array.
                activity.executeCancellable(6, new Object[]{comment});
            } break;
            default: {
                activity.executeCancellable(5, new Object[]{comment});
            } break;
        }
    }
}
