/*
 * Turns a dialog click into a task run on FCFeedGroupTagActivity, passing the stored WriterComment
 * as the task's only argument. Action 0 runs task 4 and any other action runs task 5. The clicked
 * item index is ignored, so which task runs is decided entirely by the action chosen at
 * construction.
 */
package app.handlers;

import android.content.DialogInterface;

import app.model.WriterComment;

import com.dralevel.somoim.ui.FCFeedGroupTagActivity;

public final class FeedGroupTagDialogListener implements DialogInterface.OnClickListener {
    public final int action;
    public final FCFeedGroupTagActivity activity;
    public final WriterComment item;

    public FeedGroupTagDialogListener(FCFeedGroupTagActivity fCFeedGroupTagActivity, WriterComment writerComment, int i) {
        this.action = i;
        this.activity = fCFeedGroupTagActivity;
        this.item = writerComment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.action) {
            case 0:
                Object[] objArr = {this.item};
                this.activity.executeTask(4, objArr);
                return;
            default:
                Object[] objArr2 = {this.item};
                this.activity.executeTask(5, objArr2);
                return;
        }
    }
}
