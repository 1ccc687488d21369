package app.handlers;

import com.dralevel.somoim.ui.FCTripArticleActivity;

import app.model.Comment3;
import app.util.PurchaseHelper;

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
        activity.comments.add(item);
        // The input is cleared only after the comment is in the list.
        activity.inputView.editText.setText("");
        activity.reloadData();
        // The new comment is the last row: the list scrolls to it.
        activity.refreshView();
        activity.refreshHeader();
        break;
      case 1:
        replaceComment(item, false);
        activity.reloadData();
        PurchaseHelper.showToastOnUi(0, activity, "수정되었습니다.");
        break;
      default:
        replaceComment(item, true);
        activity.reloadData();
    }

  }

  /** Replaces (or, with remove, drops) the listed comment that has item's comment key. */
  private void replaceComment(Comment3 comment, boolean remove) {
    for (int i = 0; i < activity.comments.size(); i++) {
      if (((Comment3) activity.comments.get(i)).getCommentKey().equals(comment.getCommentKey())) {
        if (remove) {
          activity.comments.remove(i);
        } else {
          activity.comments.set(i, comment);
        }
        return;
      }
    }
  }
}
