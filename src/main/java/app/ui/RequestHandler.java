/*
 * Answers comment visits for a TodayEventPopup2 screen. Only visitTrigger does any work, and
 * dismissal does nothing.
 */
package app.ui;

import app.model.Comment;
import app.model.Comment3;
import app.model.CommentItem;
import app.util.SomoimHelper;

public final class RequestHandler implements DismissListener, ConditionVisitor {
    public final int kind;
    public final TodayEventPopup2 screen;

    public RequestHandler(TodayEventPopup2 chatViewState, int i) {
        this.kind = i;
        this.screen = chatViewState;
    }

    private void reset() {
    }

    private void release() {
    }

    @Override
    public boolean visitCondition(CommentItem commentItem) {
        return false;
    }

    @Override
    public boolean visitAction(Comment3 comment3) {
        return false;
    }

    @Override
    public final void onDismiss() {
        switch (this.kind) {
            default:
        }
    }

    @Override
    public boolean visitTrigger(Comment comment) {
        // Starts ProfileImageUploadTask kind 5 with the comment and returns true; if starting
        // throws, it logs the error and returns false. Conditions and actions always return false.
        try {
            new ProfileImageUploadTask(this.screen, 5).execute(comment);
            return true;
        } catch (Exception e) {
            SomoimHelper.logException(e);
            return false;
        }
    }
}
