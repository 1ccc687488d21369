/*
 * Reads and maintains facts about the signed-in member that live in the local database and in
 * SharedPreferences. These cover onboarding flags, profile birth-year bounds, how many groups the
 * member has joined or runs, a derived role code, and a subscription-cancellation state. The
 * subscription state is updated from paid item rows whenever it is queried. Other methods fetch or
 * restore profile and block data from the server, write the returned fields into the my_info row,
 * then reload the in-memory FCMyInfo with initMyInfo.
 */
package com.dralevel.somoim.helper;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.SQLException;

import com.dralevel.somoim.FCApp;
import com.dralevel.somoim.data.FCConfigs;
import com.dralevel.somoim.data.FCGroupInfo;
import com.dralevel.somoim.data.FCMyInfo;
import com.dralevel.somoim.database.DBGroupInfosHelper;
import com.dralevel.somoim.database.DBItemOwnersHelper;
import com.dralevel.somoim.database.DBMyInfoHelper;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONObject;

public class FCMyInfoHelper {
	
	/**
	 * Each flag below defaults to false until its setter stores true. No method here clears them.
	 */
	public static boolean isRejoin() {
		return FCLocalDataHelper.getBoolean("isRejoin", false);
	}
	
	public static void setIsRejoin() {
		FCLocalDataHelper.putBoolean("isRejoin", true);
	}
	
	public static boolean isInterestSelected() {
		return FCLocalDataHelper.getBoolean("isInterestSelected", false);
	}
	
	public static void setInterestSelected() {
		FCLocalDataHelper.putBoolean("isInterestSelected", true);
	}
	
	public static boolean isJobSelected() {
		return FCLocalDataHelper.getBoolean("isJobSelected", false);
	}
	
	public static void setJobSelected() {
		FCLocalDataHelper.putBoolean("isJobSelected", true);
	}
	
	public static int getProfileBirthYearMin() {
		// Debug builds allow an earlier lower bound.
		if (FCApp.debugMode) {
			return 1900;
		}
		return 1930;
	}

	/**
	 * Relative to the current year Y, the allowed range ends at Y−17 and the default is Y−30.
	 */
	public static int getProfileBirthYearMax() {
		return FCDateHelper.getThisYear() - 17;
	}
	
	public static int getProfileBirthYearDefault() {
		return FCDateHelper.getThisYear() - 30;
	}
	
	public static boolean checkRegisterTime(int min_register_day) {
		FCMyInfo myInfo = FCMyInfo.myInfo();
		int regTime = myInfo.regTime;
		int nowTime = FCDateHelper.getNowTime();
		// Both times are in seconds, so the argument is compared against elapsed seconds. For
		// example, 100 seconds after registration a limit of 60 gives true and a limit of 100
		// gives false, because the test is strict.
		int diff_second = nowTime - regTime;
		if (diff_second > min_register_day) {
			return true;
		}
		return false;
	}
		
	/**
	 * Debug builds are never limited.
	 */
	public static boolean canIJoinNewGroup() {
		if (FCApp.debugMode) {
			return true;
		}
		try {
			int cnt = getJoinedGroupsCount();
			// A negative count is treated as a failed lookup and blocks joining. With joinGroupMax
			// 5, a member in 5 groups gets false and one in 4 gets true.
			if ((cnt < 0)||(cnt >= FCConfigs.fcConfigs().joinGroupMax)) {
				return false;
			}
		}
		catch (Exception e) {
			FCLog.exLog(e);
			FCLog.eLog("error");
			return false;
		}
		return true;
	}
	
	/**
	 * Counts every local group_infos row, that is, each group stored on the device.
	 */
	public static int getJoinedGroupsCount() {
		String sql = "SELECT COUNT(*) AS count FROM group_infos";
		return DBGroupInfosHelper.getInstance().getCount(sql, null);
	}
	
	public static ArrayList<FCGroupInfo> getMyAdminGroups() {
		String sql = "SELECT * FROM group_infos WHERE admin_id = ?";
		String[] args = new String[1];
		args[0] = FCMyInfo.myFcid();
		return DBGroupInfosHelper.getInstance().selectAll(sql, args, false);
	}
	
	public static ArrayList<String> getMyAdminGroupIds() {
		String sql = "SELECT group_id FROM group_infos WHERE admin_id = ?";
		String[] args = new String[1];
		args[0] = FCMyInfo.myFcid();
		return DBGroupInfosHelper.getInstance().selectStrings(sql, args);
	}
	
	public static int getMyAdminGroupsCount() {
		String sql = "SELECT COUNT(*) AS count FROM group_infos WHERE admin_id = ?";
		String[] args = new String[1];
		args[0] = FCMyInfo.myFcid();
		return DBGroupInfosHelper.getInstance().getCount(sql, args);
	}
	
