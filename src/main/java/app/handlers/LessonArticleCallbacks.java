/*
 * Connects the lesson article screen's comment callbacks to FCLessonArticleActivity. onPrevious
 * turns the trimmed input-bar text into a new Comment3 and hands it to runOnWorker with code 2.
 * visitAction passes an existing Comment3 with code 3, and onNext shows the input bar.
 * visitCondition and visitTrigger always return false and onDismiss does nothing.
 */
package app.handlers;

import com.dralevel.somoim.ui.FCLessonArticleActivity;

import app.model.Comment;
import app.model.CommentItem;
import app.model.Comment3;
import app.ui.ConditionVisitor;
import app.ui.PageListener;
import app.ui.ViewHelper;
import app.util.SomoimHelper;
import app.util.TextHelper;

//lesson article inputbar controller
public final class LessonArticleCallbacks implements ConditionVisitor, PageListener {

	public final FCLessonArticleActivity activity;
	
	public LessonArticleCallbacks(FCLessonArticleActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean visitCondition(CommentItem commentItem) {
		return false;
	}

	@Override
	public boolean visitAction(Comment3 comment) {
        // Returns false only when runOnWorker throws.
        try {
            activity.runOnWorker(3, comment);
        } catch (Exception e) { SomoimHelper.logException(e); return false; }
        return true;
	}

	@Override
	public boolean visitTrigger(Comment comment) {
		return false;
	}

	@Override
	public final void onPrevious() {
		// The text is read outside the try, so an exception from getTrimmedText reaches the caller
		// instead of being logged.
		String content = ViewHelper.getTrimmedText(activity.inputBar.editText);
        try {
            // Blank input is dropped without any message.
            if (TextHelper.isBlank(content)) return;
            Comment3 review = new Comment3();
            review.content = (content);
            // open is "N" only when commentOpened is set and commentOpener is not attached; every
            // other combination sends "Y".
            review.open = (activity.commentOpened && activity.commentOpener.attached == false) ? "N" : "Y";
            activity.runOnWorker(2, review);
        } catch (Exception e) { SomoimHelper.logException(e);}
	}
	
	@Override
	public final void onNext() {
        activity.showInputBar();
	}

	@Override
	public final void onDismiss() {
        //NOP
	}
}
