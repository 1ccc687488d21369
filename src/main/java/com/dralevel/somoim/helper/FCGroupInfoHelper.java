/*
 * Static helpers over FCGroupInfo records: server calls that fetch a group (optionally storing it
 * as a web-link invite), check free admin status and leave a group, plus local checks for roles,
 * location, premium status and the free-operation period. Each server method builds a default JSON
 * request and sends it through FCServerConnect.connect. A finished response counts as failure and
 * resCode 100 as success. The period checks share one model: groupTime in seconds plus freeDays
 * days, where a freeDays of -1 disables the expiry in isFreeDaysFinished and exactly 99 switches
 * to the today-event rules. Leaving a group deletes the local group rows and flags three screens
 * to refresh.
 */
package com.dralevel.somoim.helper;

import android.app.Activity;
import android.content.ContentValues;
import android.os.Bundle;

import com.dralevel.somoim.abstraction.FCBaseData;
import com.dralevel.somoim.data.FCConfigs;
import com.dralevel.somoim.data.FCGroupInfo;
import com.dralevel.somoim.data.FCLocation2;
import com.dralevel.somoim.data.FCMyInfo;
import com.dralevel.somoim.data.FCRecvInvite;
import com.dralevel.somoim.database.DBGroupChatsHelper;
import com.dralevel.somoim.database.DBGroupInfosHelper;
import com.dralevel.somoim.database.DBGroupMembersHelper;
import com.dralevel.somoim.database.DBRecvInvitesHelper;
import com.dralevel.somoim.ui.FCDrariRexActivity;
import com.dralevel.somoim.ui.backup.FCTabHomeActivity;
import com.dralevel.somoim.ui.backup.FCTabTodayActivity;

import org.json.JSONObject;

public class FCGroupInfoHelper {
    
    /**
     * Reads "type" and "groupId" from the bundle and asks the server for that group. It returns
     * 100 on success and passes 210 through; a finished response, an exception or any other code
     * gives -1. Only when type is 1 is the returned "g" object parsed and stored as a received
     * invite of type TYPE_WEBLINK, with the sender fields fixed to "somoim" and the send and
     * insert times both set to now.
     */
    public static int getGroupInfoFromServer(Bundle params) {
        FCLog.tLog("parmas = " + params);
        try {
            int type = params.getInt("type");
            String groupId = params.getString("groupId");
            
            JSONObject reqObj = FCServerRequest.getDefaultJSON();
            reqObj.put("gid", groupId);
            
            FCServerRequest request = FCServerRequest.createRequest("group_infos/get_gi", reqObj);
            FCServerResponse response = FCServerConnect.connect(request);
            
            if (response.finished) {
                return -1;
            } else if (response.resCode == 100) {
                JSONObject resObj = response.resObj;
                if (type == 1) {
                    int nowTime = FCDateHelper.getNowTime();
                    
                    // insert
                    JSONObject jobj = resObj.getJSONObject("g");
                    FCGroupInfo groupInfo = new FCGroupInfo();
                    groupInfo.initWithJSON(jobj);
                    
                    ContentValues values = new ContentValues();
                    values.put("invitation_group_id", groupId);
                    values.put("invitation_fcid", "somoim");
                    values.put("invitation_nickname", "somoim");
                    values.put("selected_group_id", "somoim");
                    values.put("invitation_interest1_id", groupInfo.interest1Id);
                    values.put("invitation_group_name", groupInfo.groupName);
                    values.put("invitation_group_explain", groupInfo.groupExplain);
                    values.put("send_time", nowTime);
                    values.put("insert_time", nowTime);
                    // ownerId is optional, so the column is left out rather than given a null
                    // value.
                    if (groupInfo.ownerId != null) {
                        values.put("owner_id", groupInfo.ownerId);
                    }
                    values.put("type", FCRecvInvite.TYPE_WEBLINK);
                    
                    DBRecvInvitesHelper.getInstance().insertOrReplace(values);
                }
                
                return 100;
            } else if (response.resCode == 210) {
                return 210;
            }
        } catch (Exception e) {
            FCLog.exLog(e);
        }
        
        return -1;
    }
    
