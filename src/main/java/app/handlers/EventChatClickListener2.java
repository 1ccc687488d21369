/*
 * Routes clicks in the event chat screen to FCEventChatActivity, with mode picking the action. The
 * panel modes only collapse or expand memberPanel when it exists. The profile modes look up a
 * GroupMember by name, wrap it in a UserProfile2 with the name forced, and call openProfile.
 */
package app.handlers;

import android.view.View;

import app.model.ChatMessage;
import app.model.GroupMember;
import app.model.UserProfile2;
import app.util.SomoimHelper;
import com.dralevel.somoim.ui.FCEventChatActivity;
import com.dralevel.somoim.ui.FCWebBrowserActivity;
import com.dralevel.somoim.view.EmoticonPanel;

public final class EventChatClickListener2 implements View.OnClickListener {
   public final int mode;
   public final FCEventChatActivity activity;

   public EventChatClickListener2(FCEventChatActivity activity, int mode) {
      this.mode = mode;
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      FCEventChatActivity activity = this.activity;
      switch(this.mode) {
      case 0:
         EmoticonPanel collapsePanel = activity.memberPanel;
         if(collapsePanel != null) {
            collapsePanel.collapse();
         }
         return;
      case 1:
         EmoticonPanel expandPanel = activity.memberPanel;
         if(expandPanel != null) {
            expandPanel.expand();
         }
         return;
      case 2:
         // Mode 2 posts ChatTaskRunnable mode 0 to the UI thread instead of running it here.
         activity.runOnUiThread(new ChatTaskRunnable(activity, 0));
         return;
      case 3:
         activity.refreshView();
         return;
      case 4:
         try {
            // Here the tag is a ChatMessage, and the profile opens with that message and a null
            // member; the default mode passes the member and a null message instead.
            ChatMessage message = (ChatMessage)view.getTag();
            String senderName = message.senderName;

            // The inner try logs failures in the lookup and the profile opening; the outer try
            // catches a tag that is not a ChatMessage.
            try {
               GroupMember member = activity.findMemberByName(senderName);
               UserProfile2 profile = new UserProfile2(member);
               profile.name = senderName;
               activity.openProfile(profile, (GroupMember)null, message);
            } catch (Exception e) {
               SomoimHelper.logException(e);
            }
         } catch (Exception e) {
            SomoimHelper.logException(e);
         }
         return;
      case 5:
         String url = (String)view.getTag();
         // A null URL tag does nothing.
         if(url != null) {
            FCWebBrowserActivity.openUrl(activity, url);
         }
         return;
      default:
         try {
            // In the default mode the tag is the member's name as a String, and a failed cast or
            // lookup is only logged.
            String memberName = (String)view.getTag();
            GroupMember member = activity.findMemberByName(memberName);
            UserProfile2 profile = new UserProfile2(member);
            profile.name = memberName;
            activity.openProfile(profile, member, (ChatMessage)null);
         } catch (Exception e) {
            SomoimHelper.logException(e);
         }
         return;
      }
   }
}
