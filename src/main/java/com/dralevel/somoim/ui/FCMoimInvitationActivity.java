/*
 * Lets the user invite members of one of their other groups into the current group. handleIntent
 * sets currentGroup, and onCreate uses it to list every other local group. Picking a group from
 * the context menu loads that group's active members into selectedGroupMembers and clears the
 * selection. The toolbar action then asks for confirmation before runTask(1) posts the selected
 * member ids to the server. On a result code of 100, runTask records each invite in the
 * give_invites table and in sentInvites, which checkInviteStatus and canInvite consult.
 */
package com.dralevel.somoim.ui;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dralevel.somoim.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;


import app.base.ToolbarActivity;

import app.net.ApiClient;

import app.model.GroupMember;
import app.model.Interest;
import app.model.UserInfo;
import app.model.GroupSelection;
import app.model.MoimGroup;

import app.db.GiveInvitesDbHelper;
import app.db.GroupInfoHelper;
import app.db.GroupMembersDbHelper;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.SomoimUtil;
import app.util.ApiRequest;
import app.util.ApiResponse;
import app.util.MenuItemHelper;

import app.handlers.MultiTypeAdapter;
import app.handlers.MoimInvitationClickListener;
import app.handlers.UiTaskRunnable;

import app.ui.ClickDispatcher;

public class FCMoimInvitationActivity extends ToolbarActivity {

	/**
	 * Serves both as the "no status" result of checkInviteStatus and as the first id given to
	 * context menu items.
	 */
	public static final int STATE_NONE = 0;
	
	public FirebaseAnalytics analytics;

