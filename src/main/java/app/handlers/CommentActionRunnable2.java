/*
 * Runs one of three deferred actions on the comment screen, chosen by caseIndex: closing the
 * suggestion popup, refreshing the list, or hiding the selected emoticon and dropping the pending
 * attachment.
 */
package app.handlers;

import com.dralevel.somoim.ui.FCCommentActivity;

public final class CommentActionRunnable2 implements Runnable {

	public final FCCommentActivity activity;
	public final int caseIndex;

	public CommentActionRunnable2(FCCommentActivity activity, int caseIndex) {
		this.caseIndex = caseIndex;
		this.activity = activity;
	}

	@Override
	public final void run() {
		switch (caseIndex) {
		case 0:
			// The popup is dismissed only while the ready flag is set, and the flag is cleared
			// afterwards either way.
			if (activity.suggestionReady == true) {
                if (activity.suggestionPopup != null) {
                    activity.suggestionPopup.dismissPopup();
                }
            }

			activity.suggestionReady = false;
			return;
		case 1:
			FCCommentActivity.refreshListOnUiThread(activity);
			return;
		// Any caseIndex other than 0 or 1 lands here.
		default:
			if (activity.selectedEmoticon != null) {
				activity.selectedEmoticon.hideView();
			}
			activity.pendingAttachment = null;
			return;
		}
	}

}
