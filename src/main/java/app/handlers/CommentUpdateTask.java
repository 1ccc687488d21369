/*
 * Applies the result of a comment operation to the comment screen, chosen by the code given at
 * construction. Code 0 inserts the new comment by time, clears the input and the reply target, and
 * refreshes. Code 1 replaces the edited comment, reloads the list and shows a toast that the
 * comment was edited. Any other code removes the comment by its key.
 */
package app.handlers;

import app.model.Comment3;
import app.util.PurchaseHelper;
import com.dralevel.somoim.ui.FCNGCommentActivity;

public final class CommentUpdateTask implements Runnable {
    
    public final int kind;
    public final FCNGCommentActivity activity;
    public final Comment3 item;
    
    public CommentUpdateTask(FCNGCommentActivity target, Comment3 value, int code) {
        this.kind = code;
        this.activity = target;
        this.item = value;
    }
    
    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.activity.replyList.addSortedByTime(this.item);
                this.activity.inputBar.editText.setText("");
                // Clearing parentComment means the next text typed is not attached as a reply to
                // the previous target.
                this.activity.parentComment = null;
                this.activity.reloadData();
                this.activity.scheduleRefresh();
                this.activity.onCleanup();
                // When the comment bar was open, its checked state and the edit button are shown
                // again after the refresh.
                if (this.activity.commentBarShown) {
                    this.activity.openCommentBar.revealChecked();
                    this.activity.inputBar.setEditButtonVisible(true);
                }
                break;
            case 1:
                this.activity.replyList.updateItem(this.item);
                this.activity.reloadData();
                PurchaseHelper.showToastOnUi(0, this.activity, "수정되었습니다.");
                break;
            default:
                // This branch removes the item from replyList but does not call reloadData, unlike
                // the other two branches.
                this.activity.replyList.removeByItemKey(this.item);
                break;
        }
    }
}
