/*
 * Applies a finished comment change to the article screen. Mode 0 appends a new comment, clears
 * the input, refreshes the list and the article, runs cleanup, and collapses the comment view if
 * it is open. Mode 1 replaces an edited comment in place, refreshes, and shows a toast saying it
 * was edited. Any other mode only removes the comment from the list.
 */
package app.handlers;

import app.model.Comment3;
import app.util.PurchaseHelper;

import com.dralevel.somoim.ui.FCNGArticleActivity;

public final class NGArticleUpdateRunnable implements Runnable {
   public final int mode;
   public final FCNGArticleActivity activity;
   public final Comment3 article;

    public NGArticleUpdateRunnable(FCNGArticleActivity activity, Comment3 article, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.article = article;
    }

   @Override
   public final void run() {
      switch (this.mode) {
      case 0: {
         FCNGArticleActivity activity = this.activity;
         activity.comments.add(this.article);
         activity.inputBox.editText.setText("");
         activity.refreshView();
         activity.refreshArticle();
         activity.onCleanup();
         // The comment view is hidden and the input collapsed only if the view was open; otherwise
         // only the cleared text remains.
         if (activity.commentViewOpened) {
            activity.openCommentView.hide();
            activity.inputBox.setInputCollapsed(true);
         }
         return;
      }
      case 1: {
         FCNGArticleActivity activity = this.activity;
         activity.comments.updateItem(this.article);
         activity.refreshView();
         PurchaseHelper.showToastOnUi(0, activity, "수정되었습니다.");
         return;
      }
      default:
         this.activity.comments.remove(this.article);
         return;
      }
   }
}
