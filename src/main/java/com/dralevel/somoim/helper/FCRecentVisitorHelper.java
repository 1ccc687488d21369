/*
 * Reports the user's profile to the server as a recent visit, and uses the reply to keep emoticon
 * data current. addRecentVisitor sends a report on every call, but it raises the irv flag at most
 * once a day, tracked by a timestamp in shared preferences. addRecentVisitorToServer builds the
 * request from FCMyInfo, helper counts and interest rows in the local database. It then compares
 * the server's emoticon version with the stored one and syncs when they differ.
 * FCRecentVisitorRunnable lets a thread start addRecentVisitor by method code.
 */
package com.dralevel.somoim.helper;

import android.content.SharedPreferences;

import com.dralevel.somoim.abstraction.FCBaseRunnable;
import com.dralevel.somoim.data.FCMemberInterest;
import com.dralevel.somoim.data.FCMyInfo;
import com.dralevel.somoim.database.DBMemberInterestHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FCRecentVisitorHelper {

    // /////////////////////////////////////////////////////////////////////////
    // add recent visitor
    // /////////////////////////////////////////////////////////////////////////

    public static void addRecentVisitor() {

        try {
            int now = FCDateHelper.getNowTime();

            boolean shouldAddVisitor = false;

            SharedPreferences pref = FCLocalDataHelper.getSharedPreferences();

            // Time of the last flagged visit; on first run the stored 0 makes the difference equal
            // to now itself.
            int lastCheckedPopupAndMyStatsNotiTimeDB = pref.getInt("recentVisitorTimeDB", 0);

            // at most once a day
            if (now - lastCheckedPopupAndMyStatsNotiTimeDB >= FCDateHelper.DAYS_1_SECONDS) {
                // With the stamp at T, a call at T + DAYS_1_SECONDS or later sets the flag and
                // moves the stamp to now, while an earlier call sends with the flag false. The
                // stamp is saved before the request, so a failed request still uses up the day.
                shouldAddVisitor = true;
                SharedPreferences.Editor editor = pref.edit();
                editor.putInt("recentVisitorTimeDB", now);
                editor.commit();
            }

            // The server request goes out on every call; only the irv flag depends on the daily
            // check.
            addRecentVisitorToServer(shouldAddVisitor);
        }
        catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    /**
     * Returns true only for server codes 100 or 110. It returns false when offline, on a finished
     * response, when "eav" is missing, or on any exception.
     */
    public static boolean addRecentVisitorToServer(boolean isMyStatsPopup) {

        try {
            if (!FCServerConnect.isConnectedToNetwork())
                return false;

            // 내 프로필 -----------------------------------------------------------------------------------------

            FCMyInfo myInfo = FCMyInfo.myInfo();

            String nickname = myInfo.nickname;
            String keyword = myInfo.keyword;
            String loc = myInfo.location;
            String loc2 = myInfo.location2;
            int ageLine = myInfo.ageLine;
            int birth = myInfo.birth;
            String image = myInfo.image;
            int imageTime = myInfo.image1Time;
            String sex = myInfo.sex;
            String os = myInfo.os;

            String interests = myInfo.interests;

            int regTime = myInfo.regTime;
            String nid = myInfo.notiId;

            String ng_loc1Id = myInfo.ngLocation1Id;
            String ng_loc2Id = myInfo.ngLocation2Id;
            String ng_loc3Id = myInfo.ngLocation3Id;
            String ng_loc4Id = myInfo.ngLocation4Id;

            String ng_id = myInfo.neighborId;
            int jng_t = myInfo.joinNeighborTime;
            String ijng = myInfo.isJoinNeighbor;

            String ng_loc4_zn = myInfo.ngLocation4Zone;

            String w_loc4 = myInfo.workingLocation4Id;
            String b_loc4 = myInfo.bookmarkLocation4Id;

            // ---------------------------------------------------------------------------- 구분선

            JSONObject jsonObj = FCServerRequest.getDefaultJSON();

            if (nickname != null)
                jsonObj.put("name", nickname);
            if (keyword != null)
                jsonObj.put("key", keyword);
            if (interests != null)
                jsonObj.put("it", interests);
            if (loc != null)
                jsonObj.put("loc", loc);
            if (loc2 != null) {
                jsonObj.put("loc2", loc2);
            }

            jsonObj.put("al", ageLine);
            jsonObj.put("bir", birth);
            // img, sex and os are put even when null; org.json's put removes the key for a null
            // value, so those fields are left out.
            jsonObj.put("img", image);
            jsonObj.put("img_t", imageTime);

            jsonObj.put("sex", sex);

            jsonObj.put("os", os);

            // irv carries the once-a-day flag from addRecentVisitor.
            jsonObj.put("irv", isMyStatsPopup);

            jsonObj.put("rt", regTime);

            // the noti id is sent only on the fifth daily visit
            if (FCLocalDataHelper.getSharedPreferences().getInt("dailyVisits", 0) == 5)
                jsonObj.put("nid", nid);
            else
                jsonObj.put("nid", "N");

            // The nid check above needs exactly 5 visits, so 6 or more send "N" again.
            jsonObj.put("jgc", FCMyInfoHelper.getJoinedGroupsCount());
            // The admin/manager group count is reduced to "Y" for one or more and "N" for none.
            jsonObj.put("i_m", FCMyInfoHelper.getMyAdminOrManagerGroupsCount() > 0 ? "Y" : "N"); // 결국 boolean 인자

            // optional
            if (ng_loc1Id != null)
                jsonObj.put("ng_loc1", ng_loc1Id);
            if (ng_loc2Id != null)
                jsonObj.put("ng_loc2", ng_loc2Id);
            if (ng_loc3Id != null)
                jsonObj.put("ng_loc3", ng_loc3Id);
            if (ng_loc4Id != null)
                jsonObj.put("ng_loc4", ng_loc4Id);
            if (ng_id != null)
                jsonObj.put("ng_id", ng_id);
            jsonObj.put("jng_t", jng_t);
            if (ijng != null)
                jsonObj.put("ijng", ijng);
            if (ng_loc4_zn != null)
                jsonObj.put("ng_loc4_zn", ng_loc4_zn);

            if (w_loc4 != null)
                jsonObj.put("w_loc4", w_loc4);
            if (b_loc4 != null)
                jsonObj.put("b_loc4", b_loc4);

            // Interest ids are read from the local database for the current user; an empty list
            // still sends an empty it2s array.
            ArrayList<FCMemberInterest> memInterests = DBMemberInterestHelper.getAllMemberInterests(myInfo.fcid);

            JSONArray interest2sJson = new JSONArray();
            for (FCMemberInterest memInterest : memInterests) {
                interest2sJson.put(memInterest.interest2Id);
            }

            jsonObj.put("it2s", interest2sJson);

            FCServerRequest request = FCServerRequest.createRequest("recent_visitors/add_recent_visitor", jsonObj);
            request.background = true;

            FCServerResponse response = FCServerConnect.connect(request);
            // A finished response returns false before any reply fields are read.
            if (response.finished)
                return false;

            // getInt throws if "eav" is missing or not a number; the catch then makes the call
            // return false, whatever the result code.
            int serverAppEmoticonVer = response.resObj.getInt("eav");

            SharedPreferences pref = FCLocalDataHelper.getSharedPreferences();
            int localEmoticonVer = pref.getInt("appEmoticonVerDB", 0);

            if (serverAppEmoticonVer != localEmoticonVer) {
                FCLog.dLog("emoticon ver changed : aev = " + serverAppEmoticonVer + ", appEmoticonVer = " + localEmoticonVer);

                // The stored version changes only after a successful sync, so a failed sync runs
                // again on the next call that sees a different version.
                if (FCEmoticonHelper.syncEmoticonTitleToServer()) {
                    // server_values update
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putInt("appEmoticonVerDB", serverAppEmoticonVer);
                    editor.commit();
                }
            }

            int resultCode = response.resCode;
            // The emoticon check above runs for every unfinished response, before the result code
            // is looked at.
            if (resultCode == 100 || resultCode == 110) {
                return true;
            }

            return false;
        }
        catch(Exception e) {
            FCLog.exLog(e);
        }

        return false;
    }

    // /////////////////////////////////////////////////////////////////////////
    // runnable
    // /////////////////////////////////////////////////////////////////////////

    public static final int METHOD_ADD_RECENT_VISITOR = 1;

    /**
     * run handles only METHOD_ADD_RECENT_VISITOR, which goes through addRecentVisitor and its
     * daily check.
     */
    public static class FCRecentVisitorRunnable extends FCBaseRunnable {

        public FCRecentVisitorRunnable(int method, Object ... object) {
            super(method, object);
        }

        @Override
        public void run() {
            if (mMethodCode == METHOD_ADD_RECENT_VISITOR)
                addRecentVisitor();
        }
    }
}
