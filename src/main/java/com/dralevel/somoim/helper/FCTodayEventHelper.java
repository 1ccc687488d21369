/*
 * Handles today events on the client: deleting one on the server and then in local tables, and
 * reacting to server data for the event the user is joining. It also answers host, sponsor and
 * NEW-badge checks, lists premium groups the user administers in their area, and reads and writes
 * the today location and recent-join values in local storage. checkTodayEvent sets the new-member
 * and new-comment flags kept by FCTodayCommentHelper, then refreshes the today, neighbor or
 * FCDrariRexActivity screen at once or through its setShouldRefreshUI flag.
 */
package com.dralevel.somoim.helper;

import android.app.Activity;
import android.content.ContentValues;

import com.dralevel.somoim.FCApp;
import com.dralevel.somoim.R;
import com.dralevel.somoim.data.FCConfigs;
import com.dralevel.somoim.data.FCGroupInfo;
import com.dralevel.somoim.data.FCLocation;
import com.dralevel.somoim.data.FCLocation2;
import com.dralevel.somoim.data.FCLocation4;
import com.dralevel.somoim.data.FCMyInfo;
import com.dralevel.somoim.data.FCTodayEventInfo;
import com.dralevel.somoim.database.DBGroupInfosHelper;
import com.dralevel.somoim.database.DBItemOwnerTodaysHelper;
import com.dralevel.somoim.database.DBTodayCommentsHelper;
import com.dralevel.somoim.database.DBTodayEventInfosHelper;
import com.dralevel.somoim.ui.FCDrariRexActivity;
import com.dralevel.somoim.ui.FCTabNeighborActivity;
import com.dralevel.somoim.ui.backup.FCTabTodayActivity;

import java.util.ArrayList;

import org.json.JSONObject;

public class FCTodayEventHelper {

	public static final int FROM_TABTODAY = 1;
	public static final int FROM_MOIM = 2;
	public static final int MAX_MEMBER1 = 1;
	public static final int MAX_MEMBER2 = 20;
	public static final int NEW_GROUP_INTEREST_IMAGE = R.drawable.thunder_button_newon;
	private static final String KEY_RECENT_JOIN_TODAY_EVENT = "recentJoinTodayEventDB";
	private static final String KEY_TODAY_LOCATION = "todayLocation1DB";
	private static final String KEY_TODAY_LOCATION2 = "todayLocation2DB";

	/**
	 * Returns 100 after both server success and local cleanup. It returns -1 when the response is
	 * finished or an exception is thrown. Any other server code, whether 281, 210, 211 or an
	 * unknown one, comes back unchanged and leaves local data untouched.
	 */
	public static int deleteTodayEventToServer(FCTodayEventInfo todayEventInfo, Activity activity) {
		try {
			FCGroupInfo groupInfo = todayEventInfo.getGroupInfo();

			String groupId = groupInfo.groupId;
			String interest1Id = groupInfo.interest1Id;
			int groupTime = groupInfo.groupTime;
			String name = groupInfo.groupName;
			int imageTime = groupInfo.imageTime;

			JSONObject jsonData = FCServerRequest.getDefaultJSON();
			jsonData.put("gid", groupId);
			jsonData.put("it", interest1Id);
			jsonData.put("g_t", groupTime);
			jsonData.put("gn", name);
			FCServerRequest.putMyImage(jsonData);
			FCServerRequest.putGroupImage(jsonData, imageTime);

			String url = "today_event_infos/delete_today_event";
			FCServerRequest request = FCServerRequest.createRequest(url, jsonData, activity);
			FCServerResponse response = FCServerConnect.connect(request);

			if (response.finished) {
				return -1;
			} else {
				switch (response.resCode) {
				case 100:
					break;

				case 281:
				case 210:
				case 211:
					return response.resCode;

				default:
					// 알수 없는 에러
					return response.resCode;
				}
			}

			// DB 업데이트
			if (DBItemOwnerTodaysHelper.getItemOwnerTodayByGroupId(groupId) != null) {
				// Item rows that referred to this group get both reference columns set to "N"
				// before the group's comments and event info are deleted.
				ContentValues values = new ContentValues();
				values.put("referred_group_id", "N");
				values.put("referred_group_interest1_id", "N");

				DBItemOwnerTodaysHelper dbHelper = DBItemOwnerTodaysHelper.getInstance();
				dbHelper.updateRow(values, "referred_group_id = ?", new String[] { groupId });
			}

			DBTodayCommentsHelper.deleteTodayComments(groupId);
			DBTodayEventInfosHelper.deleteTodayEventInfo(groupId);
			// Resetting the recent-join value to 0 and flagging the neighbor tab for refresh
			// happen only on this success path.
			putRecentJoinTodayEventDB(0);
			FCTabNeighborActivity.setShouldRefreshUI(true);
		} catch (Exception e) {
			FCLog.exLog(e);
			return -1;
		}

		return 100;
	}

