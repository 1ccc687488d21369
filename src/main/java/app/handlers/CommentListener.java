/*
 * Adapts FCCommentActivity to the ConditionVisitor and PageListener callbacks. Only two callbacks
 * do work: the CommentItem visit starts task 3 on the activity, and the previous-page callback
 * sends the input bar's trimmed text as a comment. The other visits return false, and onNext does
 * nothing.
 */
package app.handlers;

import app.model.Comment;
import app.model.Comment3;
import app.model.CommentItem;
import app.model.ItemList;
import app.ui.ConditionVisitor;
import app.ui.PageListener;
import app.ui.ViewHelper;
import app.util.SomoimHelper;

import com.dralevel.somoim.ui.FCCommentActivity;

public final class CommentListener implements ConditionVisitor, PageListener {

    public final FCCommentActivity activity;

    public CommentListener(FCCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean visitTrigger(Comment comment) {
        return false;
    }

    @Override
    public boolean visitCondition(CommentItem comment) {
        try {
            // Task 3 receives the visited item. A return of true tells the caller the item was
            // handled, while any exception is logged and reported as false.
            activity.executeCancellable(3, comment);
            return true;
        } catch (Exception e) {
            SomoimHelper.logException(e);
            return false;
        }
    }

    @Override
    public boolean visitAction(Comment3 action) {
        return false;
    }

    @Override
    public void onDismiss() {
        ItemList oldComments = FCCommentActivity.pendingComments;
    }

    @Override
    public void onNext() {
    }

    @Override
    public void onPrevious() {
        // The previous-page callback sends whatever the input bar holds, trimmed, with null as the
        // second argument.
        activity.sendComment(
                ViewHelper.getTrimmedText(activity.inputBar.editText),
                null);
    }

}
