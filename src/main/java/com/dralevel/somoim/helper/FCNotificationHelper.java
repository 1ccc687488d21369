/*
 * Keeps a small local notification store in step with the server and the badge count.
 * syncNotifications, called directly or through FCNotificationRunnable with
 * METHOD_SYNC_NOTIFICATIONS, sends the newest stored write time and a count to the server, then
 * parses and inserts the returned list before syncing the badge. insertNotifications trims the
 * table by write time around the NOTI_CACHE_MAX newest entries. Chat notifications pass through
 * processChatNotifications, which adds group names and shortens content, before reaching the same
 * insert path. A static flag lets moveToNotificationUI send one broadcast, after which the flag is
 * cleared.
 */
package com.dralevel.somoim.helper;

import android.content.Intent;

import com.dralevel.somoim.FCApp;
import com.dralevel.somoim.abstraction.FCBaseRunnable;
import com.dralevel.somoim.data.FCGroupInfo;
import com.dralevel.somoim.data.FCGroupInfoMap;
import com.dralevel.somoim.data.FCNotification;
import com.dralevel.somoim.database.DBNotificationsHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

///////
/// 알림 관련 Helper 클래스
//

public class FCNotificationHelper {
    /**
     * The only method code that FCNotificationRunnable.run acts on; any other code makes run do
     * nothing.
     */
    public static final int METHOD_SYNC_NOTIFICATIONS = 1;

    public static final int NOTI_CACHE_MAX = 10;

    /**
     * Static, so one flag is shared by every caller in the process until moveToNotificationUI
     * clears it.
     */
    private static boolean sIsCreateNotificationUI = false;

    private static boolean isCreateNotificationUI() { return sIsCreateNotificationUI; }
    public static void setIsCreateNotificationUI(boolean isCreateNotificationUI) { sIsCreateNotificationUI = isCreateNotificationUI; }

    /// 알림과 배지를 싱크한다.
    public static void syncNotifications() {
        /// redis table에 알림정보가 있는 서버로 부터 내려받는다.
        syncNotificationToRedis();

        /// 배지 갯수를 싱크한다.
        FCBadgeHelper.syncPushCount();
    }

