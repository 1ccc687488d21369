/*
 * Answers text entry and interest taps from the feed profile screen by acting on
 * FCFeedProfileActivity.
 */
package app.handlers;

import app.listener.RecommendClickListener;
import app.model.Interest2;
import app.ui.TextCallback;
import com.dralevel.somoim.ui.FCFeedProfileActivity;

public final class FeedProfileCallback implements RecommendClickListener, TextCallback {
   public final FCFeedProfileActivity activity;

   public FeedProfileCallback(FCFeedProfileActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onValue(String text) {
      Object[] args = new Object[1];
      FCFeedProfileActivity activity = this.activity;
      // The entered text gets the "(name에게만) " prefix for the profile's person and goes to worker
      // action 3 as the single argument.
      args[0] = "(" + activity.person.name + "에게만) " + text;
      activity.runOnWorker(3, args);
   }

   @Override
   public void onRecommendClick(Interest2 item) {
      String value = item.name;
      if(value != null) {
         // Only names that start with "+" once spaces are removed, such as " + 5", expand the
         // list. showAllInterests is set before the three reload calls run.
         if(value.replace(" ", "").startsWith("+")) {
            FCFeedProfileActivity activity = this.activity;
            activity.showAllInterests = true;
            activity.loadInterests();
            activity.setupInterestChips();
            activity.reloadData();
         }
      }
   }

   @Override
   public void onDismiss() {
   }
}