	public final MoimInvitationClickListener itemClickListener = new MoimInvitationClickListener(this, 1);

	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_moiminvitation);

        // Kept in a field because runTask logs the invite event through it after a successful
        // send.
        analytics = FirebaseAnalytics.getInstance(this);

		// currentGroup must already be set here; if it is null, building the argument array
		// throws, and groupList, selectedMembers and sentInvites all stay null.
		try {
			// Excludes the current group so the user cannot pick it as the source of invitees.
			groupList = GroupInfoHelper.getInstance().queryGroups("SELECT * FROM group_infos WHERE group_id != ?", new String[] {currentGroup.groupId}, false);
			selectedMembers = new ArrayList<GroupMember>();
			// sentInvites starts empty on each creation and only collects invites recorded during
			// this activity's life.
			sentInvites = new ArrayList<GroupSelection>();
		}
		catch (Exception e) {
			SomoimHelper.logException(e);
		}

		try {
			initActionBar("\uCD08\uB300\uD558\uAE30", true);
			setBarBackground(SomoimUtil.hasOwnerId(currentGroup));
	        MultiTypeAdapter adapter = new MultiTypeAdapter(this);
	        setRecyclerAdapter(adapter, false);
			((TextView) findViewById(R.id.select_group_text)).setText("\uBAA8\uC784 \uC120\uD0DD\uD558\uAE30");
			((ImageView) findViewById(R.id.select_group_image)).setBackgroundResource(R.drawable.allinterest);
			findViewById(R.id.select_group_layout).setOnClickListener(new MoimInvitationClickListener(this, 0));
			// Task 14 is the same UI refresh that reloadData schedules after a group is picked.
			runOnUiThread(new UiTaskRunnable(14, this));
		}
		catch (Exception e) {
			SomoimHelper.logException(e);
		}
	}


	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		try {
			menu.clear();
			// Item id 1 is the id that onOptionsItemSelected matches to start an invitation.
			MenuItemHelper.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM|MenuItem.SHOW_AS_ACTION_WITH_TEXT, menu.add(0, 1, 1, "초대"));
			return true;
		}
		catch (Exception e) {
			SomoimHelper.logException(e);
		}
		return false;
	}
	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
	    case 1:
	    	try {
		        // An empty selection only shows a toast; otherwise a confirmation dialog is shown
		        // before anything is sent.
		        if (selectedMembers == null || selectedMembers.size() == 0)
		        	PurchaseHelper.showToastOnUi(Toast.LENGTH_SHORT, this, "초대할 분들을 선택해주세요.");
		        else
		        	PurchaseHelper.showOkDialog(this, "선택한 분들을 초대하시겠습니까?", new ClickDispatcher(21, this));
	    	}
	    	catch (Exception e) {
	    		SomoimHelper.logException(e);
	    	}
	        return true;
	    default:
	        return super.onOptionsItemSelected(item);
	    }
	}

	// Task 1 sends the invitations for the selected members and stores them in give_invites.
	@Override
	public final void runTask(int taskId, Object... args) {
		if (taskId == 1) {
			try {
				// A second trigger after a send finds the selection cleared and returns without a
				// request.
				if (selectedMembers == null || selectedMembers.size() == 0)
					return;
				String userName = UserInfo.getInstance().name;
				MoimGroup group = currentGroup;
				String groupId = group.groupId;
				String interestId = group.interest1Id;
				String groupName = group.groupName;
				String groupEmblem = group.groupExplain;
				JSONObject params = ApiRequest.newParams();
				params.put("sn", userName);
				params.put("gid", groupId);
				params.put("it", interestId);
				params.put("gn", groupName);
				params.put("ge", groupEmblem);
				String ownerId = currentGroup.ownerId;
				// The owner id is sent only when it is present and not the literal "N".
				if (ownerId != null && !ownerId.equals("N"))
					params.put("oid", ownerId);
				JSONArray memberIds = new JSONArray();
				for (GroupMember member : selectedMembers)
					memberIds.put(member.memberId);
				params.put("gms", memberIds);
				// selectedGroup is set only by onContextItemSelected; if no group was picked, this
				// throws and the server error message is shown.
				params.put("sgid", selectedGroup.groupId);
				ApiResponse response = ApiClient.execute(ApiRequest.create("group_members/invite_gms", params, this));
				// A cancelled request returns silently, without the server error message.
				if (response.cancelled)
					return;
				if (response.resultCode == 100) {
					int sendTime = SomoimUtil.nowTimeInt();
					ContentValues values = new ContentValues();
					SQLiteDatabase db = GiveInvitesDbHelper.getInstance().getWritableDatabase();
					db.beginTransaction();
					for (GroupMember member : selectedMembers) {
						values.clear();
						values.put("group_id", groupId);
						// The source group is taken from each member rather than from
						// selectedGroup.
						values.put("selected_group_id", member.groupId);
						values.put("selected_member_id", member.memberId);
						values.put("send_time", Integer.valueOf(sendTime));
						// With CONFLICT_REPLACE, re-inviting the same member overwrites the old
						// row and its send_time. A result of -1 marks a failed insert, which is
						// logged and kept out of sentInvites.
						if (db.insertWithOnConflict("give_invites", null, values, SQLiteDatabase.CONFLICT_REPLACE) >= 0L) {
							GroupSelection invite = new GroupSelection();
							invite.groupId = groupId;
							invite.selectedGroupId = member.groupId;
							invite.selectedMemberId = member.memberId;
							invite.sendTime = sendTime;
							sentInvites.add(invite);
						}
						else
							SomoimHelper.logError("db error");
					}
					db.setTransactionSuccessful();
					db.endTransaction();
					// Clearing the selection after commit means each member is sent once per
					// confirmation.
					selectedMembers.clear();
					analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("invite", "/inviteFromMoim"));
					PurchaseHelper.showToastOnUi(Toast.LENGTH_SHORT, this, "초대메시지를 보냈습니다.");
					return;
				}
			}
			catch (Exception e) {
				SomoimHelper.logException(e);
			}
			// Reached for any result code other than 100 and after any caught exception.
			PurchaseHelper.showServerError(this);
		}
	}

	@Override
	public final void handleIntent(Intent intent) {
		// Supplies the group that onCreate, runTask and canInvite all depend on.
		currentGroup = intent.getParcelableExtra("group");
	}

	@Override
	public final void reloadData() {
		super.reloadData();
		runOnUiThread(new UiTaskRunnable(14, this));
	}
    

	@Override
	public final boolean onContextItemSelected(MenuItem aItem) {
		try {
            int id = aItem.getItemId();
            // The item id is the group's index in groupList, as assigned in onCreateContextMenu.
            MoimGroup group = groupList.get(id);
            String groupId = group.groupId;
            // Switching groups discards any members picked from the previous group.
            selectedMembers.clear();
            ArrayList<GroupMember> members = GroupMembersDbHelper.getActiveMembers(groupId);
            if (members == null)
            	members = new ArrayList<GroupMember>();
            selectedGroupMembers = members;

            try {
                // Removes the user's own entry so they cannot invite themselves. If removal or
                // sorting throws, selectedGroupMembers stays the unsorted list.
                SomoimUtil.removeMemberFromArray(UserInfo.getInstance().fcid, members);
                selectedGroupMembers = SomoimUtil.sortGroupsByOwner(group, members, 0);
            }
            catch (Exception e) {
    			SomoimHelper.logException(e);
            }
            
			((TextView) findViewById(R.id.select_group_text)).setText(group.groupName+"("+selectedGroupMembers.size()+")");
			ImageView iv = ((ImageView) findViewById(R.id.select_group_image));
			iv.setVisibility(View.VISIBLE);
			Interest.setIconImage(iv, group.interest1Id);
			selectedGroup = group;
			
            // Refreshes the list so it shows the newly loaded members.
            reloadData();
	        return true;
		}
		catch (Exception e) {
			SomoimHelper.logException(e);
		}
		return false;
	}
    @Override
    public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        try {
            menu.clear();
            // Ids and display order both equal the list index; three groups give items 0, 1 and 2.
            int groupId = STATE_NONE;
            for (MoimGroup group : groupList)
            	menu.add(0, groupId, groupId++, group.groupName);
        }
        catch (Exception e) {
			SomoimHelper.logException(e);
        }
    }

    

	public static boolean canInvite(FCMoimInvitationActivity activity) {
		try {
			int selectedCount = activity.selectedMembers.size();
			// Five or more members already selected blocks adding another, before any database
			// count is read.
			if (selectedCount >= 5) {
				PurchaseHelper.showToastOnUi(Toast.LENGTH_SHORT, activity, "모임 당 최대 5명까지만 초대할 수 있습니다.");
				return false;
			}
			int currentGroupCount = GiveInvitesDbHelper.getInstance().queryInt("SELECT COUNT(*) AS count FROM give_invites WHERE group_id = ?", new String[] {activity.currentGroup.groupId});
			if (currentGroupCount >= 0) {
				// Checks the total against stored invites for the current group, for example 7
				// stored plus 3 selected gives 10, which is rejected.
				if (currentGroupCount+selectedCount >= 10) {
					PurchaseHelper.showToastOnUi(Toast.LENGTH_SHORT, activity, "초대는 10명까지만 가능합니다.");
					return false;
				}
				// Checks the limit per source group, so 3 stored from that group plus 2 selected
				// gives 5, which is rejected.
				int selectedGroupCount = GiveInvitesDbHelper.getInstance().queryInt("SELECT COUNT(*) AS count FROM give_invites WHERE selected_group_id = ?", new String[] {activity.selectedGroup.groupId});
				if (selectedGroupCount >= 0) {
					if (selectedGroupCount+selectedCount >= 5) {
						PurchaseHelper.showToastOnUi(Toast.LENGTH_SHORT, activity, "모임 당 최대 5명까지만 초대할 수 있습니다.");
						return false;
					}
					return true;
				}
			}
		}
		catch (Exception e) {
			SomoimHelper.logException(e);
		}
		// A negative count from either query, or any exception, also ends here and refuses the
		// invite.
		return false;
	}
    

	// Returns 1 if the member is selected, 2 if already invited, 0 otherwise and -1 on error.
	public static int checkInviteStatus(FCMoimInvitationActivity activity, GroupMember gm) {
		if (gm == null)
			return -1;
		try {
			String mid = gm.memberId;
			String gid = gm.groupId;
			// A selection is matched on member id alone, and it is checked first, so a member who
			// is both selected and already sent reports 1.
			if (activity.selectedMembers != null && activity.selectedMembers.size() > 0) {
		        for (GroupMember m : activity.selectedMembers) {
		        	if (mid.equals(m.memberId))
		        		return 1;
		        }
			}
			if (activity.sentInvites != null && activity.sentInvites.size() > 0) {
		        for (GroupSelection gs : activity.sentInvites) {
		        	// A sent invite must match both member id and source group id, since one
		        	// member can belong to several groups.
		        	if (mid.equals(gs.selectedMemberId) && gid.equals(gs.selectedGroupId))
		        		return 2;
		        }
			}
			return STATE_NONE;
		}
		catch (Exception e) {
			// A null member id makes equals throw, which ends here and returns -1.
			SomoimHelper.logException(e);
		}
		return -1;
	}



	public MoimGroup currentGroup;
	public ArrayList<MoimGroup> groupList;
	/**
	 * Stays null until a group is picked from the context menu.
	 */
	public MoimGroup selectedGroup;
    /**
     * Members of selectedGroup, without the current user, that are shown for selection.
     */
    public ArrayList<GroupMember> selectedGroupMembers;
    public ArrayList<GroupMember> selectedMembers;
    public ArrayList<GroupSelection> sentInvites;


}