    /**
     * Returns true only when the server answers 100 and its "fr" field passes FCBaseData.isY. A
     * finished response, another code or any exception, including a missing "fr", gives false. The
     * request is marked background.
     */
    public static boolean checkFreeGroupAdminFromServer(FCGroupInfo fcGroupInfo) {
        try {
            JSONObject reqObj = FCServerRequest.getDefaultJSON();
            reqObj.put("gid", fcGroupInfo.groupId);
            reqObj.put("it", fcGroupInfo.interest1Id);
            
            FCServerRequest request = FCServerRequest.createRequest("group_infos/check_free_group_admin", reqObj);
            request.background = true;
            FCServerResponse response = FCServerConnect.connect(request);
            
            if (response.finished) {
                return false;
            } else if (response.resCode == 100) {
                JSONObject resObj = response.resObj;
                String fr = resObj.getString("fr");
                return FCBaseData.isY(fr);
            }
        } catch (Exception e) {
            FCLog.exLog(e);
        }
        
        return false;
    }
    
    /**
     * Sends gid, the user's own nickname and it to the leave endpoint. On 100 it removes the
     * group's local rows, flags the home, today and FCDrariRex screens to refresh and returns 100.
     * Other server codes are returned as they are, and finished responses or exceptions give -1.
     * The resCode argument only controls tracking: a value of 200 skips the /leaveGroup page view.
     */
    public static int leaveGroupToServer(FCGroupInfo fcGroupInfo, int resCode, Activity activity) {
        try {
            String nickname = FCMyInfo.myInfo().nickname;
            String groupId = fcGroupInfo.groupId;
            String interest1Id = fcGroupInfo.interest1Id;
            
            JSONObject reqObj = FCServerRequest.getDefaultJSON();
            reqObj.put("gid", groupId);
            reqObj.put("n", nickname);
            reqObj.put("it", interest1Id);
            
            FCServerRequest request = FCServerRequest.createRequest("join_groups/leave_group", reqObj, activity);
            FCServerResponse response = FCServerConnect.connect(request);
            
            if (response.finished) {
                return -1;
            } else if (response.resCode == 100) {
                if (resCode != 200) {
                    FCGoogleAnalyticsHelper.trackPageView2(activity, "/leaveGroup", fcGroupInfo);
                }
                
                // delete local group
                DBGroupChatsHelper.getInstance().deleteRow("group_id = ?", new String[]{groupId});
                DBGroupMembersHelper.getInstance().deleteRow("group_id = ?", new String[]{groupId});
                DBGroupInfosHelper.getInstance().deleteRow("group_id = ?", new String[]{groupId});
                
                // set refresh UI
                FCTabHomeActivity.setShouldRefreshUI(true);
                FCTabTodayActivity.setShouldRefreshUI(true);
                FCDrariRexActivity.setShouldRefreshUI(true);
                
                return 100;
            } else {
                return response.resCode;
            }
        } catch (Exception e) {
            FCLog.exLog(e);
        }
        
        return -1;
    }
    
    /**
     * Appends the group id to the base web link URL; a null group gives null.
     */
    public static String getWebLink(FCGroupInfo groupInfo) {
        if (groupInfo == null) {
            return null;
        }
        return FCUrlHelper.webSomoimLinkURLString() + groupInfo.groupId;
    }
    
    /**
     * Cuts ids longer than 37 characters down to their first 37. For example, a 45-character id
     * yields 37 characters, while a 37-character id or null is returned unchanged.
     */
    public static String parseGroupId(String groupId) {
        if (groupId == null || groupId.length() <= 37) {
            return groupId;
        }
        return groupId.substring(0, 37);
    }
    
    /**
     * Unlike parseGroupId, this truncates to 37 characters only above 40. Ids of 38 to 40
     * characters pass through unchanged: length 39 stays 39, and length 41 becomes 37.
     */
    public static String getGroupId(String groupId) {
        if (groupId == null) {
            return groupId;
        }
        if (groupId.length() > 40) {
            groupId = groupId.substring(0, 37);
        }
        return groupId;
    }
    
