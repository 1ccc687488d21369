/*
 * Runnable that hands its stored activity, title, message and callback to the static
 * FCArticleActivity.onCommentPushSaved and does no other work; mode only decides the two boolean
 * arguments and the extra text.
 */
package app.handlers;

import com.dralevel.somoim.ui.FCArticleActivity;
import app.state.MemberViewHolder;

public final class ArticleActivityTask implements Runnable {

  public final int mode;

  public final FCArticleActivity activity;
  public final String			title;
  public final String			message;
  public final MemberViewHolder				callback;
  public ArticleActivityTask(FCArticleActivity activity, String title, String message, MemberViewHolder callback, int mode) {
    this.mode = mode;
    this.activity = activity;
    this.title = title;
    this.message = message;
    this.callback = callback;
  }

  @Override
  public void run() {
    // Only mode 0 passes a fixed text. Mode 1 sets the last flag and mode 2 sets the first. Any
    // other value passes both flags false and null text.
    switch (mode) {
      case 0:
        FCArticleActivity.onCommentPushSaved(activity, false, title, message, callback, "잠시 후 다시 시도해주세요.", false);
        break;
      
      case 1:
        FCArticleActivity.onCommentPushSaved(activity, false, title, message, callback, null, true);
        break;
      
      case 2:
        FCArticleActivity.onCommentPushSaved(activity, true, title, message, callback, null, false);
        break;
      default:
        FCArticleActivity.onCommentPushSaved(activity, false, title, message, callback, null, false);
        break;

    }
  }
}