	public static boolean isNeighborEventById(String groupId) {
		if (groupId == null) return false;

		FCTodayEventInfo todayEventInfo = DBTodayEventInfosHelper.getTodayEventInfo(groupId);
		return isNeighborEvent(todayEventInfo);
	}

	public static boolean isNeighborEvent(FCTodayEventInfo todayEventInfo) {
		if (todayEventInfo == null) return false;

		// An event counts as a neighbor event only when its neighborId passes
		// FCLocation4.isValidId.
		return FCLocation4.isValidId(todayEventInfo.neighborId);
	}

	/**
	 * This acts only when the data names the group of the event the user is joining. For example,
	 * a stored newest comment number of 12 against a server recentCmtNumber of 15 sets the comment
	 * flag, while 15 against 15 leaves it alone.
	 */
	public static void checkTodayEvent(JSONObject data) {
		FCLog.tLog("START");
		try {
			FCTodayEventInfo serverEventInfo = new FCTodayEventInfo();
			serverEventInfo.initWithJSON(data);

			String groupId = serverEventInfo.groupId;
			int todayInteger = serverEventInfo.yymmdd;
			FCTodayEventInfo myEventInfo = DBTodayEventInfosHelper.getJoiningTodayEvent();
			// 오더 안한 이벤트면 패스
			if (myEventInfo == null || !myEventInfo.groupId.equals(groupId)) return;

			// 서버에 있는 참가자 수가 더 많으면 표시
			if (myEventInfo.currentMember < serverEventInfo.currentMember) {
				FCLog.eLog("new joiner");
				FCTodayCommentHelper.putNewMemInTodayEventDB(true);
			}

			// 서버에 있는 댓글 번호가 더 크면 표시
			int recentRowNum = FCTodayCommentHelper.getRecentRowNum(groupId, todayInteger);
			if (recentRowNum < serverEventInfo.recentCmtNumber) {
				FCLog.eLog("new comment");
				FCTodayCommentHelper.putNewCmtInTodayEventDB(true);
			}

			// 새로운 part 존재하면 탭 업데이트
			if (FCTodayCommentHelper.isNewInTodayEvent()) {
				// The refresh runs whenever either stored flag is set, including one left from an
				// earlier call and not only one set just above.
				if (isNeighborEvent(serverEventInfo)) {
					if (FCConfigs.isUsingTodayEvent()) {
						// An open tab reloads right away; otherwise the static refresh flag is set
						// for it to pick up.
						FCTabTodayActivity tabTodayActivity = FCTabTodayActivity.getInstance();
						if (tabTodayActivity != null) {
							tabTodayActivity.reloadTodayState();
						} else {
							FCTabTodayActivity.setShouldRefreshUI(true);
						}
					}

					if (FCConfigs.isUsingNeighborEvent()) {
						FCTabNeighborActivity tabNeighborActivity = FCTabNeighborActivity.getCurrent();
						if (tabNeighborActivity != null) {
							tabNeighborActivity.pauseRefresh();
						} else {
							FCTabNeighborActivity.setShouldRefreshUI(true);
						}
					}
				} else {
					// Events that are not neighbor events refresh FCDrariRexActivity instead, in
					// the same open-instance-or-flag way.
					FCDrariRexActivity drariRexActivity = FCDrariRexActivity.getCurrentInstance();
					if (drariRexActivity != null) {
						drariRexActivity.refreshAll2();
					} else {
						FCDrariRexActivity.setShouldRefreshUI(true);
					}
				}
			}
		} catch (Exception e) {
			FCLog.exLog(e);
		}

		return;
	}

	public static boolean isTodayEventHost(FCTodayEventInfo todayEventInfo, String fcid) {
		// A null fcid gives false through String.equals, but a non-null info must have a non-null
		// hostFcid.
		return ((todayEventInfo != null) && todayEventInfo.hostFcid.equals(fcid));
	}

	public static boolean isTodayEventSponsor(FCTodayEventInfo todayEventInfo, String fcid) {
		return ((todayEventInfo != null) && todayEventInfo.ownerId.equals(fcid));
	}

	public static boolean isNewGroup(FCGroupInfo groupInfo, FCTodayEventInfo info) {
		int groupTime = groupInfo.groupTime;
		int freeDays = groupInfo.freeDays;

		// A group is NEW only when its groupTime falls on today's date integer and freeDays equals
		// 99. For example, a group made today with freeDays 30 gives false.
		int todayInt = FCDateHelper.getTodayInteger();
		int groupTimeInt = FCDateHelper.getDateInteger2(groupTime);

		// freeDays 은 유료값도 가지고 있으므로 조심.무료상태일때만 NEW 를 붙임
		return ((todayInt == groupTimeInt) && (freeDays == 99));
	}

