/*
 * Applies a membership change to an event screen. Mode 0 updates chat state for the user and
 * reports whether the chat was joined or left. Mode 1 marks that member as banned, and any other
 * mode removes the member from memberList. Modes other than 0 reload the group-info list only when
 * tab 0 is current and its fragment exists, then show a done toast.
 */
package app.handlers;

import app.model.GroupMember;
import app.util.PurchaseHelper;
import app.util.SomoimUtil;

import com.dralevel.somoim.ui.FCEventActivity;

import java.util.ArrayList;

public final class EventChatTask implements Runnable {
    public final int mode;
    public final String userId;
    public final FCEventActivity activity;

    public EventChatTask(FCEventActivity fCEventActivity, String str, int i) {
        this.mode = i;
        this.activity = fCEventActivity;
        this.userId = str;
    }

    @Override
    public final void run() {
        switch (this.mode) {
	        case 0:
	            // The toast and the joined/left callback below are chosen by isChatJoined as it
	            // stands after updateChatState and the tab 3 refresh.
	            this.activity.updateChatState(this.userId);
	            this.activity.updateMenu();
	            if (this.activity.currentTab == 3) {
	                this.activity.reloadTab(3);
	                this.activity.refreshLayout();
	            }
	            if (this.activity.isChatJoined) {
	                PurchaseHelper.showToastOnUi(0, this.activity, "채팅방에 입장하셨습니다.");
	                this.activity.onChatJoined();
	                return;
	            }
	            PurchaseHelper.showToastOnUi(0, this.activity, "채팅방을 나가셨습니다.");
	            this.activity.onChatLeft();
	            return;
	        case 1:
	            FCEventActivity fCEventActivity = this.activity;
	            String str = this.userId;
	            ArrayList memberList = fCEventActivity.memberList;
	            int size = memberList.size();
	            int index = 0;
	            while (index < size) {
	                Object obj = memberList.get(index);
	                index++;
	                GroupMember groupMember = (GroupMember) obj;
	                // Only the first member with a matching id is flagged, and the loop then
	                // stops. If no member matches, the list is unchanged but the toast still
	                // shows.
	                if (groupMember.memberId.equals(str)) {
	                    groupMember.isBan = "Y";
	                    break;
	                }
	            }
	            if (this.activity.currentTab == 0 && this.activity.groupInfoFragment != null) {
	                this.activity.groupInfoFragment.reloadAdapter();
	            }
	            PurchaseHelper.showToastOnUi(0, this.activity, "처리되었습니다.");
	            return;
	        default:
	            ArrayList arrayList = this.activity.memberList;
	            SomoimUtil.removeMemberFromArray(this.userId, arrayList);
	            if (this.activity.currentTab == 0 && this.activity.groupInfoFragment != null) {
	                this.activity.groupInfoFragment.reloadAdapter();
	            }
	            PurchaseHelper.showToastOnUi(0, this.activity, "처리되었습니다.");
	            return;
        }
    }
}
