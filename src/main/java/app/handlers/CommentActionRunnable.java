/*
 * Applies a finished comment operation to FCCommentActivity's comment list: code 0 adds a new
 * comment, code 1 applies an edit with a toast, and any other code removes the comment.
 */
package app.handlers;

import com.dralevel.somoim.ui.FCCommentActivity;

import app.model.CommentItem;
import app.util.PurchaseHelper;

public final class CommentActionRunnable implements Runnable {
    public final FCCommentActivity activity;
    public final int actionType;
    public final CommentItem comment;

    public CommentActionRunnable(FCCommentActivity activity, CommentItem comment, int actionType) {
        this.actionType = actionType;
        this.activity = activity;
        this.comment = comment;
    }

    @Override
    public final void run() {
        switch (actionType) {

            case 0: {
                FCCommentActivity activity = this.activity;
                CommentItem token = this.comment;
                // add to list
                activity.comments.addSorted(token);
                // The input text is cleared only for comments without images.
                if (!token.hasImages()) {
                    activity.inputBar.editText.setText(""); // clear
                }
                // upperComment is reset once the post is in the list, then the screen reloads and
                // a refresh is scheduled.
                activity.upperComment = null;
                activity.reloadData();
                activity.scheduleRefresh();
            }
            return;

            case 1: {
                FCCommentActivity activity = this.activity;
                activity.comments.updateFields(this.comment);
                activity.reloadData();
                PurchaseHelper.showToastOnUi(0, activity, "수정되었습니다.");
            }
            return;

            default: {
                // Unlike the other branches, removal does not call reloadData here.
                this.activity.comments.removeById(this.comment);
            }
            return;

        }
    }
}
