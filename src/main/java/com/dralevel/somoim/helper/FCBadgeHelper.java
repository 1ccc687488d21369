/*
 * Computes badge counts for the tab bar, the app icon and the neighbor-community boards, and
 * pushes them to the UI. Each refresh method pairs a get method with a set method: the get method
 * sums counts from local data, config or the database, and the set method hands the total to
 * FCTabBarActivity by tab index. Neighbor board counts live in a static map;
 * initTabNeighborBadgeCount fills it from a formatted string and plusTabNeighborBadgeCount
 * increments it. syncPushCount sums unseen notifications and unread group chats, clamps the total
 * to 0..300, caches it and broadcasts it as the app icon badge, then refreshes the navigation bar
 * and the group chat tab. syncPushCountToServer posts a count and stores the push sound flags the
 * server returns.
 */
package com.dralevel.somoim.helper;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.dralevel.somoim.FCApp;
import com.dralevel.somoim.abstraction.FCBaseRunnable;
import com.dralevel.somoim.data.FCConfigs;
import com.dralevel.somoim.data.FCMyInfo;
import com.dralevel.somoim.data.FCNGArticle;
import com.dralevel.somoim.database.DBGroupChatsHelper;
import com.dralevel.somoim.database.DBGroupInfosHelper;
import com.dralevel.somoim.database.DBNotificationsHelper;
import com.dralevel.somoim.ui.FCTabBarActivity;
import com.dralevel.somoim.ui.FCDrariRexActivity;
import com.dralevel.somoim.ui.FCTabSettingActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class FCBadgeHelper {

    /**
     * Upper bound for displayed and broadcast counts; getBadgeText, setAppIconBadgeCount and
     * limitBadgeCount all cap at it.
     */
    private static final int MAX_BADGE_NUM = 300;           // max 300

    /**
     * Method code that FCRunnable.run maps to syncPushCountToServer.
     */
    private static final int METHOD_SYNC_PUSH_COUNT_TO_SERVER = 1;

    /**
     * Action and extra keys of the badge broadcast built in setAppIconBadgeCount; the package and
     * class values below identify the app and activity whose icon the count belongs to.
     */
    public static final String APPICON_BADGE_INTENT_ACTION = "android.intent.action.BADGE_COUNT_UPDATE";
    public static final String APPICON_BADGE_INTENT_KEY_PACKAGENAME = "badge_count_package_name";
    public static final String APPICON_BADGE_INTENT_KEY_CLASSNAME = "badge_count_class_name";
    public static final String APPICON_BADGE_INTENT_KEY_BADGECOUNT = "badge_count";

    public static final String APPICON_BADGE_INTENT_VALUE_PACKAGENAME = "com.dralevel.somoim";
    public static final String APPICON_BADGE_INTENT_VALUE_CLASSNAME = "com.dralevel.somoim.ui.FCAppActivity";
    /**
     * Local data key for the last app icon count; getCacheAppIconBadgeCount reads a missing value
     * as -1.
     */
    private static final String KEY_CACHE_APP_ICON_BADGE = "KEY_CACHE_APP_ICON_BADGE";

    public static String getBadgeText(int badgeNum) {
        return getBadgeText(badgeNum, "");
    }

    public static String getBadgeText2(int badgeNum) {
        return getBadgeText(badgeNum, "");
    }

    /**
     * Negative input shows as "0", values up to 300 show as is, and anything above shows "300"
     * followed by str, e.g. 350 with "+" gives "300+" while 300 gives "300".
     */
    public static String getBadgeText(int badgeNum, String str) {
        if (badgeNum < 0) badgeNum = 0;
        if (badgeNum > MAX_BADGE_NUM) {
            return MAX_BADGE_NUM + str;
        } else {
            return Integer.toString(badgeNum);
        }
    }




    /**
     * Each refresh method recomputes its count through the matching get method and writes it to
     * the tab through the matching set method.
     */
    public static void refreshBadgeCountInTabNeighbor() {
        int badgeCount = getBadgeCountInTabNeighbor();
        setBadgeCountInTabNeighbor(badgeCount);
    }
    public static void refreshBadgeCountInTabHome() {
        int badgeCount = getBadgeCountInTabHome();
        setBadgeCountInTabHome(badgeCount);
    }
    public static void refreshBadgeCountInTabToday() {
        int badgeCount = getBadgeCountInTabToday();
        setBadgeCountInTabToday(badgeCount);
    }
    public static void refreshBadgeCountInTabInterest() {
        int badgeCount = getBadgeCountInTabInterest();
        setBadgeCountInTabInterest(badgeCount);
    }
    public static void refreshBadgeCountInTabAca() {
        int badgeCount = getBadgeCountInTabAca();
        setBadgeCountInTabAca(badgeCount);
    }
    public static void refreshBadgeCountInDrariRex() {
        int badgeCount = getBadgeCountInDrariRex();
        setBadgeCountInDrariRex(badgeCount);
    }
    public static void refreshBadgeCountInTabSetting() {
        int badgeCount = getBadgeCountInTabSetting();
        setBadgeCountInTabSetting(badgeCount);
    }

    /**
     * The first argument is the FCTabBarActivity tab index: neighbor, home and today share 0,
     * interest uses 1, Aca and DrariRex share 2, and setting uses 3. On a shared index the most
     * recent call decides what the tab shows.
     */
    public static void setBadgeCountInTabNeighbor(int badgeCount) {
        FCTabBarActivity.setBadgeCount(0, badgeCount);
    }
    public static void setBadgeCountInTabHome(int badgeCount) {
        FCTabBarActivity.setBadgeCount(0, badgeCount);
    }
    public static void setBadgeCountInTabToday(int badgeCount) {
        FCTabBarActivity.setBadgeCount(0, badgeCount);
    }
    public static void setBadgeCountInTabInterest(int badgeCount) {
        FCTabBarActivity.setBadgeCount(1, badgeCount);
    }
    public static void setBadgeCountInTabAca(int badgeCount) {
        FCTabBarActivity.setBadgeCount(2, badgeCount);
    }
    public static void setBadgeCountInDrariRex(int badgeCount) {
        FCTabBarActivity.setBadgeCount(2, badgeCount);
    }
    public static void setBadgeCountInTabSetting(int badgeCount) {
        FCTabBarActivity.setBadgeCount(3, badgeCount);
    }

    /**
     * Once the user has joined, the badge is the sum of all board counts; before joining it is a
     * fixed 1 that stands for the join request.
     */
    public static int getBadgeCountInTabNeighbor() {
        int badgeCount = 0;
        // 이웃커뮤니티 가입 후
        if (FCMyInfo.isJoiningNeighbor()) {
            badgeCount += getAllTabNeighborBadgeCount();
        } else {
            // 이웃커뮤니티 가입신청
            badgeCount += 1;
        }
        return badgeCount;
    }

    /**
     * Returns a fixed 0, so refreshing this tab clears its badge.
     */
    public static int getBadgeCountInTabAca() {
        int badgeCount = 0;
        return badgeCount;
    }

    /**
     * Uses type 1, which counts unread chats without the tag and whisper filter; a negative result
     * is skipped.
     */
    public static int getBadgeCountInDrariRex() {
        int badgeCount = 0;

        int unreadMessageBadgeCount = getUnreadGroupChatBadgeCount(1);
        if (unreadMessageBadgeCount >= 0) {
            badgeCount += unreadMessageBadgeCount;
        }

        return badgeCount;
    }

    /**
     * Home, today and interest counts are fixed at 0 like Aca.
     */
    public static int getBadgeCountInTabHome() {
        int badgeCount = 0;
        return badgeCount;
    }

    public static int getBadgeCountInTabToday() {
        int badgeCount = 0;
        return badgeCount;
    }

    public static int getBadgeCountInTabInterest() {
        int badgeCount = 0;
        return badgeCount;
    }

    /**
     * Adds one for the unread notice flag in local data and one when FCConfigs reports a newer
     * version, so the result is 0, 1 or 2.
     */
    public static int getBadgeCountInTabSetting() {
        int badgeCount = 0;

        // 새로운 소식이 있는 경우
        boolean isNewInform =  FCLocalDataHelper.getBoolean("isNewInform", false);
        if (isNewInform) {
            badgeCount += 1;
        }

        // 업데이트할 버전이 내려온 경우
        boolean needNewerVersion = FCConfigs.needUpdateVersion();
        if (needNewerVersion) {
            badgeCount += 1;
        }

        return badgeCount;
    }




    /**
     * Unseen notification count read directly from the notifications table helper.
     */
    public static int getNotificationBadgeCount() {
        return DBNotificationsHelper.getUnSeenCount();
    }

    /** 읽지 않은 그룹채팅 메시지 개수 */
    public static int getUnreadGroupChatBadgeCount(int type) {
        // Builds a quoted, comma-separated list of the user's group ids, e.g. ids a and b give
        // 'a','b', and counts rows in those groups with is_read = 'N'. With no groups, or on any
        // exception, the result stays 0.
        int badgeCount = 0;
        try {
            // 내가 속한 group_id
            ArrayList<String> strings = DBGroupInfosHelper.getAllGroupIds();
            if (strings != null && strings.size() != 0) {
                String group_id = "";
                for (String str : strings) {
                    if (group_id.length() > 0) group_id += ",";
                    group_id += "'" + str + "'";
                }

                String sql = "SELECT COUNT(*) AS count FROM group_chats WHERE group_id IN (" + group_id + ") AND is_read = 'N'";
                /*
                type = 2 인 경우 아래 조건을 추가
                 AND has_tag = 'N' AND is_whisper = 'N'
                 */
                if (type == 2) {
                    // Type 2 also leaves out tagged and whisper messages, so it never counts more
                    // than type 1.
                    sql += " AND has_tag = 'N' AND is_whisper = 'N'";
                }

                badgeCount = DBGroupChatsHelper.getInstance().getCount(sql, null);
            }
        } catch (Exception ex) {
            FCLog.exLog(ex);
        }

        return badgeCount;
    }

    /** 이웃커뮤니티 메시지 개수 설정. 형식 : boardId:개수*boardId:개수 */
    private static HashMap<String, Integer> sTabNeighborBadges = new HashMap<String, Integer>();
    /**
     * Parses a string such as "b1:3*b2:0", where each '*'-separated entry with exactly one ':'
     * sets that board's count. Every board id from FCNGArticle is reset to 0 first, so boards
     * missing from the string end at 0 instead of keeping old counts. Null or one-character input
     * leaves the map untouched. A non-numeric count throws and is logged, keeping the entries
     * parsed before it.
     */
    public static void initTabNeighborBadgeCount(String style) {
        if (style == null) return;
        if (style.length() < 2) return;
        try {
            if (sTabNeighborBadges == null) {
                sTabNeighborBadges = new HashMap<String, Integer>();
            }

            // 먼저 0으로 초기화
            ArrayList<String> boardIds = FCNGArticle.getBoardIds();
            for (String boardId : boardIds) {
                sTabNeighborBadges.put(boardId, 0);
            }

            String[] boardStrings = style.split("\\*");
            for (String boardString : boardStrings) {
                String[] numString = boardString.split(":");
                if (numString.length == 2) {
                    String boardId = numString[0];
                    Integer badgeCount = Integer.parseInt(numString[1]);

                    // 오늘 가입했다면 member001 게시판 뱃지 -1
                    if (boardId.equals("member001")) {
                        // If the user joined today, the member001 count drops by one but not below
                        // 0, e.g. 1 becomes 0 and 0 stays 0.
                        if (FCMyInfo.isTodayJoinNeighbor()) {
                            if (badgeCount > 0) badgeCount--;
                        }
                    }

                    sTabNeighborBadges.put(boardId, badgeCount);
                }
            }
        } catch (Exception ex) {
            FCLog.exLog(ex);
        }
    }
    /** 이웃커뮤니티 메시지 개수 구하기 */
    public static int getTabNeighborBadgeCount(String boardId) {
        // Both a missing map and an unknown board id read as 0.
        if (sTabNeighborBadges == null) return 0;
        Integer i = sTabNeighborBadges.get(boardId);
        if (i == null) return 0;
        return i;
    }
    /**
     * Sums only the ids listed by FCNGArticle.getBoardIds, so counts stored under other ids are
     * left out of the tab total.
     */
    public static int getAllTabNeighborBadgeCount() {
        if (sTabNeighborBadges == null) return 0;
        int badgeCount = 0;
        ArrayList<String> boardIds = FCNGArticle.getBoardIds();
        for (String str : boardIds) {
            int i = getTabNeighborBadgeCount(str);
            badgeCount += i;
        }
        return badgeCount;
    }

    /** 이웃커뮤니티 메시지 개수 증가 */
    public static void plusTabNeighborBadgeCount(String boardId) {
        // Creates the map if needed and adds one to the board's count, starting from 0 when the
        // board is absent. It then refreshes the neighbor tab so the change shows at once.
        if (sTabNeighborBadges == null) {
            sTabNeighborBadges = new HashMap<String, Integer>();
        }
        int i = getTabNeighborBadgeCount(boardId);
        i = i + 1;
        sTabNeighborBadges.put(boardId, i);

        refreshBadgeCountInTabNeighbor();
    }

    /**
     * Runnable that carries a method code and parameters; only METHOD_SYNC_PUSH_COUNT_TO_SERVER is
     * handled, and the first parameter must be an Integer count.
     */
    private static class FCRunnable extends FCBaseRunnable {
        public FCRunnable(int methodCode, Object... params) { super(methodCode, params); }
        @Override
        public void run() {
            if (mMethodCode == METHOD_SYNC_PUSH_COUNT_TO_SERVER) FCBadgeHelper.syncPushCountToServer((Integer) mParams[0]);
        }
    }


    /** 앱아이콘 배지 개수 설정. 인수 : 설정할 숫자 */
    public static void setAppIconBadgeCount(final int badgeNum) {
        // Off the main thread the call reposts itself to the main looper and returns, so the cache
        // write and broadcast happen only on the main thread.
        if (FCThreadHelper.isMainThread() == false) {
            Handler myHandler = new Handler(Looper.getMainLooper());
            myHandler.post(new Runnable() {
                public void run() {
                    setAppIconBadgeCount(badgeNum);
                }
            });
        } else {
            try {
                // Clamps before caching, so the cache and the broadcast hold the same value, e.g.
                // -2 becomes 0 and 512 becomes 300.
                int num = badgeNum;
                if (num < 0) num = 0;
                if (num > MAX_BADGE_NUM) num = MAX_BADGE_NUM;

                setCacheAppIconBadgeCount(num);

                Intent intent = new Intent(APPICON_BADGE_INTENT_ACTION);
                intent.putExtra(APPICON_BADGE_INTENT_KEY_PACKAGENAME, APPICON_BADGE_INTENT_VALUE_PACKAGENAME);
                intent.putExtra(APPICON_BADGE_INTENT_KEY_CLASSNAME, APPICON_BADGE_INTENT_VALUE_CLASSNAME);
                intent.putExtra(APPICON_BADGE_INTENT_KEY_BADGECOUNT, num);
                FCApp.appContext.sendBroadcast(intent);

            } catch (Exception ex) {
                FCLog.exLog(ex);
            }
        }
    }
    // 앱아이콘 배지 개수 구하기
    public static int getAppIconBadgeCount() {
        // Adds unseen notifications and unread group chats (type 1), skipping negative parts; the
        // sum is not clamped here.
        int badgeCount = 0;

        // 새로운 알림 개수
        int notificationCount = FCBadgeHelper.getNotificationBadgeCount();
        if (notificationCount >= 0) {
            badgeCount += notificationCount;
        }

        // 읽지 않은 메시지 수
        int unreadMessageBadgeCount = FCBadgeHelper.getUnreadGroupChatBadgeCount(1);
        if (unreadMessageBadgeCount >= 0) {
            badgeCount += unreadMessageBadgeCount;
        }

        return badgeCount;
    }

    /** 탭에 뱃지 반영 */
    public static void refreshAllNavigationBarBadge() {
        // Does nothing while no tab bar activity instance exists; the navigation badge shows only
        // the unseen notification count.
        FCTabBarActivity activity = FCTabBarActivity.getInstance();
        if (activity != null) {
            int badgeNum = getNotificationBadgeCount();
            activity.setNavigationBarBadge(badgeNum);
        }
    }

    /** 푸시 개수 새로고침 */
    public static void refreshTabPushCount() {
        // 알림 배지에 반영
        refreshAllNavigationBarBadge();

        // 모임 탭이 활성화되어 있으면 새로고침, 아니면 탭 뱃지만 반영
        FCDrariRexActivity aca = FCDrariRexActivity.getCurrentInstance();
        // A resumed group chat screen reloads itself. Otherwise only its tab badge is updated, and
        // a flag asks the screen to refresh when it is next shown.
        if (aca != null && aca.resumed) {
            aca.refreshAll2();
        } else {
            refreshBadgeCountInDrariRex();
            FCDrariRexActivity.setShouldRefreshUI(true);
        }
    }

    /** 푸시 개수 새로고침, 최대 300까지 */
    public static void syncPushCount() {
        try {
            int myStep = FCMyInfo.myStep();
            // Users below step 3 get no badge update at all; the icon count is set before the tabs
            // are refreshed.
            if (myStep < 3) return;

            int badgeCount = getAppIconBadgeCount();

            // app icon count 설정
            setAppIconBadgeCount(badgeCount);
            // 뱃지에 반영
            refreshTabPushCount();
        } catch (Exception ex) {
            FCLog.exLog(ex);
        }
    }

    /** 푸시 개수를 서버에 전송 */
    public static void syncPushCountToServer(Integer count) {
        FCLog.tLog("START");
        try {
            // Sends the count as "c" in a background request. Returns early on a finished
            // response. On result code 100, each of p, p2 and p3 present in the reply stores an
            // off flag that is true unless the value is "Y". The settings tab is flagged for
            // refresh only if the commit succeeds.
            JSONObject reqObj = FCServerRequest.getDefaultJSON();
            reqObj.put("c", count);
            FCServerRequest request = FCServerRequest.createRequest("members/sync_push_count", reqObj);
            request.background = true;

            FCServerResponse response = FCServerConnect.connect(request);
            if (response.finished) return;
            if (response.resCode == 100) {
                JSONObject resObj = response.resObj;

                // 성공
                SharedPreferences.Editor editor = FCLocalDataHelper.getSharedPreferences().edit();
                // 푸시소리
                if (!resObj.isNull("p")) {
                    String offValue = resObj.getString("p");
                    editor.putBoolean("offPushSound", !offValue.equals("Y"));
                }
                // 포스트 푸시소리
                if (!resObj.isNull("p2")) {
                    String offValue = resObj.getString("p2");
                    editor.putBoolean("offArticlePushSound", !offValue.equals("Y"));
                }
                // 쪽지 푸시소리
                if (!resObj.isNull("p3")) {
                    String offValue = resObj.getString("p3");
                    editor.putBoolean("offPrivatePushSound", !offValue.equals("Y"));
                }

                if (editor.commit()) {
                    FCTabSettingActivity.setShouldRefreshUI(true);
                }

            }

        } catch (Exception ex) {
            FCLog.exLog(ex);
        }
    }

    /** 캐시된 앱아이콘 배지 개수 */
    public static int getCacheAppIconBadgeCount() {
        // -1 means nothing is cached yet; the count is then recomputed from the database and
        // cached without clamping.
        int badgeCount = FCLocalDataHelper.getInt(KEY_CACHE_APP_ICON_BADGE, -1);
        if (badgeCount < 0) {
            badgeCount = FCBadgeHelper.getAppIconBadgeCount();
            FCBadgeHelper.setCacheAppIconBadgeCount(badgeCount);
        }
        return badgeCount;
    }
    /** 캐시된 앱아이콘 배지 개수 설정 */
    public static void setCacheAppIconBadgeCount(int badgeCount) {
        FCLocalDataHelper.putInt(KEY_CACHE_APP_ICON_BADGE, badgeCount);
    }

    /** 푸시 개수 직접 증가 */
    public static void addPushCountDirectly(int num) {
        try {
            // 캐시된 앱아이콘 배지 개수
            int pushCount = getCacheAppIconBadgeCount();
            // Adds num to the cached count without recounting the database, e.g. cached 5 plus 2
            // gives 7; setAppIconBadgeCount then clamps, caches and broadcasts the result.
            pushCount += num;
            FCBadgeHelper.setAppIconBadgeCount(pushCount);
        } catch (Exception ex) {
            FCLog.exLog(ex);
        }
    }






    /**
     * Clamps to 0..300, e.g. -1 gives 0 and 301 gives 300.
     */
    public static int limitBadgeCount(int badge) {
        if (badge < 0) badge = 0;
        if (badge > MAX_BADGE_NUM) badge = MAX_BADGE_NUM;
        return badge;
    }
}
