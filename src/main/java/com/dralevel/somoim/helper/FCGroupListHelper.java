/*
 * Downloads the discover-tab local group list and the recommended group list and rebuilds a
 * temporary table for each. It also merges lists without duplicate ids and prints groups to the
 * log in debug mode. Both download methods build the request from FCMyInfo and parse the "l" array
 * into FCGroupInfo objects inside a Jackson listener. They remove the user's own fcid from each
 * group id and, when resCode is 100, delete the old rows and bulk insert the new ones. The local
 * list uses a location stored in shared preferences and seeds it from the profile when it is
 * missing.
 */
package com.dralevel.somoim.helper;

import android.content.ContentValues;
import android.content.SharedPreferences;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.dralevel.somoim.FCApp;
import com.dralevel.somoim.data.FCGroupInfo;
import com.dralevel.somoim.data.FCGroupInfoMap;
import com.dralevel.somoim.data.FCLocation4;
import com.dralevel.somoim.data.FCMemberInterest;
import com.dralevel.somoim.data.FCMyInfo;
import com.dralevel.somoim.database.DBGroupInfosHelper;
import com.dralevel.somoim.database.DBLocalGroupTempHelper;
import com.dralevel.somoim.database.DBMemberInterestHelper;
import com.dralevel.somoim.database.DBRcmdGroupTempHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FCGroupListHelper {
	public static final int SELECT_RCMD = 1;
	public static final int SELECT_JOB = 2;
	public static final int SELECT_LOCAL = 3;

	// =================================================================================================================
	// 서버 > 발견하기 지역리스트 얻기
	//
	public static int getLocalGrouplistFromServer() {
		try {
			final FCMyInfo myInfo = FCMyInfo.myInfo();
			int al = myInfo.ageLine;
			String its = myInfo.interests;
			String loc1 = myInfo.location;
			String loc2 = myInfo.location2;

			//
			// 강제 변경 위치
			SharedPreferences sharedPreferences = FCLocalDataHelper.getSharedPreferences();
			// A stored manual location overrides the profile location, but only when both keys are
			// present. Otherwise the profile values are used and written back, so later calls find
			// them.
			String locCode = sharedPreferences.getString("manualLocation", null);
			String locName = sharedPreferences.getString("manualLocation2", null);
			if (locCode == null || locName == null) {
				loc1 = myInfo.location;
				loc2 = myInfo.location2;
				SharedPreferences.Editor editor = sharedPreferences.edit();
				editor.putString("manualLocation", loc1);
				editor.putString("manualLocation2", loc2);
				// commit writes synchronously on the calling thread, and its boolean result is not
				// checked.
				editor.commit();
			}
			else {
				loc1 = locCode;
				loc2 = locName;
			}

			JSONObject jo = FCServerRequest.getDefaultJSON();
			jo.put("al", al);
			jo.put("its", its);
			// loc and loc2 are left out of the request when they are absent, rather than sent as
			// null.
			if (loc1 != null) jo.put("loc", loc1);
			if (loc2 != null) jo.put("loc2", loc2);
			jo.put("age", myInfo.getBirthYear());
			// Each location4 id is sent only when FCLocation4.isValidId accepts it.
			if (FCLocation4.isValidId(myInfo.ngLocation4Id)) jo.put("ng_loc4", myInfo.ngLocation4Id);
			if (FCLocation4.isValidId(myInfo.workingLocation4Id)) jo.put("w_loc4", myInfo.workingLocation4Id);
			if (FCLocation4.isValidId(myInfo.bookmarkLocation4Id)) jo.put("b_loc4", myInfo.bookmarkLocation4Id);

			final ArrayList<FCGroupInfo> _groups = new ArrayList<FCGroupInfo>();
			FCServerRequest request = FCServerRequest.createRequestJackson("group_infos/get_local_grouplist", jo, new FCServerResponse.JacksonListener() {
				public void onParse(JsonParser jp) {
					try {
						String myFcid = FCMyInfo.myFcid();

						if ("l".equals(jp.getCurrentName()) == false) return;
						JsonToken token = jp.nextToken(); // ArryStart
						if (JsonToken.START_ARRAY != token) return;
						while (token != JsonToken.END_ARRAY) {
							token = jp.nextToken();
							if (JsonToken.START_OBJECT == token) {
								FCGroupInfo gi = new FCGroupInfo();
								gi.parse(jp);
								// An entry without an id is dropped. The continue goes back to the
								// loop test, and the next pass reads the following token.
								if (gi.groupId == null) continue;
								// Example: with myFcid "abc", the id "g12abc" becomes "g12".
								// replace removes every occurrence of the fcid, not just a
								// trailing one.
								if (gi.groupId.contains(myFcid)) { // 그룹 아이디에 붙은 내 fcid 제거
									gi.groupId = gi.groupId.replace(myFcid, "");
								}
								_groups.add(gi);
							}
						}
					} catch (Exception e) {
						FCLog.eLog("parseJSON : exception = " + e.getMessage());
					}
				}
			});
			request.compress = true;
			request.background = true;
			FCServerResponse response = FCServerConnect.connect(request);
			if (response.finished) return -1;

			if (response.resCode == 100) {
				// At this point _groups holds every parsed group, before the capacity filter below
				// is applied.
				if (FCApp.debugMode) FCLog.tLog("_groups size = " + _groups.size());

				//
				// 제외 : 가입하지 않은 그룹중에 정원이 꽉 찬 그룹은 제외.
				ArrayList<String> myGroupIds = DBGroupInfosHelper.getAllGroupIds();
				ArrayList<FCGroupInfo> groups = new ArrayList<FCGroupInfo>();
				for (FCGroupInfo the: _groups) {
					// A group whose member count is at or above its maximum is skipped unless its
					// id is among the locally stored group ids. For example, count 30 and max 30
					// with an unknown id is dropped, but the same group with a stored id is kept.
					// A null id list drops every full group.
					if (the.groupMemberCount >= the.groupMemberMax && (myGroupIds == null || !myGroupIds.contains(the.groupId))) continue; // full
					groups.add(the);
				}

				//
				// delete
				DBLocalGroupTempHelper.getInstance().deleteRow(null, null);

				//
				// insert
				ArrayList<ContentValues> rows = new ArrayList<ContentValues>();
				for (FCGroupInfo the: groups) {
					ContentValues args = new ContentValues();
					the.initRow(args);
					rows.add(args);
				}
				DBLocalGroupTempHelper.getInstance().insertOrReplace(rows);

				return 100;
			}
		} catch (Exception e) {
			FCLog.exLog(e);
		}
		return -1;
	}

	// =================================================================================================================
	// 그룹 추천 가져오기
	//
	public static int getRcmdGrouplistFromServer() {
		try {
			FCMyInfo myInfo = FCMyInfo.myInfo();
			String fcid = myInfo.fcid;
			int al = myInfo.ageLine;
			String its = myInfo.interests;
			String loc1 = myInfo.location;
			String loc2 = myInfo.location2;

			JSONObject jo = FCServerRequest.getDefaultJSON();
			jo.put("al", al);
			jo.put("its", its);
			if (loc1 != null) jo.put("loc", loc1);
			if (loc2 != null) jo.put("loc2", loc2);
			jo.put("age", myInfo.getBirthYear());
			// Every member interest stored for the user is serialized with toJSONObject into the
			// mits array. With no stored interests, an empty array is sent.
			ArrayList<FCMemberInterest> members = DBMemberInterestHelper.getAllMemberInterests(fcid);
			JSONArray ja = new JSONArray();
			for (FCMemberInterest the: members) {
				JSONObject one = the.toJSONObject();
				ja.put(one);
			}
			jo.put("mits", ja);
			if (FCLocation4.isValidId(myInfo.ngLocation4Id)) jo.put("ng_loc4", myInfo.ngLocation4Id);
			if (FCLocation4.isValidId(myInfo.workingLocation4Id)) jo.put("w_loc4", myInfo.workingLocation4Id);
			if (FCLocation4.isValidId(myInfo.bookmarkLocation4Id)) jo.put("b_loc4", myInfo.bookmarkLocation4Id);

			final ArrayList<FCGroupInfo> _groups = new ArrayList<FCGroupInfo>();
			FCServerRequest request = FCServerRequest.createRequestJackson("group_infos/get_rcmd_grouplist2", jo, new FCServerResponse.JacksonListener() {
				public void onParse(JsonParser jp) {
					try {
						String myFcid = FCMyInfo.myFcid();

						if ("l".equals(jp.getCurrentName()) == false) return;
						JsonToken token = jp.nextToken(); // ArryStart
						if (JsonToken.START_ARRAY != token) return;
						while (token != JsonToken.END_ARRAY) {
							token = jp.nextToken();
							if (JsonToken.START_OBJECT == token) {
								FCGroupInfo gi = new FCGroupInfo();
								gi.parse(jp);
								if (gi.groupId == null) continue;
								if (gi.groupId.contains(myFcid)) { // 그룹 아이디에 붙은 내 fcid 제거
									gi.groupId = gi.groupId.replace(myFcid, "");
								}
								_groups.add(gi);
							}
						}
					} catch (Exception e) {
						FCLog.eLog("parseJSON : exception = " + e.getMessage());
					}
				}
			});
			request.compress = true;
			request.background = true;
			FCServerResponse response = FCServerConnect.connect(request);
			// A finished response returns -1 before the table is cleared, so the existing
			// recommendations stay in place.
			if (response.finished) return -1;

			if (response.resCode == 100) {
				//
				// delete
				DBRcmdGroupTempHelper dbRcmdGroupTemp = DBRcmdGroupTempHelper.getInstance();
				dbRcmdGroupTemp.deleteRow(null, null);

				//
				// insert
				int sortingNum = 1;
				ArrayList<ContentValues> rows = new ArrayList<ContentValues>();
				for (FCGroupInfo the: _groups) {
					ContentValues args = new ContentValues();
					the.initRow(args);
					args.put("sorting_num", sortingNum++);
					rows.add(args);
				}
				dbRcmdGroupTemp.insertOrReplace(rows);

				return 100;
			}
		} catch (Exception e) {
			FCLog.exLog(e);
		}
		return -1;
	}

	// =================================================================================================================
	// 중복 제거 : FCSimpleMap 사용
	//
	public static ArrayList<FCGroupInfo> getDuplicateRemovedGroups(ArrayList<FCGroupInfo> primary, ArrayList<FCGroupInfo> secondary) {
		// A null secondary list returns null. An exception returns whatever had been collected
		// before it.
		if (secondary == null) return null;
		ArrayList<FCGroupInfo> remains = new ArrayList<FCGroupInfo>();
		try {
			// Primary ids go into a map, and each kept secondary id is added to it too, so
			// duplicates within secondary are also dropped and the first one is kept. Example:
			// primary [A] and secondary [B, A, B] give [B].
			FCSimpleMap primaryMap = FCGroupInfoMap.getSimpleMap(primary);
			for (FCGroupInfo secondaryGi: secondary) {
				//
				// 중복 검사중
				if (primaryMap != null && primaryMap.isExist(secondaryGi.groupId)) continue;
				// 중복이 아니면 남깁니다.
				remains.add(secondaryGi);
				primaryMap.put(secondaryGi.groupId, "");
			}
		} catch (Exception e) {
			FCLog.exLog(e);
		}
		return remains;
	}

	// =================================================================================================================
	// 디버그용 그룹 출력
	//
	public static void showGroupsForDebug(ArrayList<FCGroupInfo> groups, int selectGroups) {
		if (FCApp.debugMode == false) return;
		if (groups == null || groups.isEmpty()) return;

		FCLog.tLog("total count = " + groups.size());
		// SELECT_RCMD gathers all names into one comma-separated log entry with a count prefix.
		// Any other selection logs one line per group.
		if (selectGroups == SELECT_RCMD) {
			StringBuilder sb = new StringBuilder();
			sb.append("\n");
			int count = 1;
			for (FCGroupInfo gi: groups) {
				sb.append(count++ + " " + gi.groupName);
				sb.append(", ");
			}
			FCLog.v(sb.toString());
		}
		else {
			int count = 1;
			for (FCGroupInfo gi: groups) {
				FCLog.v(count++ + " " + gi.groupName);
			}
		}
	}
}