    public static boolean amIJoinGroup(String groupId) {
        // Membership is judged only by whether a local group_infos row exists for the id, without
        // asking the server.
        int count = DBGroupInfosHelper.getInstance().getCount("SELECT COUNT(*) AS count FROM group_infos WHERE group_id = ?", new String[]{groupId});
        return count > 0;
    }
    
    public static boolean amIAdmin(FCGroupInfo fcGroupInfo) {
        // Compares the group's adminId with the current user's fcid through isAdmin.
        String fcid = FCMyInfo.myFcid();
        return isAdmin(fcGroupInfo, fcid);
    }
    
    public static boolean amIManager(FCGroupInfo fcGroupInfo) {
        if (fcGroupInfo == null) {
            return false;
        }
        // Manager status comes from the record's amIManager flag, which must be exactly "Y".
        return fcGroupInfo.amIManager != null && fcGroupInfo.amIManager.equals("Y");
    }
    
    public static boolean amIAdminOrManager(FCGroupInfo fcGroupInfo) {
        return amIAdmin(fcGroupInfo) || amIManager(fcGroupInfo);
    }
    
    // *** admin_id
    public static boolean isAdmin(FCGroupInfo fcGroupInfo, String fcid) {
        if (fcGroupInfo == null) {
            return false;
        }
        // A null fcid gives false, because equals on a non-null adminId returns false for null.
        return fcGroupInfo.adminId != null && fcGroupInfo.adminId.equals(fcid);
    }
    
    public static boolean isPushOn(FCGroupInfo fcGroupInfo) {
        if (fcGroupInfo == null) {
            return false;
        }
        String isPush = fcGroupInfo.isPush;
        return isPush != null && isPush.equals("Y");
    }
    
    public static boolean hasLocation2(FCGroupInfo fcGroupInfo) {
        if (fcGroupInfo == null) {
            return false;
        }
        // local2Id counts as set only with at least 6 characters; a shorter or null value means
        // the group has no second-level location.
        final int LOCATION_SIZE = 6;
        return fcGroupInfo.local2Id != null && fcGroupInfo.local2Id.length() >= LOCATION_SIZE;
    }
    
    /**
     * True when targetLocation2Ids passes FCLocation2.isValidId, the group has a location, and the
     * target string contains the group's local2Id as a substring.
     */
    public static boolean hasLocation2(FCGroupInfo fcGroupInfo, String targetLocation2Ids) {
        if (!FCLocation2.isValidId(targetLocation2Ids)) {
            return false;
        }
        if (! hasLocation2(fcGroupInfo)) {
            return false;
        }
        return targetLocation2Ids.contains(fcGroupInfo.local2Id);
    }
    
    public static boolean isPremiumMoim(FCGroupInfo fcGroupInfo) {
        if (fcGroupInfo == null) {
            return false;
        }
        // Premium means ownerId is present and is not the literal "N".
        return fcGroupInfo.ownerId != null && !fcGroupInfo.ownerId.equals("N");
    }
    
