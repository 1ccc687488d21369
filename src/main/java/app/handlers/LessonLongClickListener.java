/*
 * Long-click handler for the lesson article screen. Code 0 opens the comment menu for the pressed
 * view, and any other code copies the comment's text to the clipboard unless the comment is
 * blocked.
 */
package app.handlers;

import android.view.View;

import com.dralevel.somoim.ui.FCLessonArticleActivity;

import app.model.Comment3;
import app.util.IntentHelper;

public final class LessonLongClickListener implements View.OnLongClickListener {
	public final FCLessonArticleActivity activity;
	public final int action;

	public LessonLongClickListener(FCLessonArticleActivity host, int i) {
		action = i;
		activity = host;
	}

	@Override
	public final boolean onLongClick(View view) {
		switch (action) {
			case 0:
				FCLessonArticleActivity.showCommentMenu(activity, view);
				break;

			default:
				// The view's id is used as the comment's index in activity.comments.
				Comment3 comment = (Comment3) activity.comments.get(view.getId());
				if (!comment.isBlocked()) {
					IntentHelper.copyToClipboard(activity, comment.content);
				}
				break;
		}
		// true consumes the long click in both branches.
		return true;
	}
}