	public static int getMyManagerGroupsCount() {
		String sql = "SELECT COUNT(*) AS count FROM group_infos WHERE am_i_manager = 'Y'";
		return DBGroupInfosHelper.getInstance().getCount(sql, null);
	}
	
	/**
	 * Counts item_owners rows that are paid and not expired.
	 */
	public static int getMyPremiumSponsorGroupsCount() {
		String sql = "SELECT COUNT(*) AS count FROM item_owners WHERE is_payment_complete = 'Y' AND is_expired_payment = 'N'";
		return DBItemOwnersHelper.getInstance().getCount(sql, null);
	}
	
	public static int getMyAdminOrManagerGroupsCount() {
		String sql = "SELECT COUNT(*) AS count FROM group_infos WHERE admin_id = ? OR am_i_manager = 'Y'";
		String[] args = new String[1];
		args[0] = FCMyInfo.myFcid();
		return DBGroupInfosHelper.getInstance().getCount(sql, args);
	}
	
	/**
	 * Returns "A" if the member administers any group, else "M" if they manage any, else "G". "G"
	 * is also returned when a count throws.
	 */
	public static String getMyStatus() {
		try {
			int cnt_as_admin = getMyAdminGroupsCount();
			if (cnt_as_admin > 0) {
				return "A";
			}
			int cnt_as_manger = getMyManagerGroupsCount();
			if (cnt_as_manger > 0) {
				return "M";
			}
		}
		catch (Exception e) {
			FCLog.exLog(e);
		}
		return "G";
	}
	
	public static String getJoinGroupMaxText() {
		FCConfigs cfg = FCConfigs.fcConfigs();
		return "모임은 최대"+cfg.joinGroupMax+"개 까지 가입하실 수 있습니다.";
	}
	
	public static boolean isCancelSubscription() {
		// Refreshes the stored state first so the flag reflects the current item_owners rows.
		processSubscriptionStatus();
		return FCLocalDataHelper.getBoolean("isCancelSubscriptionDB", false);
	}
	
	/**
	 * State lives in three preferences: isSubscriptionDB, isCancelSubscriptionDB and
	 * cancelSubscriptionTimeDB. A member who never subscribed and has no valid rows is left
	 * untouched.
	 */
	public static void processSubscriptionStatus() {
		try {
			SharedPreferences pref = FCLocalDataHelper.getSharedPreferences();
			SharedPreferences.Editor editor = pref.edit();
			int cnt = getMyPremiumSponsorGroupsCount();
			// Any valid premium row sets subscribed and clears a pending cancellation.
			if (cnt > 0) {
				// 프리미엄 스폰서 모임이 하나라도 유지되고 있으면 기본 값 초기화
				editor.putBoolean("isSubscriptionDB", true);
				editor.putBoolean("isCancelSubscriptionDB", false);
				editor.commit();
			}
			else {
				// 구독 중이었으나 유효한 프리미엄 스폰서 모임이 없는 경우
				if (pref.getBoolean("isSubscriptionDB", false)) {
					// Reached only when the member was subscribed but now has no valid premium
					// rows.
					int nowTime = FCDateHelper.getNowTime();
					if (pref.getBoolean("isCancelSubscriptionDB", false)) {
						// 해지 후 30일이 지나면 구독 상태를 초기화한다.
						if (nowTime > pref.getInt("cancelSubscriptionTimeDB", 0) + 30*24*60*60) {
							// The reset happens only once the stored cancel time plus 30 days of
							// seconds (2,592,000) has passed. A cancel at T resets on the first
							// check after T+2,592,000.
							editor.putBoolean("isSubscriptionDB", false);
							editor.putBoolean("isCancelSubscriptionDB", false);
							int time = 0;
							editor.putInt("cancelSubscriptionTimeDB", time);
							editor.commit();
						}
					}			
					else {
						// 해지 상태와 해지 시각을 기록한다.
						editor.putBoolean("isCancelSubscriptionDB", true);
						// The first check without valid rows marks the subscription cancelled and
						// stores the time. Later checks then wait out the 30 days.
						editor.putInt("cancelSubscriptionTimeDB", nowTime);
						// 설문조사 다시 띄워주기
						boolean info_survey_hidden = false;
						// Clearing this flag lets the survey show again after a cancellation.
						editor.putBoolean("hideSurveyInDrariRex", info_survey_hidden);
						editor.commit();
					}
				}
			}
		}
		catch (Exception e) {
			FCLog.exLog(e);
		}
	}
	
