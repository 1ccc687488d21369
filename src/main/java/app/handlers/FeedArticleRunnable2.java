/*
 * Runs one of two follow-up actions for the feed article screen. Mode 0 loads the article through
 * the activity's static loadArticle, and any other mode refreshes the pendingRequest adapter.
 */
package app.handlers;

import app.base.SectionListAdapter;
import app.util.SomoimHelper;
import com.dralevel.somoim.ui.FCFeedArticleActivity;

public final class FeedArticleRunnable2 implements Runnable {
   public final int mode;
   public final FCFeedArticleActivity activity;

   public FeedArticleRunnable2(FCFeedArticleActivity activity, int mode) {
      this.mode = mode;
      this.activity = activity;
   }

   @Override
   public final void run() {
      FCFeedArticleActivity activity = this.activity;
      switch(this.mode) {
      case 0:
         FCFeedArticleActivity.loadArticle(activity);
         return;
      default:
         try {
            SectionListAdapter adapter = activity.pendingRequest;
            // A null pendingRequest leaves nothing to refresh; exceptions from the refresh are
            // only logged.
            if(adapter != null) {
               adapter.refresh();
               return;
            }
         } catch (Exception e) {
            SomoimHelper.logException(e);
            return;
         }
      }
   }
}
