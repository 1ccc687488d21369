package app.handlers;

import com.dralevel.somoim.ui.FCTripArticleActivity;

import app.model.Comment3;
import app.util2.PurchaseHelper;

/**
 * Applies a comment change on the trip article screen. Action 0 adds the comment, 1 updates it and
 * any other value removes it.
 */
public final class ArticleUpdateTask4 implements Runnable {
  private final int action;
  private final FCTripArticleActivity activity;
  private final Comment3 item;

  public ArticleUpdateTask4(FCTripArticleActivity activity, Comment3 item, int action) {
    this.action = action;
    this.activity = activity;
    this.item = item;
  }

  public final void run() {
    switch (action) {
      case 0:
        activity.commentAdapter.addComment(item);
        // The input is cleared only after the comment is in the adapter.
        activity.commentBar.editText.setText("");
        activity.refreshComments();
        activity.scrollToBottom();
        activity.hideProgress();
        // The emoticon panel is closed only if it is open, and focus goes back to the comment bar.
        if (activity.isPanelOpen) {
          activity.emoticonPanel.hide();
          activity.commentBar.setFocus(true);
        }
        break;
      case 1:
        activity.commentAdapter.updateComment(item);
        activity.refreshComments();
        PurchaseHelper.showToastOnUi(0, activity, "수정되었습니다.");
        break;
      default:
        activity.commentAdapter.removeComment(item);
    }

  }
}
