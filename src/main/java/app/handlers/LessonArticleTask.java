/*
 * Runnable that applies one comment change to a lesson article activity's comment list; mode
 * chooses add (0), update (1) or remove (any other value).
 */
package app.handlers;

import com.dralevel.somoim.ui.FCLessonArticleActivity;
import app.model.Comment3;
import app.util.PurchaseHelper;

public final class LessonArticleTask implements Runnable {

  public final int mode;

  public final FCLessonArticleActivity activity;
  public final Comment3 item;

  public LessonArticleTask(FCLessonArticleActivity activity, Comment3 item, int mode) {
    this.mode = mode;
    this.activity = activity;
    this.item = item;
  }

  @Override
  public void run() {
    switch (mode) {
      case 0:
        // After adding, the input field is cleared and the view is reloaded and refreshed. The
        // comment opener and edit button are touched only while commentOpened is true.
        activity.comments.add(item);
        activity.inputBar.editText.setText("");
        activity.reloadData();
        activity.scheduleRefresh();
        activity.onCleanup();
        if (activity.commentOpened) {
          activity.commentOpener.revealChecked();
          activity.inputBar.setEditButtonVisible(true);
        }
        break;
      
      case 1:
        activity.comments.updateItem(item);
        activity.reloadData();
        // The update path also shows a fixed toast text. Removal does nothing beyond changing the
        // list.
        PurchaseHelper.showToastOnUi(0, activity, "수정되었습니다.");
        break;
      default:
        activity.comments.remove(item);
        break;

    }
  }
}
