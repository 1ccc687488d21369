/*
 * Applies a confirmed admin or manager change for one member to the event screen's member list and
 * group info, then reloads the list and shows a done toast. Mode 0 hands the admin role to
 * memberId, records value as the new admin's name and marks the current user as manager. Every
 * other mode stores value as that member's manager flag. The member list is only touched when the
 * owner's activity is present.
 */
package app.handlers;

import com.dralevel.somoim.ui.FCEventActivity;

import app.model.GroupMember;
import app.model.UserInfo;
import app.util.PurchaseHelper;

public final class EventUpdateTask implements Runnable {
    public final int mode;
    public final EventGroupInfoFragment owner;
    public final String memberId;
    public final String value;

    public EventUpdateTask(EventGroupInfoFragment owner, String memberId, String value, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.memberId = memberId;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                FCEventActivity activity = (FCEventActivity) owner.activity;
                if (activity != null) {
                    // The current user is matched by the fcid of the singleton user info.
                    String myId = UserInfo.getInstance().fcid;
                    for (GroupMember member : (java.util.List<GroupMember>) activity.memberList) {
                        if (member.memberId.equals(memberId)) {
                            member.isAdm = "Y";
                        } else if (member.memberId.equals(myId)) {
                            member.isManager = "Y";
                        }
                    }
                }
                // Group info is updated even when the activity is absent.
                owner.getGroupInfo().adminId = memberId;
                owner.getGroupInfo().adminName = value;
                owner.getGroupInfo().amIManager = "Y";
                FCEventActivity eventActivity = (FCEventActivity) owner.activity;
                if (eventActivity != null) eventActivity.needsReload = true;
                owner.reloadAdapter();
                PurchaseHelper.showToastOnUi(0, owner.getActivity(), "처리되었습니다.");
                break;
            }
            default: {
                FCEventActivity activity = (FCEventActivity) owner.activity;
                if (activity != null) {
                    for (GroupMember member : (java.util.List<GroupMember>) activity.memberList) {
                        if (member.memberId.equals(memberId)) {
                            member.isManager = value;
                            // Stops at the first member whose id matches.
                            break;
                        }
                    }
                }
                owner.reloadAdapter();
                PurchaseHelper.showToastOnUi(0, owner.getActivity(), "처리되었습니다.");
                break;
            }
        }
    }
}
