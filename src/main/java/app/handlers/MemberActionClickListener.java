/*
 * Sends a click on a member row's action to the event member activity; each listener is bound at
 * construction to one member and one action code. Codes 0 and 4 ask to change the manager role
 * with "N" and "Y", codes 1 and 3 both ask to hand over admin, and code 2 and any other code
 * handle a ban with "N" and "Y".
 */
package app.handlers;

import android.view.View;

import app.model.GroupMember;

import com.dralevel.somoim.ui.FCEventMemberActivity;

public final class MemberActionClickListener implements View.OnClickListener {

    public final int action;
    public final EventMemberAdapter host;

    public final GroupMember member;

    public MemberActionClickListener(EventMemberAdapter host, GroupMember member, int action) {
        this.action = action;
        this.host = host;
        this.member = member;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                FCEventMemberActivity.confirmManagerChange(host.activity, member, "N");
                return;
            case 1:
                FCEventMemberActivity.confirmYieldAdmin(host.activity, member);
                return;
            case 2:
                host.activity.handleBanMember(member, "N");
                return;
            case 3:
                FCEventMemberActivity.confirmYieldAdmin(host.activity, member);
                return;
            case 4:
                FCEventMemberActivity.confirmManagerChange(host.activity, member, "Y");
                return;
            default:
                host.activity.handleBanMember(member, "Y");
                return;
        }
    }
}
