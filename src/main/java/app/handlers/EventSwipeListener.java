/*
 * Switches the event screen to tab 1 when the group info fragment reports a right-to-left swipe.
 */
package app.handlers;

import com.dralevel.somoim.ui.FCEventActivity;
import com.dralevel.somoim.view.FCRelativeLayout;

import app.util.SomoimHelper;

public final class EventSwipeListener implements FCRelativeLayout.SwipeActionListener {
   public final EventGroupInfoFragment owner;

   public EventSwipeListener(EventGroupInfoFragment owner) {
      this.owner = owner;
   }

   @Override
   public final void swipe(FCRelativeLayout.SwipeAction direction) {
      try {
         // Only RL passes this test, so LR and any other direction do nothing. A null activity is
         // skipped, and exceptions are logged.
         if(direction != FCRelativeLayout.SwipeAction.LR && direction == FCRelativeLayout.SwipeAction.RL) {
            FCEventActivity activity = (FCEventActivity)this.owner.activity;
            if(activity != null) {
               activity.selectTab(1);
               return;
            }
         }
      } catch (Exception e) {
         SomoimHelper.logException(e);
      }
   }
}
