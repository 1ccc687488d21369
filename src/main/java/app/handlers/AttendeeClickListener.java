/*
 * Handles taps on a row of an event's attending-members list, whose host must be an
 * FCEventAttendingMembersActivity. Type 0 opens the tapped member's feed profile. Any other type
 * asks the user to confirm forcibly cancelling that member's attendance and passes the answer to a
 * DialogActionListener2.
 */
package app.handlers;

import android.os.Bundle;
import android.view.View;

import app.model.GroupMember;
import app.model.UserInfo;
import app.model.UserProfile2;
import app.ui.ScreenAdapter;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import com.dralevel.somoim.ui.FCEventAttendingMembersActivity;
import com.dralevel.somoim.ui.FCProfileActivity;
import app.strings.StringUtil;

public final class AttendeeClickListener implements View.OnClickListener {
    public final GroupMember member;
    public final int type;
    public final ScreenAdapter holder;

    public AttendeeClickListener(final ScreenAdapter holder, final GroupMember member, final int type) {
        this.type = type;
        this.holder = holder;
        this.member = member;
    }

    @Override
    public void onClick(final View view) {
        UserProfile2 userProfile2;
        switch (this.type) {
            case 0:
                final FCEventAttendingMembersActivity list = (FCEventAttendingMembersActivity) this.holder.host;
                // Value unused; only the static field access matters.
                int unused = FCEventAttendingMembersActivity.DEFAULT_INDEX;
                try {
                    // For the current user, the profile is built from the UserInfo singleton
                    // instead of the list's member record.
                    if (this.member.isMe()) {
                        userProfile2 = new UserProfile2(UserInfo.getInstance());
                    } else {
                        userProfile2 = new UserProfile2(this.member);
                    }
                    final Bundle bundle = new Bundle();
                    bundle.putString("groupId", list.group.groupId);
                    // Both keys carry the same group id.
                    bundle.putString("linkedGroupId", list.group.groupId);
                    bundle.putParcelable("groupMember", this.member);
                    FCProfileActivity.openFeedProfile(list, 269, userProfile2, bundle);
                } catch (final Exception l) {
                    SomoimHelper.logException(l);
                }
                break;
            default:
                final FCEventAttendingMembersActivity list2 = (FCEventAttendingMembersActivity) this.holder.host;
                int unused2 = FCEventAttendingMembersActivity.DEFAULT_INDEX;
                // The message is the member's name followed by a question asking whether to
                // forcibly cancel their attendance.
                PurchaseHelper.showOkDialog(list2, StringUtil.build(new StringBuilder(), this.member.memberName, "님의 참석을\n강제로 취소하시겠습니까?"), new DialogActionListener2(list2, 1, this.member));
                break;
        }
    }
}
