/*
 * Wraps Android notification handling and push-token registration. Channel and permission checks
 * read NotificationManager state and fall back to true when it can't be read; cancelNotification
 * removes one notification and then cancelSummaryNotification removes the group summary with id
 * 200 when nothing else would remain under it. Numeric notification types map to names and to
 * comment or love categories. registerNotiId and updateGroupPushSetting call the server first and,
 * only after result code 100, update the local database, the UserInfo singleton or the shared
 * preference keys that getPushAlarmType and turnOffPushSound also use.
 */
package app.util;

import com.dralevel.somoim.helper.FCLog;
import app.strings.StringUtil;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;

import java.util.Objects;

import org.json.JSONObject;

import app.core.AppContext;
import app.db.GroupInfoHelper;
import app.db.GroupMembersDbHelper;
import app.db.MyInfoDbHelper;
import app.model.MoimGroup;
import app.model.UserInfo;
import app.net.ApiClient;
import text.Utils;

public abstract class PushHelper {

    /**
     * Returns true by default, so pre-Oreo devices, a missing channel, an unknown index or any
     * exception all count as allowed. Index 1 is false only when the channel is blocked
     * (IMPORTANCE_NONE), 2 needs importance above IMPORTANCE_MIN, 3 needs a sound URI and 4 needs
     * vibration enabled. Example: a channel at IMPORTANCE_MIN gives true for index 1 but false for
     * index 2.
     */
    public static boolean isChannelAllowed(int channelIndex, String channelId) {
        boolean result = true;
        if (AppContext.isAtLeastOreo()) {
            try {
                Context appContext = AppContext.context;
                NotificationManager notificationManager =
                        appContext.getSystemService(NotificationManager.class);
                NotificationChannel notificationChannel =
                        notificationManager.getNotificationChannel(channelId);
                if (notificationChannel != null) {
                    if (channelIndex == 1) {
                        int importance = notificationChannel.getImportance();
                        result = importance != NotificationManager.IMPORTANCE_NONE;
                    } else if (channelIndex == 4) {
                        boolean ch4shouldVibrate = notificationChannel.shouldVibrate();
                        result = ch4shouldVibrate;
                    } else if (channelIndex == 3) {
                        Uri ch3SoundUri = notificationChannel.getSound();
                        result = ch3SoundUri != null;
                    } else if (channelIndex == 2) {
                        int ch2importance = notificationChannel.getImportance();
                        result = ch2importance > NotificationManager.IMPORTANCE_MIN;
                    }
                }
            } catch (Exception e) {
                FCLog.exLog(e);
            }
        }
        return result;
    }

    /**
     * Falls back to true if the manager can't be reached, so an error reads as notifications
     * enabled.
     */
    public static boolean isNotificationEnabled() {
        boolean result = true;
        try {
            Context appContext = AppContext.context;
            NotificationManager notificationManager = appContext.getSystemService(NotificationManager.class);
            result = notificationManager.areNotificationsEnabled();
        } catch (Exception e) {
            FCLog.exLog(e);
        }
        return result;
    }

