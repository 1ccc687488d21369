/*
 * Applies one change to a TodayEventPopup2. Action 0 reads flag as a membership state and rebuilds
 * the popup's member list. Any other action posts flag as a comment through writeComment. The
 * flags Y, N and H each remove the current user's entry from a copy of the list. Y then adds the
 * user back as type 1 and H as type 2, while N leaves the user out.
 */
package app.ui;

import java.util.ArrayList;

import app.model.GroupMember2;
import app.model.UserInfo;
import app.util.SomoimHelper;

public final class ListUpdateRunnable implements Runnable {
	
	public final TodayEventPopup2 owner;
	public final String flag;
	public final int action;
	
	public ListUpdateRunnable(TodayEventPopup2 owner, String flag, int action) {
		this.action = action;
		this.owner = owner; this.flag = flag;
	}

	@Override
	public final void run() {
		switch(action) {
		case 0:
		{
			String gp_id = flag;
			TodayEventPopup2 owner = this.owner;
			try {
				String groupId = owner.eventInfo.groupId;
				UserInfo myInfo = UserInfo.getInstance();
				// Works on a shallow copy, so owner.members is replaced only by the rebuilt list
				// and never edited in place. A flag other than Y, N or H leaves it untouched.
				ArrayList<GroupMember2> list = (ArrayList<GroupMember2>)owner.members.clone();
				// 멤버로 추가
				if(gp_id.equals("Y")) {
					TodayEventPopup2.removeMember(UserInfo.getInstance().fcid, list);
					GroupMember2 addedMember = new GroupMember2(); {
						addedMember.groupId = groupId;
						addedMember.fcid = myInfo.fcid;
						addedMember.nickname = myInfo.nickname;
						addedMember.keyword = myInfo.keyword;
						addedMember.type = 1;
					}
					list.add(addedMember);
					owner.members = owner.buildMemberList(list);
				}
				// 추가 취소됨
				else if(gp_id.equals("N")) {
					TodayEventPopup2.removeMember(UserInfo.getInstance().fcid, list);
					owner.members = owner.buildMemberList(list);
				}
				// 히든 멤버.
				else if(gp_id.equals("H")) {
					TodayEventPopup2.removeMember(UserInfo.getInstance().fcid, list);
					GroupMember2 addedMember = new GroupMember2();  {
						addedMember.groupId = groupId;
						addedMember.fcid = myInfo.fcid;
						addedMember.nickname = myInfo.nickname;
						addedMember.keyword = myInfo.keyword;
						addedMember.type = 2;
					}
					list.add(addedMember);
					owner.members = owner.buildMemberList(list);
				}
			}
			catch(Exception e) {
				SomoimHelper.logException(e);
			}
			break;
		}
		default:
		{
			owner.writeComment(flag);
		}
		}
	}
}
