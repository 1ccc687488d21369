package app.handlers;

import com.dralevel.somoim.ui.FCEventActivity;
import com.dralevel.somoim.view.FCRelativeLayout;
import com.dralevel.somoim.view.SwipeListener;

import app.util2.SomoimHelper;

public final class EventSwipeListener implements SwipeListener {
   public final EventGroupInfoFragment owner;

   public EventSwipeListener(EventGroupInfoFragment owner) {
      this.owner = owner;
   }

   @Override
   public final void onSwipe(FCRelativeLayout.SwipeDirection direction) {
      try {
         // Only a right-to-left swipe acts, selecting tab 1. Left-to-right and other directions
         // are ignored, and a missing host activity is skipped.
         if(direction != FCRelativeLayout.SwipeDirection.LR && direction == FCRelativeLayout.SwipeDirection.RL) {
            FCEventActivity activity = (FCEventActivity)this.owner.hostActivity;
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