    /**
     * Cancels by tag and id together, so a notification posted under the same id with a different
     * tag stays; the summary check runs only after this cancel.
     */
    public static void cancelNotification(final int notiId, Activity activity, final String tag) {
        // 단순히 cancel 하지 않고, summary 여부를 확인해야 한다.
        try {
            NotificationManager notiMgr =
                    (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
            notiMgr.cancel(tag, notiId);
            cancelSummaryNotification(notiId, activity, tag);
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    /**
     * Only two shapes of the active list cancel summary 200: the list holds just id 200, or it
     * holds exactly two entries where one is 200 and the other has notiId and the same tag (two
     * null tags match). Example: active [200, (5, "chat")] with notiId 5 and tag "chat" cancels
     * 200; three or more entries, or a pair without 200, leave it. Since the second entry must be
     * the id and tag just cancelled, the pair case fires when the list still reports that entry.
     */
    public static void cancelSummaryNotification(final int notiId, Activity activity, final String tag) {
        if (AppContext.isAtLeastOreo()) {
            try {
                NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
                StatusBarNotification[] activeNotifications = notificationManager.getActiveNotifications();
                boolean emptyExceptSummary200 = false;
                boolean activeNotificationsHasOnly200 = false;
                boolean remainedSingleNesstedNotification = false;
                if (activeNotifications != null) {
                    int notificationsLength = activeNotifications.length;

                    if (notificationsLength == 1) {
                        StatusBarNotification notification = activeNotifications[0];
                        int notId = notification.getId();
                        if (notId == 200) {
                            activeNotificationsHasOnly200 = true;
                        }
                    } else if (notificationsLength == 2) {
                        // summary 가 있는 2개일때도 살펴본다.
                        for (StatusBarNotification notification : activeNotifications) {
                            int notId = notification.getId();
                            String tag_ = notification.getTag();
                            if (notId == 200) { // summary
                                emptyExceptSummary200 = true;
                            } else if (notId == notiId && (tag == null ? tag_ == null : StringUtil.safeEquals(tag, tag_))) {
                                remainedSingleNesstedNotification = true;
                            }
                        }
                    }

                    boolean needDeleteSummary = (emptyExceptSummary200 && remainedSingleNesstedNotification)
                            || activeNotificationsHasOnly200;
                    if (needDeleteSummary) {
                        // cancel(int) uses a null tag, so this removes only a summary posted
                        // without a tag.
                        notificationManager.cancel(200);
                    }
                }
            } catch (Exception e) {
                FCLog.exLog(e);
            }
        }
    }

    /**
     * Removes up to four fixed channel ids, touching only those that still exist; other channels
     * are left alone.
     */
    public static void deleteOldChannels() {
        try {
            String channelIds[] = {
                    "fc_noti_channel_nosound",
                    "fc_noti_channel_vibrate",
                    "fc_noti_channel_sound",
                    "fc_noti_channel_sound_0716"
            };
            Context appContext = AppContext.context;
            NotificationManager notificationManager =
                    (NotificationManager) appContext.getSystemService
                            (Context.NOTIFICATION_SERVICE);
            int length = channelIds.length;
            for (int i = 0; i < length; i++) {
                String channelId = channelIds[i];
                if (notificationManager.getNotificationChannel(channelId) != null) {
                    notificationManager.deleteNotificationChannel(channelId);
                }
            }
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    /**
     * "S" is returned until updateGroupPushSetting stores a value after push is enabled for a
     * group.
     */
    public static String getPushAlarmType() {
        SharedPreferences prefs = SomoimUtil.getPrefs();
        return prefs.getString("pushAlarmType", "S");
    }

    /**
     * Codes not listed fall through to Utils.concatIntString with the "typeNum_" prefix.
     * Case order does not matter, so new codes can go anywhere in the switch.
     */
    public static String getNotiTypeName(int type) {
        String name;
        switch (type) {
            case 30:
                name = "CHAT_MSG";
                break;
            case 32:
                name = "PRIVATE_MSG";
                break;
            case 40:
                name = "ARTICLE_NOTI";
                break;
            case 41:
                name = "PHOTO_NOTI";
                break;
            case 43:
                name = "MOIM_JOIN";
                break;
            case 50:
                name = "GROUP_INVITE";
                break;
            case 51:
                name = "EVENT_NOTI";
                break;
            case 52:
                name = "ARTICLE_NEW";
                break;
            case 60:
                name = "TODAY_COMMENT";
                break;
            case 61:
                name = "TODAY_TAGCOMMENT";
                break;
            case 62:
                name = "ACTIVATION";
                break;
            case 120:
                name = "ARTICLE_COMMENT";
                break;
            case 125:
                name = "PHOTO_COMMENT";
                break;
            case 130:
                name = "ARTICLE_COMMENT_REPLY";
                break;
            case 131:
                name = "ARTICLE_REPLY_REPLY";
                break;
            case 135:
                name = "PHOTO_COMMENT_REPLY";
                break;
            case 136:
                name = "PHOTO_REPLY_REPLY";
                break;
            case 140:
                name = "ARTICLE_LOVE";
                break;
            case 141:
                name = "ARTICLE_COMMENT_LOVE";
                break;
            case 142:
                name = "ARTICLE_REPLY_LOVE";
                break;
            case 145:
                name = "PHOTO_LOVE";
                break;
            case 146:
                name = "PHOTO_COMMENT_LOVE";
                break;
            case 147:
                name = "PHOTO_REPLY_LOVE";
                break;
            case 194:
                name = "ARTICLE_RCMD";
                break;

            // The NG_ codes follow their article counterparts at +100: 120 to 220, 130 to 230, 131
            // to 231, 140 to 240, 141 to 241, 142 to 242 and 194 to 294.
            case 220:
                name = "NG_ARTICLE_COMMENT";
                break;

            case 230:
                name = "NG_ARTICLE_COMMENT_REPLY";
                break;
            case 231:
                name = "NG_ARTICLE_REPLY_REPLY";
                break;

            case 240:
                name = "NG_ARTICLE_LOVE";
                break;
            case 241:
                name = "NG_ARTICLE_COMMENT_LOVE";
                break;
            case 242:
                name = "NG_ARTICLE_REPLY_LOVE";
                break;

            case 294:
                name = "NG_ARTICLE_RCMD";
                break;

            case 394:
                name = "INVITATION_RECOMMEND";
                break;
            case 400:
                name = "PRIVATECHAT_MSG";
                break;
            case 420:
                name = "KEEPGROUP_SPOT_AVAILABLE";
                break;
            case 421:
                name = "KEEPGROUPEVENT_SPOT_AVAILABLE";
                break;
            case 422:
                name = "GROUPEVENT_ARTICLE_COMMENT";
                break;

            case 440:
                name = "ARTICLE_TAG_COMMENT";
                break;
            case 441:
                name = "PHOTO_TAG_COMMENT";
                break;

            // Feed and profile codes are all below 100, so they can't collide with the group and
            // article codes above.
            case 71:
                name = "FEED_COMMENT";
                break;
            case 72:
                name = "FEED_COMMENT_REPLY";
                break;
            case 73:
                name = "FEED_REPLY_REPLY";
                break;
            case 74:
                name = "FEED_ARTICLE_LOVE";
                break;
            case 75:
                name = "FEED_COMMENT_LOVE";
                break;
            case 76:
                name = "FEED_REPLY_LOVE";
                break;
            case 79:
                name = "FEED_ARTICLE_RCMD";
                break;
            case 94:
                name = "FEED_ARTICLE_GROUPTAG";
                break;
            case 81:
                name = "PROFILE_FOLLOW";
                break;
            default:
                name = Utils.concatIntString(type, "typeNum_");
                break;
        }
        return name;
    }

    /**
     * Writes three keys in one synchronous commit: the global sound-off flag on and the article
     * and private sound-off flags off, so only the global flag stays set.
     */
    public static void turnOffPushSound() {
        try {
            SharedPreferences prefs = SomoimUtil.getPrefs();
            SharedPreferences.Editor e = prefs.edit();
            e.putBoolean("offPushSound", true);
            e.putBoolean("offArticlePushSound", false);
            e.putBoolean("offPrivatePushSound", false);
            e.commit();
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    /**
     * True for article comment, reply and love codes 120, 130, 131, 140, 141 and 142, their NG
     * counterparts 220 to 242, code 422, and the feed codes 71 to 76, 79 and 94. Recommendation
     * codes 194 and 294, tag comments 440 and 441, and every photo code return false; photo codes
     * are covered by isPhotoCommentOrLoveType.
     */
    public static boolean isCommentOrLoveType(int type) {
        switch (type) {
            case 120:
            case 130:
            case 131:
            case 140:
            case 141:
            case 142:
            case 220:
            case 230:
            case 231:
            case 240:
            case 241:
            case 242:
            case 422:
            case 71:
            case 72:
            case 73:
            case 74:
            case 75:
            case 76:
            case 79: //피드 추천
            case 94: //피드 분반 게시물 태그됨
                return true;
            default:
                return false;
        }
    }

    /**
     * The photo counterparts of the article cases (125, 135, 136, 145, 146, 147); no code returns
     * true in both this method and isCommentOrLoveType.
     */
    public static boolean isPhotoCommentOrLoveType(int type) {
        boolean rc = false;
        switch (type) {
            case 125:
            case 135:
            case 136:
            case 145:
            case 146:
            case 147:
                rc = true;
                break;
        }

        return rc;
    }

    /**
     * Blank ids are logged and ignored. Below step 3 the id is stored only locally, with no server
     * call. From step 3 on, a null stored id is treated as "N", which always forces the server
     * update, while an unchanged id only sets DBDidRegisterFCMToken. After server code 100 the
     * database is written first, and the in-memory id and the flag change only if that write
     * succeeds; code 110, other codes and errors change nothing, so a later call with the same
     * token contacts the server again.
     */
    public static void registerNotiId(String notiId) {
        try {
            if (StringUtil.isBlank(notiId)) {
                FCLog.eLog("notiId is null error");
                return;
            }
            UserInfo myInfo = UserInfo.getInstance();
            if (myInfo.step < 3) {
                ContentValues values = new ContentValues();
                values.put("noti_id", notiId);
                boolean ok = MyInfoDbHelper.updateMyInfo(values);
                if (ok) {
                    myInfo.notiId = notiId;
                    SomoimUtil.putPrefBoolean("DBDidRegisterFCMToken", true);
                }
            } else {
                String old_gcm_id = myInfo.notiId;
                if (old_gcm_id == null) {
                    FCLog.eLog("old_gcm_id is null");
                    old_gcm_id = "N";
                }
                if (old_gcm_id.equals("N") || !old_gcm_id.equals(notiId)) {
                    FCLog.eLog("notiId is changed");
                    JSONObject params = ApiRequest.buildDeviceParams();
                    params.put("nid", notiId);
                    ApiRequest req = ApiRequest.create("members/update_nid", params, null);
                    req.authRequired = true;
                    ApiResponse result = ApiClient.performRequest(req);
                    if (!result.hasError) {
                        int code = result.resultCode;
                        if (code == 100) {
                            // 성공
                            // DB update
                            ContentValues values = new ContentValues();
                            values.put("noti_id", notiId);
                            boolean ok = MyInfoDbHelper.updateMyInfo(values);
                            if (ok) {
                                myInfo.notiId = notiId;
                                SomoimUtil.putPrefBoolean("DBDidRegisterFCMToken", true);
                            }
                        } else if (code == 110) {
                            FCLog.eLog("notiId error response");
                        }
                    }
                } else {
                    SomoimUtil.putPrefBoolean("DBDidRegisterFCMToken", true);
                }
            }
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    /**
     * Returns 100 only when the server answers 100 and the local updates finish without throwing;
     * every other path returns -1. The bundle must hold "isPush", "pushAlarmType" and a MoimGroup
     * under "group"; a missing group throws on groupId, which is caught and yields -1.
     * pushAlarmType is checked for null but is not sent to the server.
     */
    public static int updateGroupPushSetting(Bundle params) {
        Objects.toString(params);
        int value_update_fail = -1;
        try {
            if (params == null) {
                FCLog.eLog("params is null");
                return value_update_fail;
            }
            String isPush;
            String groupId;
            int groupTime;
            String pushAlarmType;
            String interest1Id;
            boolean isPush_ok, pushAlarmType_ok, groupId_ok;
            isPush = params.getString("isPush");
            MoimGroup group = (MoimGroup) params.get("group");
            groupId = group.groupId;
            interest1Id = group.interest1Id;
            groupTime = group.groupTime;
            pushAlarmType = params.getString("pushAlarmType");
            isPush_ok = (isPush != null);
            groupId_ok = (groupId != null);
            pushAlarmType_ok = (pushAlarmType != null);
            boolean ok = isPush_ok && groupId_ok && pushAlarmType_ok;
            if (ok) {
                JSONObject json = ApiRequest.buildDeviceParams();
                json.put("gid", groupId);
                json.put("p", isPush);
                json.put("it", interest1Id);
                json.put("g_t", groupTime);
                ApiRequest req = ApiRequest.create("group_members/update_push", json, null);
                req.authRequired = true;
                ApiResponse result = ApiClient.performRequest(req);
                if (result.hasError) {
                    return value_update_fail;
                }
                int code = result.resultCode;
                if (code == 100) {
                    // 성공
                    // DB update
                    if (isPush.equals("Y")) {
                        SharedPreferences prefs = SomoimUtil.getPrefs();
                        SharedPreferences.Editor e = prefs.edit();
                        e.putString("pushAlarmType", pushAlarmType);
                        e.commit();
                    }
                    // The same values update the group row and the current user's member row,
                    // matched by fcid.
                    ContentValues values = new ContentValues();
                    values.put("is_push", isPush);
                    GroupInfoHelper.getInstance().updateRows(values, "group_id = ?",
                            new String[]
                                    {groupId});
                    GroupMembersDbHelper.getInstance().updateRows(values,
                            "group_id = ? AND " +
                                    "member_id = ?", new
                                    String[]{groupId, UserInfo
                                    .getInstance().fcid});
                    return 100;
                }
            } else {
                FCLog.eLog("push_setting_type is null or is_push is null");
            }


        } catch (Exception e) {
            FCLog.exLog(e);
        }
        return value_update_fail;
    }

}
