/*
 * Applies a member role change to an FCEventMemberActivity's in-memory member lists, then posts a
 * list refresh to the UI thread and shows a done toast. Each branch updates both members and
 * searchResults, so the full list and a search result show the same state. Case 0 hands admin to
 * memberId and updates the group's admin fields. Any other actionId writes memberName into one
 * member's isManager field.
 */
package app.handlers;

import com.dralevel.somoim.ui.FCEventMemberActivity;

import java.util.Iterator;

import app.model.GroupMember;
import app.model.MoimGroup;
import app.util.PurchaseHelper;

public final class MemberUpdateRunnable implements Runnable {
    public final int actionId;
    public final FCEventMemberActivity activity;
    public final String memberId;
    public final String memberName;

    public MemberUpdateRunnable(FCEventMemberActivity fCEventMemberActivity, String str, String str2, int i) {
        this.actionId = i;
        this.activity = fCEventMemberActivity;
        this.memberId = str;
        this.memberName = str2;
    }

    @Override
    public final void run() {
        switch (actionId) {
            case 0:

                FCEventMemberActivity owner = this.activity;
                // Each entry whose memberId matches gets isAdm "Y", and the current user's own
                // entry gets isManager "Y".
                Iterator<GroupMember> it = owner.members.iterator();
                while (it.hasNext()) {
                    GroupMember next = it.next();
                    if (next.memberId.equals(this.memberId)) {
                        next.isAdm = "Y";
                    } else if (next.isMe()) {
                        next.isManager = "Y";
                    }
                }
                Iterator<GroupMember> it2 = owner.searchResults.iterator();
                while (it2.hasNext()) {
                    GroupMember next2 = it2.next();
                    if (next2.memberId.equals(this.memberId)) {
                        next2.isAdm = "Y";
                    } else if (next2.isMe()) {
                        next2.isManager = "Y";
                    }
                }
                // The group now names memberId and memberName as admin, and the current user is
                // marked as a manager with canManage true.
                MoimGroup moimGroup = owner.group;
                moimGroup.adminId = this.memberId;
                moimGroup.adminName = this.memberName;
                moimGroup.amIManager = "Y";
                owner.canManage = true;
                // MemberSearchTask with action 1 is posted only after both lists and the group
                // have changed, so it sees the new values.
                owner.runOnUiThread(new MemberSearchTask(owner, 1));

                PurchaseHelper.showToastOnUi(0, this.activity, "처리되었습니다.");
                return;
            default:
                FCEventMemberActivity owner2 = this.activity;
                // Here memberName holds the new isManager value; each loop stops at the first
                // matching memberId, so any later duplicate entry keeps its old value.
                Iterator<GroupMember> it3 = owner2.members.iterator();
                while (true) {
                    if (!it3.hasNext()) {
                        break;
                    }
                    GroupMember next3 = it3.next();
                    if (next3.memberId.equals(this.memberId)) {
                        next3.isManager = this.memberName;
                        break;
                    }
                }
                Iterator<GroupMember> it4 = owner2.searchResults.iterator();
                while (true) {
                    if (it4.hasNext()) {
                        GroupMember next4 = it4.next();
                        if (next4.memberId.equals(this.memberId)) {
                            next4.isManager = this.memberName;
                            break;
                        }
                    } else {
                        break;
                    }
                }
                owner2.runOnUiThread(new MemberSearchTask(owner2, 1));

                PurchaseHelper.showToastOnUi(0, this.activity, "처리되었습니다.");
                return;
        }
    }
}