    /**
     * True only for a non-premium group with a location whose free period is over according to
     * isFreeDaysFinished.
     */
    public static boolean isNotPremiumLocalMoim(FCGroupInfo fcGroupInfo) {
        if (fcGroupInfo == null) {
            return false;
        }
        if (hasLocation2(fcGroupInfo) && ! isPremiumMoim(fcGroupInfo)) {
            if (! isFreeDaysFinished(fcGroupInfo)) {
                // 무료 운영 기간이 아직 끝나지 않음
                return false;
            }
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * Splits memberLocation2Ids on ":" and returns true at the first part of at least 6 characters
     * that appears inside the group's local2Id. For example, members "123456:12" checked against
     * group "123456789012" match on "123456", and "12" is skipped as too short.
     */
    public static boolean isLocation2GroupMember(FCGroupInfo fcGroupInfo, String memberLocation2Ids) {
        if (fcGroupInfo == null || memberLocation2Ids == null) {
            return false;
        }
        if (fcGroupInfo.local2Id == null || fcGroupInfo.local2Id.length() < 6) {
            return false;
        }
        try {
            String groupLocaion2Ids = fcGroupInfo.local2Id;
            String[] arr = memberLocation2Ids.split(":");
            for (String str : arr) {
                if (str == null) {
                    continue;
                }
                if (str.length() < 6) {
                    continue;
                }
                if (groupLocaion2Ids.contains(str)) {
                    return true;
                }
            }
        } catch (Exception e) {
            FCLog.exLog(e);
        }
        return false;
    }
    
    /**
     * Uses the same filtering as isLocation2GroupMember but collects every matching part, joined
     * by ":". It passes them, with the group's local1Id and the pattern, to
     * FCLocation2.getLocation2Names. Null inputs, a short group location or an exception give an
     * empty string.
     */
    public static String parseGroupMemberLocation2(FCGroupInfo fcGroupInfo, String memberLocation2Ids, String pattern) {
        if (fcGroupInfo == null || memberLocation2Ids == null) {
            return "";
        }
        String local1Id = fcGroupInfo.local1Id;
        String local2Id = fcGroupInfo.local2Id;
        if (local2Id == null || local2Id.length() < 6) {
            return "";
        }
        
        try {
            String groupLocaion2Ids = fcGroupInfo.local2Id;
            String[] arr = memberLocation2Ids.split(":");
            String temp = "";
            for (String str : arr) {
                if (str == null) {
                    continue;
                }
                if (str.length() < 6) {
                    continue;
                }
                if (groupLocaion2Ids.contains(str)) {
                    // The separator goes only between entries, so one match yields "123456" and
                    // two yield "123456:654321".
                    if (!temp.equals("")) {
                        temp += ":";
                    }
                    temp += str;
                }
            }
            
            return FCLocation2.getLocation2Names(local1Id, temp, pattern);
        } catch (Exception e) {
            FCLog.exLog(e);
        }
        return "";
    }
    
    // 무료 사용이 끝났는지
    public static boolean isFreeDaysFinished(FCGroupInfo fcGroupInfo) {
        if (fcGroupInfo == null) {
            return false;
        }
        try {
            int nowTime = FCDateHelper.getNowTime();
            int groupTime = fcGroupInfo.groupTime;
            int freeDays = fcGroupInfo.freeDays;
            
            // This check must come before the cap, or freeDays 99 would be cut to 45 days like any
            // other value. Once the creation day is past, the result is simply whether the group
            // is not premium. On the creation day itself it falls through to the 45-day rule,
            // which gives false that day.
            if (isNewTodayEventGroup(fcGroupInfo) && ! FCDateHelper.isToday(groupTime)) {
                FCLog.eLog("new today event group");
                return ! isPremiumMoim(fcGroupInfo);
            }
            
            int freeSeconds = 0;
            if (freeDays != -1) {
                // 기본 기능 무료 운영일은 최대 45일
                freeDays = freeDays > 45 ? 45 : freeDays;
                
                freeSeconds = freeDays * 86400;
            }
            if ((freeDays != -1) && !isPremiumMoim(fcGroupInfo) && (nowTime > (groupTime + freeSeconds))) {
                FCLog.cLog("true");
                return true;
            }
        } catch (Exception e) {
            FCLog.exLog(e);
        }
        return false;
    }
    
    /**
     * Returns the whole free days left, rounded down, or -1 for a null group, a negative freeDays
     * or an exception. Today-event groups report 1 on their creation day and 0 afterwards. Other
     * groups use groupTime + freeDays*86400 − now, clamped at 0 and without the 45-day cap of
     * isFreeDaysFinished. For example, 10 free days with 3.5 days elapsed leave 561600 seconds,
     * which gives 6.
     */
    public static int getRestFreeDays(FCGroupInfo fcGroupInfo) {
        if (fcGroupInfo == null) {
            return -1;
        }
        try {
            int nowTime = FCDateHelper.getNowTime();
            int groupTime = fcGroupInfo.groupTime;
            int freeDays = fcGroupInfo.freeDays;
            
            if (freeDays < 0) {
                return -1;
            }
            
            if (isNewTodayEventGroup(fcGroupInfo)) {
                FCLog.eLog("new today event group");
                return FCDateHelper.isToday(groupTime) ? 1 : 0;
            }
            
            int restSeconds = (groupTime + (freeDays * 86400)) - nowTime;
            if (restSeconds < 0) {
                restSeconds = 0;
            }
            return restSeconds / 86400;
        } catch (Exception e) {
            FCLog.exLog(e);
        }
        return -1;
    }
    
    public static boolean isOldGroup (FCGroupInfo fcGroupInfo) {
        // Groups with a negative freeDays count as old; the argument must be non-null.
        return fcGroupInfo.freeDays < 0;
    }
    
    public static boolean isNewFreeGroup (FCGroupInfo fcGroupInfo) {
        return ! isPremiumMoim(fcGroupInfo) && ! isOldGroup(fcGroupInfo);
    }

    // 그룹의 생성시간으로부터 {val}초 이상 지났는지
    public static boolean checkGroupTime(FCGroupInfo fcGroupInfo, int val) {
        // The comparison is strict, so exactly val seconds after groupTime still returns false.
        int nowTime = FCDateHelper.getNowTime();
        if (nowTime - fcGroupInfo.groupTime > val) {
            return true;
        } else {
            return false;
        }
    }
    
    /******** 기본 기능 무료 운영 기간 관련 메소드 ********/
    // ** he can use for free.
    /*
        기본 기능을 무료로 운영하고 있는 기간 인가
     */
    public static boolean checkBasicFunctionFree(FCGroupInfo fcGroupInfo) {
        // Premium and old groups are free. For other groups the result depends on age. Within 30
        // days (2592000 seconds) of groupTime, the group is free until isFreeDaysFinished says
        // otherwise. Past 30 days, it is free only while FCConfigs.isBasicFunctionFree is on. An
        // exception yields false.
        try {
            if (isPremiumMoim(fcGroupInfo)) {
                return true;
            }

            // 구버전 모임 무료 운영
            if (isOldGroup(fcGroupInfo)) {
                return true;
            }

            int nowTime = FCDateHelper.getNowTime();
            int groupTime = fcGroupInfo.groupTime;
            // 생성 후 30일
            if ((groupTime + 2592000) < nowTime) {
                // 기본 기능 무료 기간 끝난 경우
                if (!FCConfigs.isBasicFunctionFree()) {
                    return false;
                }
            } else {
                if (isFreeDaysFinished(fcGroupInfo)) {
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
            FCLog.exLog(e);
            return false;
        }
    }
    
    /**
     * True only when the group is premium and its ownerId equals sponsorId.
     */
    public static boolean isPremiumSponsor(FCGroupInfo fcGroupInfo, String sponsorId) {
        if (sponsorId == null) {
            return false;
        }
        if (isPremiumMoim(fcGroupInfo)) {
            if (fcGroupInfo != null && fcGroupInfo.ownerId != null && fcGroupInfo.ownerId.equals(sponsorId)) {
                return true;
            }
        }
        return false;
    }
    
    // 오너 아이디 공백이 아니면 프리미엄 인비테이션
    public static boolean isPremiumMoimInvite(FCRecvInvite invite) {
        // Applies the same "present and not N" rule as isPremiumMoim to an invitation's ownerId.
        if (invite == null) {
            return false;
        }
        return invite.ownerId != null && !invite.ownerId.equals("N");
    }
    
    /**
     * Counts whole weeks from the fixed FIRST_DATE_SECOND to groupTime using integer division. For
     * example, groupTime = FIRST_DATE_SECOND + 1209600 gives 2.
     */
    public static int getGroupWeek(FCGroupInfo fcGroupInfo) {
        final int ONE_WEEK_SECOND = 86400 + 86400 + 86400 + 86400 + 86400 + 86400 + 86400;
        final int FIRST_DATE_SECOND = 351954800;
        
        int week = (fcGroupInfo.groupTime - FIRST_DATE_SECOND) / ONE_WEEK_SECOND;
        return week;
    }
    
    /**
     * True when the group is younger than checkSecond and has fewer than checkMemberCount members.
     * Age is measured from originalGroupTime, falling back to groupTime when that is zero or
     * negative.
     */
    public static boolean isNewStartMoim(FCGroupInfo fcGroupInfo, int checkSecond, int checkMemberCount) {
        int groupMemberCount = fcGroupInfo.groupMemberCount;
        
        int originalGroupTime = fcGroupInfo.originalGroupTime;
        if (originalGroupTime <= 0) {
            originalGroupTime = fcGroupInfo.groupTime;
        }
        
        final int nowTime = FCDateHelper.getNowTime();
        return ((nowTime - originalGroupTime) < checkSecond) && (groupMemberCount < checkMemberCount);
    }
    
    public static boolean isNewTodayEventGroup(FCGroupInfo fcGroupInfo) {
        // Every today-event rule in this class depends on freeDays being exactly this value.
        return fcGroupInfo.freeDays == 99;
    }
    
    public static boolean isTodayCreatedGroup(FCGroupInfo fcGroupInfo) {
        return FCDateHelper.isToday(fcGroupInfo.groupTime);
    }

    public static boolean isNewTodayEventGroupNotPremium(FCGroupInfo fcGroupInfo) {
        return isNewTodayEventGroup(fcGroupInfo) && ! isPremiumMoim(fcGroupInfo);
    }

    /**
     * Returns the seconds left in a 48-hour window after groupTime, only for a non-premium
     * today-event group that the current user administers. Any other case, or an expired window,
     * gives 0. For example, a group created 30 hours ago has 64800 seconds left.
     */
    public static int getRestTimeForNewTodayEventGroup(FCGroupInfo fcGroupInfo) {
        final int SECOND_FOR_48_HOURS = 172800;

        int nowTime = FCDateHelper.getNowTime();
        int groupTime = fcGroupInfo.groupTime;

        final int deadlineTime = groupTime + SECOND_FOR_48_HOURS;
        int restTime = deadlineTime - nowTime;
        if (! isNewTodayEventGroup(fcGroupInfo)) {
            return 0;
        }
        if (isPremiumMoim(fcGroupInfo)) {
            return 0;
        }
        if (! amIAdmin(fcGroupInfo)) {
            return 0;
        }
        if (restTime <= 0) {
            return 0;
        } else {
            return restTime;
        }
    }

    /**
     * Writes the latest article id and write time onto the local group_infos row. A null groupId
     * does nothing, and failures are only logged.
     */
    public static void updateLatestArticle(String groupId, String articleId, int writeTime) {
        if (groupId == null) {
            return;
        }

        try {
            ContentValues values = new ContentValues();
            values.put("latest_article_id", articleId);
            values.put("latest_article_write_time", writeTime);

            DBGroupInfosHelper.getInstance().updateRow(values, "group_id = ?", new String[]{groupId});
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    public static void showPremiumMoimPopUp(Activity activity) {
        FCToast.showFCToast(activity, "운영이 중단된 모임입니다.");
    }

    public static boolean shouldHideGroupLink(FCGroupInfo fcGroupInfo) {
        final boolean isNewTodayEventGroupNotPremium = isNewTodayEventGroupNotPremium(fcGroupInfo);
        // The link is hidden for non-premium today-event groups and for non-premium groups whose
        // freeDays is not negative.
        return isNewTodayEventGroupNotPremium || isNewFreeGroup(fcGroupInfo);
    }

    public static boolean isVerifiedMoim(FCGroupInfo fcGroupInfo) {
        // A group counts as verified only when both conditions hold. It must be more than two
        // years old (86400 * 365 * 2 = 63072000 seconds), measured from originalGroupTime or, if
        // that is unset, groupTime. It must also have more than 50 members.
        int originalGroupTime = fcGroupInfo.originalGroupTime;
        if (originalGroupTime <= 0) {
            originalGroupTime = fcGroupInfo.groupTime;
        }

        final boolean onLongTime = originalGroupTime < FCDateHelper.getNowTime() - (86400 * 365 * 2);
        final boolean onManyMembers = fcGroupInfo.groupMemberCount > 50;
        return onLongTime && onManyMembers;
    }
    
}
