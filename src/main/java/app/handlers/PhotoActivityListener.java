/*
 * Connects the photo screen to two listener interfaces. Of the PageListener callbacks only
 * onPrevious acts: it sends the trimmed text of the input box as a comment, with a null second
 * argument. Of the ConditionVisitor callbacks only visitCondition acts: it runs cancellable task 3
 * with the comment item.
 */
package app.handlers;

import com.dralevel.somoim.ui.FCPhotoActivity;

import app.model.CommentItem;
import app.model.Comment;
import app.model.Comment3;
import app.ui.ConditionVisitor;
import app.ui.PageListener;
import app.ui.ViewHelper;
import app.util.SomoimHelper;

public final class PhotoActivityListener implements ConditionVisitor, PageListener {
    public final FCPhotoActivity activity;

    public PhotoActivityListener(FCPhotoActivity fCPhotoActivity) {
        this.activity = fCPhotoActivity;
    }

    @Override
    public void onDismiss() {
    }

    @Override
    public void onNext() {
    }

    @Override
    public void onPrevious() {
        FCPhotoActivity fCPhotoActivity = this.activity;
        fCPhotoActivity.sendComment(ViewHelper.getTrimmedText(fCPhotoActivity.inputBinding.editText), null);
    }

    @Override
    public boolean visitAction(Comment3 comment3) {
        return false;
    }

    @Override
    public boolean visitCondition(CommentItem commentItem) {
        try {
            this.activity.executeCancellable(3, commentItem);
            // Returns true once the task call returns without throwing.
            return true;
        } catch (Exception e) {
            SomoimHelper.logException(e);
            // After a logged exception, false reports the item as not handled.
            return false;
        }
    }

    @Override
    public boolean visitTrigger(Comment comment) {
        return false;
    }
}
