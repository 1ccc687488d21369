/*
 * Opens the event screen for a group tapped in the received-invitations list. Mode 0 reads the
 * group from the activity's groups list, and any other mode reads it from suffixedGroups. In both
 * cases the position comes from the clicked view's tag. Lookup failures are caught by the outer
 * try and intent building or launching failures by the inner one, and both only log.
 */
package app.handlers;

import android.view.View;

import app.model.MoimGroup;
import app.ui.MixedViewAdapter;
import app.util.SomoimHelper;

import com.dralevel.somoim.ui.FCEventActivity;
import com.dralevel.somoim.ui.FCReceivedInvitationActivity;

public final class InvitationClickListener2 implements View.OnClickListener {
   public final int mode;
   public final MixedViewAdapter holder;

    public InvitationClickListener2(MixedViewAdapter holder, int mode) {
        this.mode = mode;
        this.holder = holder;
    }

   @Override
   public final void onClick(View view) {
      switch (this.mode) {
        case 0: {
          FCReceivedInvitationActivity activity = (FCReceivedInvitationActivity) this.holder.host;
          try {
             // A null tag throws on unboxing and a non-Integer tag throws on the cast. Both, like
             // an out-of-range index, end in the outer catch.
             int index = (Integer) view.getTag();
             MoimGroup group = (MoimGroup) activity.groups.get(index);

             try {
                // 221 is the value both branches pass with the group into the event screen's
                // intent.
                activity.launch(FCEventActivity.createIntent(activity, group, 221));
             } catch (Exception e) {
                SomoimHelper.logException(e);
             }

          } catch (Exception e) {
             SomoimHelper.logException(e);
          }
          return;
        }
        default: {
          FCReceivedInvitationActivity activity = (FCReceivedInvitationActivity) this.holder.host;
          try {
             int index = (Integer) view.getTag();
             MoimGroup group = (MoimGroup) activity.suffixedGroups.get(index);

             try {
                activity.launch(FCEventActivity.createIntent(activity, group, 221));
             } catch (Exception e) {
                SomoimHelper.logException(e);
             }

          } catch (Exception e) {
             SomoimHelper.logException(e);
          }
          return;
        }
      }
   }
}