	/**
	 * Acts only when step is at least 3. It fills join_week and join_month once, and only while
	 * joinWeek is still 0.
	 */
	public static void setJoinWeek() {
		try {
			FCMyInfo myInfo = FCMyInfo.myInfo();
			if (myInfo.step >= 3) {
				int regTime = myInfo.regTime;
				// A missing registration time is fetched from the server before the fields are
				// derived.
				if (regTime == 0) {
					getMyProfileFromServer();
				}
				// Re-read after the fetch. If it is still 0, nothing is written.
				regTime = myInfo.regTime;
				if ((regTime > 0)&&(myInfo.joinWeek == 0)) {
					ContentValues cv = new ContentValues();
					// The week index is the registration time minus a fixed offset, divided by the
					// number of seconds in a week.
					int week_of = (regTime-351954800)/FCDateHelper.WEEKS_1_SECONDS;
					cv.put("join_week", week_of);
					// The 1000L makes the seconds-to-milliseconds multiplication long.
					Calendar cal = FCDateHelper.getCalendar((regTime+1000000000)*1000L);
					int yyyy = cal.get(Calendar.YEAR);
					int mm = cal.get(Calendar.MONTH)+1;
					// Two-digit year followed by an unpadded month. Year 2019 in March gives
					// "193", and in October gives "1910".
					String strYYMM = Integer.toString(yyyy).substring(2, 4) + Integer.toString(mm);
					cv.put("join_month", strYYMM);
					// Memory is updated only if the row update succeeds, but initMyInfo reloads in
					// either case.
					if (DBMyInfoHelper.updateMyRow(cv)) {
						myInfo.joinWeek = week_of;
						myInfo.joinMonth = strYYMM;
					}
					FCMyInfo.initMyInfo();
				}
			}
		}
		catch (SQLException e) {
			FCLog.exLog(e);
		}
	}
	
	public static void getMyProfileFromServer() {
		try {
			FCServerRequest req = FCServerRequest.createRequest("members/get_my_profile", FCServerRequest.getDefaultJSON());
			// Marked as background so it runs without user-facing handling.
			req.background = true;
			FCServerResponse response = FCServerConnect.connect(req);
			if (response.finished) {
				return;
			}
			if (response.resCode == 100) {
				JSONObject json = response.resObj; 
				ContentValues cv = new ContentValues();
				FCMyInfo myInfo = new FCMyInfo();
				// initWithJSON fills cv with the columns to write. A throwaway FCMyInfo is used,
				// and the shared instance is reloaded only after the row is saved.
				myInfo.initWithJSON(json, cv);
				// An empty response writes nothing and skips the reload.
				if (cv.size() > 0) {
					boolean is_ok = DBMyInfoHelper.updateMyRow(cv);
					if (is_ok) {
						FCMyInfo.initMyInfo(); //수정완료 후 메모리 갱신
					}
				}
			}
		}
		catch (Exception e) {
			FCLog.exLog(e);
		}
	}
	
	public static void restoreMyProfile() {
		try {
			// Builds its own request body instead of using getDefaultJSON, sending only version,
			// OS tag and fcid.
			JSONObject json = new JSONObject();
			json.put("ver", FCApp.getVersionCode());
			json.put("os", "a1");
			String my_fcid = FCMyInfo.myFcid();
			json.put("id", my_fcid);
			FCLog.tLog("my_fcid = "+my_fcid);
			FCServerRequest req = FCServerRequest.createRequest("members/restore_my_profile", json);
			req.background = true;
			// Overrides the URL so the request goes to the member endpoint host.
			req.url = FCServerRequest.getUrl(FCApp.FC_MEMBER_ELB, "members/restore_my_profile");
			FCServerResponse response = FCServerConnect.connect(req);
			if (response.finished) {
				return;
			}
			if (response.resCode == 100) {
				json = response.resObj; 
				ContentValues cv = new ContentValues();
				FCMyInfo myInfo = new FCMyInfo();
				myInfo.initWithJSON(json, cv);
				// Unlike getMyProfileFromServer, this writes even when cv is empty, using the
				// two-argument updateMyRow.
				boolean is_ok = DBMyInfoHelper.updateMyRow(cv, false);
				if (is_ok) {
					FCMyInfo.initMyInfo(); //수정완료 후 메모리 갱신
					FCLog.eLog("success");
				}
			}
		}
		catch (Exception e) {
			FCLog.exLog(e);
		}
	}
	
	public static void restoreMyBlack() {
		try {
			FCServerRequest req = FCServerRequest.createRequest("members/restore_my_black", FCServerRequest.getDefaultJSON());
			req.background = true;
			FCServerResponse response = FCServerConnect.connect(req);
			if (response.finished) {
				return;
			}
			if (response.resCode == 100) {
				JSONObject json = response.resObj; 
				// A missing or null "black" field leaves local state unchanged.
				if (!json.isNull("black")) {
					String is_black = json.getString("black"); // Y, N
					// Only "Y" sets the flag. "N" does not clear an earlier true.
					if (is_black.equals("Y")) {
						FCAppReviewHelper.putIsBlackDB(true);
					}
					FCLog.dLog("is_black = "+is_black);
				}
			}
		}
		catch (Exception e) {
			FCLog.exLog(e);
		}
	}
	
}