	public static boolean isNewGroup(FCTodayEventInfo todayEventInfo) {
		int groupTime = todayEventInfo.groupTime;
		int freeDays = todayEventInfo.freeDays;
		
		// This is the same test, reading groupTime and freeDays from the event info itself.
		int todayInt = FCDateHelper.getTodayInteger();
		int groupTimeInt = FCDateHelper.getDateInteger2(groupTime);

		// freeDays 은 유료값도 가지고 있으므로 조심.무료상태일때만 NEW 를 붙임
		return ((todayInt == groupTimeInt) && (freeDays == 99));
	}

	public static ArrayList<FCGroupInfo> getSelectableGroups() {
		ArrayList<FCGroupInfo> selectableGroups = new ArrayList<FCGroupInfo>();
		try {
			FCLocation4 myLocation4 = FCMyInfo.getLocation4();
			ArrayList<FCGroupInfo> allGroups = DBGroupInfosHelper.getAllGroups();
			if (allGroups != null && allGroups.size() > 0) {
				// 내가 운영자인 프리미엄 모임만 추출
				for (FCGroupInfo groupInfo : allGroups) {
					// Groups kept must be premium and administered by the user, with local1Id
					// equal to the user's location1Id. Where that region has level-2 locations,
					// local2Id must match as well. An exception partway through returns the groups
					// gathered so far.
					if (FCGroupInfoHelper.isPremiumMoim(groupInfo) && FCGroupInfoHelper.amIAdmin(groupInfo)) {
						// 나의 위치1 에 가능한 모임
						if (myLocation4.location1Id.equals(groupInfo.local1Id)) {
							// 위치2 가 있는 지역이면 위치2 까지 비교
							if (FCLocation2.hasLocation2(groupInfo.local1Id)) {
								if (groupInfo.local2Id != null && groupInfo.local2Id.equals(myLocation4.location2Id)) {
									selectableGroups.add(groupInfo);
								}
							} else {
								selectableGroups.add(groupInfo);
							}
						}
					}
				}
			}
		} catch (Exception e) {
			FCLog.exLog(e);
		}
		return selectableGroups;
	}

	public static int getRecentJoinTodayEventDB() {
		return FCLocalDataHelper.getInt(KEY_RECENT_JOIN_TODAY_EVENT, 0);
	}

	public static void putRecentJoinTodayEventDB(int value) {
		FCLocalDataHelper.putInt(KEY_RECENT_JOIN_TODAY_EVENT, value);
	}

	public static String getTodayLocation1DB() {
		try {
			// A stored or default value that fails FCLocation.isValidId is replaced by the profile
			// location. The method returns null only when an exception is thrown.
			String todayLocationDB = FCLocalDataHelper.getString(KEY_TODAY_LOCATION, "N");
			if (!FCLocation.isValidId(todayLocationDB)) {
				todayLocationDB = FCMyInfo.myInfo().location;
			}
			return todayLocationDB;
		} catch (Exception e) {
			FCLog.exLog(e);
		}
		return null;
	}

	public static String getTodayLocation2DB() {
		try {
			String todayLocationDB = FCLocalDataHelper.getString(KEY_TODAY_LOCATION2, "N");
			// Works like getTodayLocation1DB, but checks with FCLocation2 and falls back to the
			// profile's location2.
			if (!FCLocation2.isValidId(todayLocationDB)) {
				todayLocationDB = FCMyInfo.myInfo().location2;
			}
			return todayLocationDB;
		} catch (Exception e) {
			FCLog.exLog(e);
		}
		return null;
	}

	public static void putTodayLocation1DB(String location) {
		FCLocalDataHelper.putString(KEY_TODAY_LOCATION, location);
	}

	public static void putTodayLocation2DB(String location) {
		FCLocalDataHelper.putString(KEY_TODAY_LOCATION2, location);
	}

	public static boolean isPush(String groupId) {
		FCTodayEventInfo todayEventInfo = DBTodayEventInfosHelper.getTodayEventInfo(groupId);
		if (todayEventInfo == null) {
			return false;
		}

		// Only an isPush value of exactly "Y" counts, and a missing event row gives false.
		if (todayEventInfo.isPush != null && todayEventInfo.isPush.equals("Y")) {
			return true;
		}

		return false;
	}

	public static boolean shouldShowNewColor(String groupId) {
		// The new color shows only when a new flag is set and the user is joining this group's
		// event.
		if (FCTodayCommentHelper.isNewInTodayEvent() && DBTodayEventInfosHelper.isJoiningTodayEvent(groupId)) {
			return true;
		} else {
			return false;
		}
	}

	public static void deleteTestCase() {
		if (FCApp.debugMode) {
			// Only in debug mode: removing the stored value makes getRecentJoinTodayEventDB fall
			// back to 0.
			FCLocalDataHelper.remove(KEY_RECENT_JOIN_TODAY_EVENT);

			// 디버그 모드에서는 DB 초기화
			DBTodayEventInfosHelper.getInstance().deleteRow(null, null);
		}
	}

}
