/*
 * Listener for FCTripArticleActivity that answers its comment-visitor and paging callbacks.
 * Condition and trigger checks always decline, an action posts the comment through activity task
 * 3, and the previous and next callbacks submit the typed comment or open the comment input.
 */
package app.handlers;

import app.model.Comment;
import app.model.Comment3;
import app.model.CommentItem;
import app.ui.ConditionVisitor;
import app.ui.PageListener;
import app.ui.ViewHelper;
import app.util.SomoimHelper;
import app.util.TextHelper;
import com.dralevel.somoim.ui.FCTripArticleActivity;

public final class TripArticleCallback
        implements ConditionVisitor, PageListener
{
    public final FCTripArticleActivity activity;

    public TripArticleCallback(FCTripArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean visitCondition(CommentItem item) {
        return false;
    }

    @Override
    public boolean visitAction(Comment3 comment)
    {
        // Returns true only when executeTask returns without throwing; a failure is logged and
        // reported as false.
        try {
            activity.executeTask(3, comment);
            return true;
        } catch (Exception e) {
            SomoimHelper.logException(e);
            return false;
        }
    }

    @Override
    public void onDismiss() {
        int defaultZero = FCTripArticleActivity.DEFAULT_TYPE;
    }

    @Override
    public boolean visitTrigger(Comment comment) {
        return false;
    }

    @Override
    public void onPrevious()
    {
        FCTripArticleActivity activity = this.activity;
        String text = ViewHelper.getTrimmedText(activity.inputView.editText);
        try {
            // Input that is blank after trimming sends nothing.
            if (TextHelper.isBlank(text)) return;

            Comment3 comment = new Comment3();
            comment.content = text;
            // open is "N" only when open comments are enabled and openCommentView is not checked;
            // every other case gives "Y".
            comment.open = (activity.openCommentEnabled && !activity.openCommentView.checked) ? "N" : "Y";
            activity.executeTask(2, comment);
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    @Override
    public void onNext() {
        int defaultZero = FCTripArticleActivity.DEFAULT_TYPE;
        activity.showCommentInput();
    }
}
