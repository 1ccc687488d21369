/*
 * Callbacks for FCNGArticleActivity. visitAction starts request 3 for a given comment, onPrevious
 * turns the input box text into a new comment and starts request 2, and onNext shows the input
 * box. The remaining callbacks return false or do nothing.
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
import com.dralevel.somoim.ui.FCNGArticleActivity;

public final class NGArticleCallbacks implements ConditionVisitor, PageListener {
    public final FCNGArticleActivity activity;

    public NGArticleCallbacks(FCNGArticleActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public boolean visitCondition(CommentItem item) {
        return false;
    }

    @Override
    public boolean visitAction(Comment3 comment) {
        try {
            this.activity.startRequest(3, comment);
            // Returns true only when startRequest returns without throwing; on an exception it is
            // logged and false is returned.
            return true;
        } catch (Exception e) {
            SomoimHelper.logException(e);
            return false;
        }
    }

    @Override
    public void onDismiss() {
        boolean refresh = FCNGArticleActivity.needsRefresh;
    }

    @Override
    public boolean visitTrigger(Comment comment) {
        return false;
    }

    @Override
    public void onPrevious() {
        String text = ViewHelper.getTrimmedText(this.activity.inputBox.editText);
        try {
            // Blank or whitespace-only input sends nothing.
            if (TextHelper.isBlank(text)) {
                return;
            }
            Comment3 comment = new Comment3();
            comment.content = text;
            // The comment is marked "N" only when the comment view is open and its open checkbox
            // is unchecked; every other combination gives "Y".
            comment.open = this.activity.commentViewOpened && !this.activity.openCommentView.checked ? "N" : "Y";
            this.activity.startRequest(2, comment);
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    @Override
    public void onNext() {
        boolean refresh = FCNGArticleActivity.needsRefresh;
        this.activity.showInputBox();
    }
}
