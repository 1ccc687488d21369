/*
 * Runs one of four follow-up steps for the article editor, chosen by action. Action 0 focuses the
 * rich editor, 1 loads the article's HTML into it, and 2 shows the tag example. Any other code
 * completes a successful edit and closes the screen.
 */
package app.handlers;

import android.content.Intent;

import com.dralevel.somoim.libs.richeditor.FCRichEditor;
import com.dralevel.somoim.ui.FCCreateArticleActivity;

import app.core.AppContext;
import app.util.PurchaseHelper;
import app.util.SomoimUtil;

import java.util.ArrayList;

public final class ProgressLogTag implements Runnable {
  private final int action;
  private final FCCreateArticleActivity activity;

  public ProgressLogTag(FCCreateArticleActivity activity, int action) {
    this.action = action;
    this.activity = activity;
  }

  public final void run() {
    switch (action) {
      case 0: {
        FCRichEditor editor = activity.inputEditor;
        // If the editor does not exist yet, the focus request is dropped. Otherwise the view takes
        // Android focus and RE.focus() runs inside the editor's page.
        if (editor != null) {
          editor.requestFocus();
          editor.execJavascript("javascript:RE.focus();");
        }
        break;
      }
      case 1:
        activity.inputEditor.setHtml(activity.article.content);
        break;
      case 2:
        activity.showTagExample();
        break;
      default: {
        // The completion branch shows an "edited" toast and replaces the cleared attachments with
        // a fresh empty list. It also sets FCEventActivity.needsReload before notifying other
        // screens.
        PurchaseHelper.showToastOnUi(0, activity, "수정되었습니다.");
        activity.clearAttachments();
        activity.attachments = new ArrayList<>();
        com.dralevel.somoim.ui.FCEventActivity.needsReload = true;
        // Notify other screens that the article was edited.
        Intent intent = new Intent("com.dralevel.somoim.BC_TOTAL");
        intent.putExtra("type", 63);
        intent.putExtra("article", activity.article);
        // The vote extra is present only when hasVote() is true, so receivers must treat it as
        // optional.
        if (activity.hasVote()) {
          intent.putExtra("vote", activity.vote);
        }
        SomoimUtil.sendLocalBroadcast(AppContext.context, intent, true);
        // The broadcast is sent before the progress indicator is hidden and the activity finishes.
        activity.hideProgress();
        activity.finish();
      }
    }

  }
}