    /// 서버의 redis에 저장된 알림정보를 내려받는다.
    public static void syncNotificationToRedis() {
        FCLog.tLog("START");
        try {
            int recentNotificationTime = DBNotificationsHelper.getRecentNotificationTime();
            int countOfStorageType1Notifications = DBNotificationsHelper.getAllStorageType1Count();

            JSONObject jsonParams = FCServerRequest.getDefaultJSON();
            jsonParams.put("rn_t", recentNotificationTime);
            jsonParams.put("st1c", countOfStorageType1Notifications);

            FCServerRequest params = FCServerRequest.createRequest("notifications/get_noti_redis", jsonParams, null);
            params.background = true; /// background 요청
            FCServerResponse response = FCServerConnect.connect(params);
            // A finished response ends the sync with nothing stored; only resCode 100 with a
            // non-null ns array leads to an insert.
            if (response.finished == true) {
                // finished가 true이면 resCode값이 무시된다.
            }
            else if (response.resCode == 100) {
                /// 응답 처리
                JSONObject jsonResponse = response.resObj;
                if (jsonResponse.isNull("ns") == false) {
                    JSONArray notificationsArray = jsonResponse.getJSONArray("ns");
                    // parseNotifications returns null on a parse error, and insertNotifications
                    // then does nothing, so one bad entry drops the whole batch.
                    ArrayList<FCNotification> notifications = parseNotifications(notificationsArray);
                    insertNotifications(notifications);
                }
            }

        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    /// json array를 parsing해서 model로 바꾼다.
    public static ArrayList<FCNotification> parseNotifications(JSONArray notificationsArray) {
        // On any exception the partly filled list is discarded and null is returned, so callers
        // get every entry or none.
        ArrayList<FCNotification> list = null;
        try {
            list = new ArrayList<>();
            for (int i = 0, len = notificationsArray.length(); i < len; i++) {
                JSONObject jsonNoti = notificationsArray.getJSONObject(i);
                FCNotification noti = new FCNotification();
                noti.initWithJSON(jsonNoti);
                list.add(noti);
            }
        } catch (Exception e) {
            FCLog.exLog(e);
            list = null;
        }
        return list;
    }

    /// chat 알림에 그룹 이름을 넣고 긴 content를 줄여서 저장한다.
    public static void processChatNotifications(ArrayList<FCNotification> notifications) {
        if (notifications != null
                && notifications.isEmpty() == false) {
            try {
                FCGroupInfoMap joinedMap = FCGroupInfoMap.getJoinedMap();
                // The caller's own list is sorted and then edited entry by entry, so the caller
                // sees these changes after the call.
                FCNotification.sortForWriteTime(notifications); /// writeTime순으로 정렬한다.
                for (FCNotification notification : notifications) {
                    FCGroupInfo groupInfo = joinedMap.get(notification.groupId);
                    // Notifications whose groupId is not among the joined groups keep their name
                    // and content as they are, but they are still inserted.
                    if (groupInfo != null) {
                        notification.groupName = groupInfo.groupName;
                        if (notification.content != null
                                && notification.content.length() > 30) {
                            // Content over 30 characters is cut to its first 30 plus "...", e.g.
                            // 45 characters become 33; content of 30 characters or fewer is left
                            // unchanged.
                            notification.content = notification.content.substring(0, 30) + "...";
                        }
                        else {
                            notification.content = notification.content;
                        }
                    }
                }

                insertNotifications(notifications);
            } catch (Exception e) {
                FCLog.exLog(e);
            }
        }
    }

    /// 배치로 insert한다.
    public static void insertNotifications(ArrayList<FCNotification> notifications) {
        if (notifications != null
                && notifications.isEmpty() == false) {
            try {
                /// insert 후 최근 NOTI_CACHE_MAX개보다 오래된 알림은 지운다.
                DBNotificationsHelper helper = DBNotificationsHelper.getInstance();
                helper.insertNotifications(notifications);

                ArrayList<FCNotification> serverNotifications = DBNotificationsHelper.getServerNotifications(NOTI_CACHE_MAX);
                int serverNotificationsCount = serverNotifications.size();
                // The cutoff is the write time of the last returned entry, taken first from server
                // notifications and otherwise from all notifications; e.g. if the 10th server
                // entry has writeTime 1000, rows below 1000 are deleted and rows at exactly 1000
                // are kept. With fewer than NOTI_CACHE_MAX rows in both sets, nothing is deleted.
                if (serverNotificationsCount >= NOTI_CACHE_MAX) { /// 서버 알림이 NOTI_CACHE_MAX개 이상이면 처리한다.
                    FCNotification item = serverNotifications.get(serverNotificationsCount-1);
                    int beforeWriteTime = item.writeTime;
                    DBNotificationsHelper.deleteAllUnderWriteTime(beforeWriteTime); /// writeTime보다 작은 data를 모두 지운다.
                }
                else { /// 그렇지 않으면 전체 알림이 NOTI_CACHE_MAX개 이상인지 검사해서 처리한다.
                    ArrayList<FCNotification> allNotifications = DBNotificationsHelper.getAllNotifications(NOTI_CACHE_MAX);
                    int allNotificationsCount = allNotifications.size();
                    if (allNotificationsCount >= NOTI_CACHE_MAX) {
                        FCNotification item = allNotifications.get(allNotificationsCount-1);
                        int beforeWriteTime = item.writeTime;
                        DBNotificationsHelper.deleteAllUnderWriteTime(beforeWriteTime); /// writeTime보다 작은 data를 모두 지운다.
                    }
                }
            } catch (Exception e) {
                FCLog.exLog(e);
            }
        }
    }

    /// 알림 테이블에 표시되는 시간 텍스트
    public static String getTimeString(int writeTime) {
        String ret_value = null;
        // The stored int time is converted to milliseconds by FCDateHelper before FCCommentHelper
        // formats the display text.
        long writeMilisecond = FCDateHelper.getMilisecondsFromTime(writeTime);
        ret_value = FCCommentHelper.getInsertTimeText3(writeMilisecond);
        return ret_value;
    }

    /// broadcast로 insert 했다고 보낸다.
    private static void sendInsertBroadCast() {
        try {
            Intent intent = new Intent("com.dralevel.somoim.BC_NOTIFICATION");
            // Receivers tell this event apart by the type extra BC_RES_NOTIFICATION_INSERT on the
            // shared BC_NOTIFICATION action.
            intent.putExtra("type", FCBroadCast.BC_RES_NOTIFICATION_INSERT);
            FCApp.appContext.sendBroadcast(intent);
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    /// 알림 UI를 생성하고 이동시켜야 한다는 플래그(isCreateNotificationUI)를 확인해서 알림 UI를 생성한다.
    public static void moveToNotificationUI() {
        try {
            // The flag is cleared right after the broadcast, so each
            // setIsCreateNotificationUI(true) leads to at most one broadcast.
            if (isCreateNotificationUI() == true) {
                FCLog.dLog("move tab!!!");
                sendInsertBroadCast();
                setIsCreateNotificationUI(false);
            }
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    /// 그룹 chat 알림을 본 것으로 업데이트한다.
    public static void syncGroupChats(String groupChatId) {
        try {
            /// 안 본 chat이 있는지 검사한다.
            ArrayList<FCNotification> items = DBNotificationsHelper.getUnSeenGroupChat(groupChatId);
            if (items != null
                    && items.isEmpty() == false) {
                /// 업데이트
                DBNotificationsHelper.updateSeenGroupChat(groupChatId);

                /// 업데이트 후에 배지를 싱크해준다.
                FCBadgeHelper.syncPushCount();
            }
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    public static class FCNotificationRunnable extends FCBaseRunnable {

        public FCNotificationRunnable(int code, Object ... objects) {
            super(code, objects);
        }

        /// 쓰레드 실행
        @Override
        public void run() {
            // run compares mMethodCode with METHOD_SYNC_NOTIFICATIONS and does the whole sync on
            // whatever thread executes this runnable.
            if (mMethodCode == METHOD_SYNC_NOTIFICATIONS) {
                FCNotificationHelper.syncNotifications();
            }
        }
    }
}
