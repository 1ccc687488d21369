package app.util;

import app.base.DbTableHelper;
import app.core.AppContext;
import app.db.CachedImagesDbHelper;
import app.db.GroupChatsDb;
import app.db.GroupInfoHelper;
import app.db.GroupInterestDbHelper;
import app.db.ItemOwnerTodaysDb;
import app.db.ItemOwnersDb;
import app.db.MemberInterestHelper;
import app.db.NotificationsDbHelper;
import app.db.TodayCommentDbHelper;
import app.db.TodayEventInfosHelper;
import app.text.StringFormatter;
import app.handlers.EventChatFragment;
import app.handlers.DrariRexFragment;
import app.model.AppConfig;
import app.model.Article;
import app.model.Article3;
import app.model.ChatMessage;
import app.model.CommentItem;
import app.model.Event;
import app.model.GroupEvent;
import app.model.GroupMember;
import app.model.Interest;
import app.model.Interest2;
import app.model.ItemList;
import app.model.ListingItem;
import app.model.LocalArea;
import app.model.Lesson;
import app.model.LocationDetail;
import app.model.InterestItem;
import app.model.MessageRecord;
import app.model.MoimGroup;
import app.model.ChatIdMap;
import app.model.LegacyPurchaseReceipt;
import app.model.Region;
import app.model.StoreItem;
import app.model.UserInfo;
import app.net.ApiClient;
import app.report.ErrorReporter;
import app.result.ActionResult;
import kotlin.Lazy;
import app.strings.StringUtil;
import app.text.Utils;
import app.ui.ConstraintTracker;
import app.ui.JsonListParser;
import app.util.factory.KakaoShareManager;

import androidx.fragment.app.FragmentActivity;

import com.dralevel.somoim.ui.FCEventActivity;
import com.dralevel.somoim.ui.FCEventChatActivity;
import com.dralevel.somoim.ui.FCLessonArticleActivity;
import com.dralevel.somoim.ui.FCNGArticleActivity;
import com.dralevel.somoim.ui.FCPublicEventActivity;
import com.dralevel.somoim.ui.FCStoreTodayEventActivity;
import com.dralevel.somoim.ui.FCTabFeedActivity;
import com.dralevel.somoim.ui.FCDrariRexActivity;
import com.dralevel.somoim.ui.FCTabNeighborActivity;
import com.dralevel.somoim.ui.FCTripArticleActivity;
import com.dralevel.somoim.ui.backup.FCTabTodayActivity;
import com.kakao.sdk.template.model.Content;
import com.kakao.sdk.template.model.FeedTemplate;
import com.kakao.sdk.template.model.Link;
import com.kakao.sdk.template.model.TextTemplate;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.TimeZone;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Has only static members and, being abstract, is never instantiated; every caller goes through
 * the class name.
 */
public abstract class SomoimHelper {

    /**
     * Lazily loaded copy of the event seen-state kept under the event_article_seen_state_v1
     * preference. getSeenStateJson fills it and saveSeenStateJson replaces it. Callers change the
     * returned object in place and then save it back, so memory holds the newest state even before
     * it is written.
     */
    public static JSONObject seenStateJson;
    /**
     * Cached "a h:mm" formatter used by formatAmPmTime, built on first use with the Korean locale
     * and the Seoul time zone and reused afterwards.
     */
    public static SimpleDateFormat timeFormat;
    public static SimpleDateFormat dateFormat;
    /**
     * Request flag for a notification refresh; flushPendingNotify sends one local broadcast when
     * it is set and then clears it.
     */
    public static boolean pendingNotify;
    /**
     * IV passed to Cipher.init by both encryptAes and decryptAes; text encrypted by one only
     * decrypts with the other while both use this same array and the same key text.
     */
    public static final byte[] zeroIv = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    ////////////////////////////////////////////////////////
    public static void logMotionEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case 0:
                new StringBuilder().append(action).append("(ACTION_DOWN)");
                break;
            case 1:
                new StringBuilder().append(action).append("(ACTION_UP)");
                break;
            case 2:
                new StringBuilder().append(action).append("(ACTION_MOVE)");
                break;
            case 3:
                new StringBuilder().append(action).append("(ACTION_CANCEL)");
                break;
            case 4:
                new StringBuilder().append(action).append("(ACTION_OUTSIDE)");
                break;
            case 5:
                new StringBuilder().append(action).append("(ACTION_POINTER_DOWN)");
                break;
            case 6:
                new StringBuilder().append(action).append("(ACTION_POINTER_UP)");
                break;
            case 7:
                new StringBuilder().append(action).append("(ACTION_HOVER_MOVE)");
                break;
            case 8:
                new StringBuilder().append(action).append("(ACTION_SCROLL)");
                break;
            case 9:
                new StringBuilder().append(action).append("(ACTION_HOVER_ENTER)");
                break;
            case 10:
                new StringBuilder().append(action).append("(ACTION_HOVER_EXIT)");
                break;
            case 11:
                new StringBuilder().append(action).append("(ACTION_BUTTON_PRESS)");
                break;
            case 12:
                new StringBuilder().append(action).append("(ACTION_BUTTON_RELEASE)");
                break;
            default:
                new StringBuilder().append(action).append("()");
                break;
        }
        event.getRawX();
        event.getRawY();
        event.getX();
        event.getY();
    }
    ////////////////////////////////////////////////////////
    public static ActionResult banJoinLesson(Activity activity, MoimGroup group, int eventDate, int eventTime, String bannedId) {
        // Posts the ban to lesson/ban_join_lesson with the group id, the event's date and time
        // ints and the banned member id. requestAction runs with refreshTabs false, so the
        // server's message and code come back without any screen refresh flag being set. An
        // exception while building the JSON gives an ActionResult with code -1.
        try {
            JSONObject params = ApiRequest.buildDeviceParams();
            params.put("gid", group.groupId);
            params.put("e_d", eventDate);
            params.put("e_t", eventTime);
            params.put("bid", bannedId);
            return requestAction(activity, "lesson/ban_join_lesson", params, false);
        } catch (Exception e) {
            logException(e);
            return new ActionResult(null, -1, 1);
        }
    }
    ////////////////////////////////////////////////////////
    public static String formatWithCommas(long value) {
        // Negative input is clamped to 0, so the output never carries a minus sign. Commas go in
        // from the right at fixed offsets measured against the string as it grows. For 1234567 the
        // first insert at length minus 3 gives 1234,567, and the second at the new length 8 minus
        // 7 gives 1,234,567.
        if (value < 0L) {
            value = 0L;
        }
        try {
            String text = String.valueOf(value);
            if (value >= 1000000000L) {
                // Three inserts handle up to ten digits, and each offset counts the commas already
                // added: 1234567890 becomes 1234567,890, then 1234,567,890, then 1,234,567,890.
                String first = new StringBuilder(text).insert(text.length() - 3, ",").toString();
                String second = new StringBuilder(first).insert(first.length() - 7, ",").toString();
                return new StringBuilder(second).insert(second.length() - 11, ",").toString();
            }
            if (value >= 1000000L) {
                String first = new StringBuilder(text).insert(text.length() - 3, ",").toString();
                return new StringBuilder(first).insert(first.length() - 7, ",").toString();
            }
            if (value >= 1000L) {
                return new StringBuilder(text).insert(text.length() - 3, ",").toString();
            }
            return text;
        } catch (Exception e) {
            logException(e);
            return "" + value;
        }
    }
    ////////////////////////////////////////////////////////
    public static ActionResult setOffMoim(Activity activity, MoimGroup group, String targetId, int eventDate, int eventTime, int fromType) {
        // Marks the target member's event attendance with bt N, sending the current user's name
        // and the group's interest and type. A fromType of zero or below is replaced by 56 before
        // sending. refreshTabs is true, so a code-100 reply makes requestAction set the refresh
        // flags of the feed, DrariRex and event screens.
        try {
            UserInfo ui = UserInfo.getInstance();
            JSONObject params = ApiRequest.buildDeviceParams();
            params.put("n", ui.name);
            params.put("gid", group.groupId);
            params.put("it", group.interest1Id);
            params.put("bid", targetId);
            params.put("bt", "N");
            params.put("edid", eventDate);
            params.put("etid", eventTime);
            params.put("g_t", group.groupType);
            params.put("ft", fromType <= 0 ? 56 : fromType);
            return requestAction(activity, "group_members/set_offmoim", params, true);
        } catch (Exception e) {
            logException(e);
            return new ActionResult(null, -1, 1);
        }
    }
    ////////////////////////////////////////////////////////
    public static JSONObject getSeenStateJson() {
        // Returns the cached object when there is one; otherwise it reads the saved string once. A
        // missing, empty or unparsable preference yields a new empty JSONObject, so callers never
        // get null from here and can put entries straight into the result.
        JSONObject state = seenStateJson;
        if (state != null) {
            return state;
        }
        try {
            String saved = SomoimUtil.getPrefString("event_article_seen_state_v1", null);
            if (!TextHelper.isEmpty(saved)) {
                seenStateJson = new JSONObject(saved);
            } else {
                seenStateJson = new JSONObject();
            }
        } catch (Exception e) {
            logException(e);
            seenStateJson = new JSONObject();
        }
        return seenStateJson;
    }
    ////////////////////////////////////////////////////////
    // order 의 순서대로 items 를 다시 정렬하고, 남은 항목은 뒤에 붙인다.
    public static ArrayList reorderByReference(ArrayList order, ArrayList items) {
        // For each reference in order, finds the first item in items with the same referenceKey,
        // then searches remaining for that item's itemId and moves the hit to result. If that
        // first key match was already placed, nothing is added for this reference. Unplaced items
        // follow in their original order. Example: order keys B, A with items (A,1), (B,2), (C,3)
        // give (B,2), (A,1), (C,3). A null referenceKey on a reference throws, and the method then
        // returns null.
        try {
            ArrayList result = new ArrayList<>();
            // A shallow copy, so removing placed entries changes only the copy; the caller's items
            // list stays intact for the inner scans and for the caller.
            ArrayList remaining = (ArrayList) items.clone();
            int size = order.size();
            for (int i = 0; i < size; i++) {
                ListingItem reference = (ListingItem) order.get(i);
                int itemCount = items.size();
                for (int j = 0; j < itemCount; j++) {
                    ListingItem item = (ListingItem) items.get(j);
                    if (reference.referenceKey.equals(item.referenceKey)) {
                        // Scanning remaining from the end and stopping at the first hit moves only
                        // one entry per reference; when itemIds repeat, the last copy in the list
                        // moves first.
                        for (int k = remaining.size() - 1; k >= 0; k--) {
                            ListingItem candidate = (ListingItem) remaining.get(k);
                            if (item.itemId.equals(candidate.itemId)) {
                                remaining.remove(k);
                                result.add(candidate);
                                break;
                            }
                        }
                        break;
                    }
                }
            }
            int remainingCount = remaining.size();
            for (int i = 0; i < remainingCount; i++) {
                result.add((ListingItem) remaining.get(i));
            }
            return result;
        } catch (Exception e) {
            logException(e);
            return null;
        }
    }
    ////////////////////////////////////////////////////////
    // order 의 순서대로 items 의 레슨을 모임(groupId) 기준으로 다시 정렬하고, 남은 항목은 뒤에 붙인다.
    // Each lesson of order takes the first lesson of items in the same group, if that one is still
    // unplaced; the unplaced lessons of items follow in their own order.
    public static ArrayList reorderByGroupMatch(ArrayList order, ArrayList items) {
        // A reference with a null groupId, or a key match whose lessonId is null, places nothing,
        // so those lessons end up with the unplaced ones. Any exception, such as a failed cast or
        // a null element, returns null instead of a partial list.
        try {
            ArrayList result = new ArrayList<>();
            ArrayList remaining = (ArrayList) items.clone();
            int size = order.size();
            for (int i = 0; i < size; i++) {
                Lesson reference = (Lesson) order.get(i);
                int itemCount = items.size();
                for (int j = 0; j < itemCount; j++) {
                    Lesson item = (Lesson) items.get(j);
                    if (reference.groupId != null && reference.groupId.equals(item.groupId)) {
                        for (int k = remaining.size() - 1; k >= 0; k--) {
                            Lesson candidate = (Lesson) remaining.get(k);
                            if (item.lessonId != null && item.lessonId.equals(candidate.lessonId)) {
                                remaining.remove(k);
                                result.add(candidate);
                                break;
                            }
                        }
                        break;
                    }
                }
            }
            result.addAll(remaining);
            return result;
        } catch (Exception e) {
            logException(e);
            return null;
        }
    }
    ////////////////////////////////////////////////////////
    public static String formatChatTime(int time) {
        // Converts the app's int time with SomoimUtil.intTimeToMillis. Times in the current year
        // use the short month-day-time pattern, created once and cached in
        // SomoimUtil.monthDayTimeFormat. Older times use the full format from
        // SomoimUtil.getDateTimeFormat.
        long millis = SomoimUtil.intTimeToMillis(time);
        Date date = new Date(millis);
        if (SomoimUtil.isThisYear(millis)) {
            if (SomoimUtil.monthDayTimeFormat == null) {
                SomoimUtil.monthDayTimeFormat = SomoimUtil.makeDateFormat("M월 d일 ah:mm");
            }
            return SomoimUtil.monthDayTimeFormat.format(date);
        }
        return SomoimUtil.getDateTimeFormat().format(date);
    }
    ////////////////////////////////////////////////////////
    public static void saveSeenStateJson(JSONObject state) {
        // A null or empty state removes the preference key instead of storing an empty object, so
        // a later load starts from a fresh JSONObject. The cache is replaced even when the write
        // throws, so memory and storage can differ until the next successful save. Passing null
        // clears the cache, which makes getSeenStateJson reload.
        try {
            if (state != null && state.length() != 0) {
                SomoimUtil.putPrefString("event_article_seen_state_v1", state.toString());
            } else {
                SharedPreferences.Editor editor = SomoimUtil.getPrefsEditor();
                editor.remove("event_article_seen_state_v1");
                editor.commit();
            }
        } catch (Exception e) {
            logException(e);
        }
        seenStateJson = state;
    }
    ////////////////////////////////////////////////////////
    public static String formatTimeValue(long value) {
        // Values strictly between 315360000 and 1000000000 are treated as the app's int time and
        // go through formatDateInt. Any other value goes to SomoimUtil.formatTimestamp unchanged.
        // Both paths print the raw number first, followed by the readable text in parentheses.
        if (value < 1000000000L && value > 315360000L) {
            return formatDateInt((int) value);
        }
        return value + " (" + SomoimUtil.formatTimestamp(value) + ")";
    }
    ////////////////////////////////////////////////////////
    public static int requestSecondPaying(long firstPayDate, String itemId, String receiptId, String ownerId) {
        // Returns 100 when the server accepts and 112 when the server answers 112. It returns -1
        // for a null itemId or receiptId, a transport error, any other code, a failed local insert
        // or an exception; a null itemId or receiptId returns -1 before any request is made. The
        // owner id woid is sent only when it is non-null.
        Context context = AppContext.context;
        try {
            if (receiptId != null && itemId != null) {
                JSONObject params = ApiRequest.buildDeviceParams();
                params.put("os", "01");
                params.put("iid", itemId);
                params.put("rid", receiptId);
                params.put("fp_d", firstPayDate);
                if (ownerId != null) {
                    params.put("woid", ownerId);
                }
                ApiRequest request = ApiRequest.create("purchase_today/second_paying", params, null);
                request.authRequired = true;
                ApiResponse response = ApiClient.performRequest(request);
                if (!response.hasError) {
                    int code = response.resultCode;
                    // On 100, a present io object is parsed by LegacyPurchaseReceipt.fillFromJson
                    // into ContentValues and written to the today-item owner table. A missing io
                    // is only logged and the result stays 100, because the server already reported
                    // success.
                    if (code == 100) {
                        JSONObject result = response.resultJson;
                        if (!result.isNull("io")) {
                            JSONObject ownerJson = result.getJSONObject("io");
                            LegacyPurchaseReceipt receipt = new LegacyPurchaseReceipt();
                            ContentValues values = new ContentValues();
                            receipt.fillFromJson(ownerJson, values);
                            if (!ItemOwnerTodaysDb.getInstance().insertOrReplace(values)) {
                                logError("db error");
                                return -1;
                            }
                            return 100;
                        }
                        logError("io is null error");
                        return 100;
                    }
                    if (code == 112) {
                        return 112;
                    }
                }
                return -1;
            }
            logError("itemId or receiptId error ");
            return -1;
        } catch (Exception e) {
            logException(e);
            return -1;
        }
    }
    ////////////////////////////////////////////////////////
    public static String formatDateInt(int currentTime) {
        // Prints the int followed by its readable time in parentheses, converting it first with
        // SomoimUtil.intTimeToMillis.
        return currentTime + " (" + SomoimUtil.formatTimestamp(SomoimUtil.intTimeToMillis(currentTime)) + ")";
    }
    ////////////////////////////////////////////////////////
    public static void shareKakaoFeed(Activity activity, String text, HashMap params) {
        // KakaoShareManager.lazyInstance is a kotlin Lazy: the first getValue creates the manager,
        // and later calls return the same one. When sharing is unavailable, the failure is only
        // reported through ErrorReporter and the method returns normally, so the share methods
        // that call it still return true.
        Lazy holder = KakaoShareManager.lazyInstance;
        if (((KakaoShareManager) holder.getValue()).isAvailable(activity)) {
            // The same params map fills both parameter slots of the Link after two null arguments,
            // so these key-value pairs travel with the shared card.
            Link link = new Link(null, null, params, params);
            Content content = new Content(text,
                    "https://images.example/kakao_invite_img_20240110.jpg", link, null, 1962,
                    2146);
            FeedTemplate template = new FeedTemplate(content, null, null, null, "소모임앱 이동");
            KakaoShareManager manager = (KakaoShareManager) holder.getValue();
            KakaoShareFallback fallback = new KakaoShareFallback(activity, 0);
            // The result of shareDefault arrives later through subscribe. ShareResultCallback
            // receives the fallback object (built with 0 here, where shareTodayJoinInvite uses 1),
            // the manager and the activity.
            manager.shareClient.shareDefault(template).subscribe(new ShareResultCallback(fallback, manager, activity, 24));
            return;
        }
        ErrorReporter.report("KakaoTalk sharing is unavailable exception!");
    }
    ////////////////////////////////////////////////////////
    public static String formatAmPmTime(long value) {
        // The argument is the app's int time, which the send methods build as epoch seconds minus
        // 1000000000. Adding that back and multiplying by 1000 gives epoch milliseconds; for
        // example, 700000000 becomes 1700000000 seconds. The output is the morning or afternoon
        // marker with h:mm in Seoul time, and any failure returns an empty string.
        long time = value + 1000000000L;
        try {
            Date date = new Date(time * 1000L);
            if (timeFormat == null) {
                SimpleDateFormat format = new SimpleDateFormat("a h:mm", Locale.KOREA);
                format.setTimeZone(TimeZone.getTimeZone("Asia/Seoul"));
                timeFormat = format;
            }
            return timeFormat.format(date);
        } catch (Exception e) {
            logException(e);
            return "";
        }
    }
    ////////////////////////////////////////////////////////
    public static ChatMessage sendWhisperMessage(String text, MoimGroup group, ArrayList members) {
        // Group-chat form of sendWhisperInternal: no event, and instantFlag N, so a code-100 reply
        // is saved locally and the message is returned.
        return sendWhisperInternal(text, group, null, members, "N");
    }
    ///////////////////////////////////////////////////
    public static String getTodayLocation1() {
        // Reads the value saved by saveTodayLocation1 with N as the default. It is returned only
        // when LocalArea.isValidCode accepts it; otherwise the user's own location comes back.
        // Null is returned only after an exception.
        try {
            // 설정했으면 그것을 보여주고 아니면 그냥 사용자 지역 보여주기
            String location = SomoimUtil.getPrefString("todayLocation1DB", "N");
            return !LocalArea.isValidCode(location) ? UserInfo.getInstance().location : location;
        } catch (Exception e) {
            logException(e);
            return null;
        }
    }
    ////////////////////////////////////////////////////////
    // 관리자와 매니저에게만 보내는 귓속말
    public static ChatMessage sendWhisperInternal(String text, MoimGroup group, Event event, ArrayList members, String instantFlag) {
        // Returns the ChatMessage once the server accepts it and the row is stored. It returns
        // null for a null text, group or member list, for a list with no eligible recipient, for a
        // failed or non-100 reply, for an exception, and for instantFlag Y even when the server
        // succeeded.
        try {
            if (text != null && group != null && members != null) {
                long curMillis = System.currentTimeMillis();
                // Client-side clock: now is epoch seconds minus 1000000000 and offset is the
                // millisecond remainder. A successful reply replaces both with the server's t and
                // o when those are present.
                int now = (int) (curMillis / 1000L) - 1000000000;
                int offset = (int) (curMillis % 1000L);
                UserInfo ui = UserInfo.getInstance();
                String senderId = ui.fcid;
                String senderName = ui.name;
                String groupId = group.groupId;
                String interest1Id = group.interest1Id;
                String groupName = group.groupName;
                int groupType = group.groupType;
                int imageTime = group.imageTime;
                String adminId = group.adminId;
                // The message id is the sender id, now and offset written one after another; for
                // example, sender u1 with now 700000000 and offset 42 gives u170000000042.
                String messageId = senderId + now + offset;
                ChatMessage message = new ChatMessage();
                message.msgId = messageId;
                message.msgType = "1";
                message.groupId = groupId;
                message.senderId = senderId;
                message.senderName = senderName;
                message.type = 1;
                message.msg = text;
                message.isSent = "W";
                message.recvAck = 0;
                message.time = now;
                message.offset = offset;
                message.hasTag = "N";
                message.isWhisper = "N";
                // Builds the whisper list as id:name entries joined by @. It skips the sender and
                // keeps only the group admin and members whose isManager is Y; for example, admin
                // a1 named na and manager m2 named nb give a1:na@m2:nb.
                int count = members.size();
                String whisperList = "";
                for (int i = 0; i < count; i++) {
                    GroupMember member = (GroupMember) members.get(i);
                    String memberId = member.memberId;
                    String memberName = member.memberName;
                    if (senderId.equals(memberId)) {
                        continue;
                    }
                    String admin = group.adminId;
                    if (admin == null || !admin.equals(memberId)) {
                        String manager = member.isManager;
                        if (manager == null || !manager.equals("Y")) {
                            continue;
                        }
                    }
                    String entry = memberId + ":" + memberName;
                    whisperList = whisperList.equals("") ? whisperList + entry : whisperList + "@" + entry;
                }
                message.whisperList = whisperList;
                // An empty list means nobody besides the sender is admin or manager, so no request
                // is sent and null is returned.
                if (whisperList != null && whisperList.length() != 0) {
                    JSONObject params = ApiRequest.buildDeviceParams();
                    params.put("mid", message.msgId);
                    params.put("gid", message.groupId);
                    params.put("mt", message.msgType);
                    params.put("m", message.msg);
                    params.put("n", senderName);
                    params.put("t", message.time);
                    params.put("o", message.offset);
                    params.put("it", interest1Id);
                    params.put("gn", groupName);
                    params.put("wl", message.whisperList);
                    params.put("g_t", groupType);
                    // il is sent only for a non-null instantFlag; with Y, the success branch below
                    // is skipped, so nothing is stored locally and the method returns null.
                    if (instantFlag != null) {
                        params.put("il", instantFlag);
                    }
                    params.put("aid", adminId);
                    ApiRequest.putMessageImageFlag(params);
                    ApiRequest.putGroupImageFlag(params, imageTime);
                    // Event whispers add the event's id, date, time and number to the request, and
                    // the local copy is stored with the event id in the group_id column.
                    boolean isEventChat = event != null;
                    if (isEventChat) {
                        params.put("eid", event.eventId);
                        params.put("e_d", event.eventDate);
                        params.put("e_t", event.eventTime);
                        params.put("e_n", event.eventNum);
                    }
                    ApiRequest request = ApiRequest.create("talks/send_msg_for_whisper", params, null);
                    request.authRequired = true;
                    ApiResponse response = ApiClient.performRequest(request);
                    if (!response.hasError && response.resultCode == 100 && (instantFlag == null || !instantFlag.equals("Y"))) {
                        JSONObject result = response.resultJson;
                        if (!result.isNull("t")) {
                            message.time = result.getInt("t");
                        }
                        if (!result.isNull("o")) {
                            message.offset = result.getInt("o");
                        }
                        message.isSent = "Y";
                        // The stored row marks the message as read, acknowledged, sent and
                        // whispered. time and original_time both take the server-adjusted time.
                        ContentValues values = new ContentValues();
                        values.put("msg_id", message.msgId);
                        if (isEventChat) {
                            values.put("group_id", event.eventId);
                        } else {
                            values.put("group_id", message.groupId);
                        }
                        values.put("msg_type", message.msgType);
                        values.put("sender_id", message.senderId);
                        values.put("msg", message.msg);
                        values.put("type", Integer.valueOf(1));
                        values.put("time", Integer.valueOf(message.time));
                        values.put("offset", Integer.valueOf(message.offset));
                        values.put("original_time", Integer.valueOf(message.time));
                        values.put("recv_ack", Integer.valueOf(message.recvAck));
                        values.put("is_read", "Y");
                        values.put("give_ack", "Y");
                        values.put("is_sent", "Y");
                        values.put("is_whisper", "Y");
                        GroupChatsDb.getInstance().insertOrReplace(values);
                        return message;
                    }
                }
                return null;
            }
            logError("params error");
            return null;
        } catch (Exception e) {
            logException(e);
            return null;
        }
    }
    ///////////////////////////////////////////////////
    public static String getTodayLocation2() {
        // Same fallback as getTodayLocation1, but the saved value is checked with
        // Region.isValidCode and the fallback is the user's location2.
        try {
            // 설정했으면 그것을 보여주고 아니면 그냥 사용자 지역 보여주기
            String location = SomoimUtil.getPrefString("todayLocation2DB", "N");
            return !Region.isValidCode(location) ? UserInfo.getInstance().location2 : location;
        } catch (Exception e) {
            logException(e);
            return null;
        }
    }
    ////////////////////////////////////////////////////////
    public static int sendChatMessage(MoimGroup group, Event event, String text) {
        // Sends a type-1 text message to the group, or to the event's chat when event is non-null,
        // then mirrors it into GroupChatsDb. Returns 100 after a code-100 reply and -1 for any
        // transport error, other code or exception; a null group also ends in -1 through the
        // catch.
        try {
            long curMillis = System.currentTimeMillis();
            int now = (int) (curMillis / 1000L) - 1000000000;
            int offset = (int) (curMillis % 1000L);

            UserInfo ui = UserInfo.getInstance();
            String senderId = ui.fcid;
            String senderName = ui.name;

            String groupId = group.groupId;
            String interest1Id = group.interest1Id;
            String groupName = group.groupName;
            int groupType = group.groupType;
            int imageTime = group.imageTime;
            String adminId = group.adminId;
            String messageId = senderId + now + offset;

            JSONObject json = ApiRequest.buildDeviceParams();
            json.put("mid", messageId);
            json.put("gid", groupId);
            json.put("mt", "1");
            json.put("m", text);
            json.put("n", senderName);
            json.put("t", now);
            json.put("o", offset);
            json.put("it", interest1Id);
            // gn is omitted rather than sent as null when the group has no name; the whisper
            // methods send it unconditionally.
            if (groupName != null) {
                json.put("gn", groupName);
            }
            json.put("g_t", groupType);
            json.put("aid", adminId);
            ApiRequest.putMessageImageFlag(json);
            ApiRequest.putGroupImageFlag(json, imageTime);

            // 이벤트 인경우 추가
            boolean isEventChat = event != null;
            if (isEventChat) {
                json.put("eid", event.eventId);
                json.put("e_d", event.eventDate);
                json.put("e_t", event.eventTime);
                json.put("e_n", event.eventNum);
            }

            ApiRequest request = ApiRequest.create("talks/send_msg", json, null);
            request.authRequired = true;
            ApiResponse response = ApiClient.performRequest(request);
            if (response.hasError || response.resultCode != 100) {
                return -1;
            }

            JSONObject result = response.resultJson;
            if (!result.isNull("t")) {
                now = result.getInt("t");
            }
            if (!result.isNull("o")) {
                offset = result.getInt("o");
            }
            // The server may return an ack count a. The stored recv_ack is one less than that
            // value, so a of 5 stores 4, and a missing or zero value stores 0.
            int recvAck;
            if (!result.isNull("a")) {
                recvAck = result.getInt("a");
            } else {
                recvAck = 0;
            }

            ContentValues values = new ContentValues();
            values.put("msg_id", messageId);
            // Event messages are stored under the event id, so they load with that event's chat
            // and not with the group's chat.
            if (isEventChat) {
                values.put("group_id", event.eventId);
            } else {
                values.put("group_id", groupId);
            }
            values.put("msg_type", "1");
            values.put("sender_id", senderId);
            values.put("msg", text);
            values.put("type", Integer.valueOf(1));
            values.put("time", Integer.valueOf(now));
            values.put("offset", Integer.valueOf(offset));
            values.put("original_time", Integer.valueOf(now));
            values.put("recv_ack", Integer.valueOf(0));
            values.put("is_read", "Y");
            values.put("give_ack", "Y");
            values.put("is_sent", "Y");
            if (recvAck > 0) {
                values.put("recv_ack", Integer.valueOf(recvAck - 1));
            }
            GroupChatsDb.getInstance().insertOrReplace(values);
            return 100;
        } catch (Exception e) {
            logException(e);
            return -1;
        }
    }
    ////////////////////////////////////////////////////////
    public static ArrayList pickByInterest1(int limit, String interest1Id, String location1, String location3, String location5,
            String detailJson, String altLocation5, ArrayList groups, ArrayList location2List) {
        // Keeps groups whose interest1Id is valid and equal to interest1Id, orders them with
        // sortByLocationPriority and returns at most limit of them. Null or empty groups, or an
        // invalid interest1Id, give an empty list. recommendByInterests, the caller shown here,
        // passes a limit of 1 to 3.
        ArrayList result = new ArrayList<>();
        if (groups != null && !groups.isEmpty() && Interest.isValidId(interest1Id)) {
            ArrayList matched = new ArrayList<>();
            int size = groups.size();
            for (int i = 0; i < size; i++) {
                MoimGroup group = (MoimGroup) groups.get(i);
                if (Interest.isValidId(group.interest1Id) && interest1Id.equals(group.interest1Id)) {
                    matched.add(group);
                }
            }
            ArrayList sorted = sortByLocationPriority(matched, location1, location2List, location3, location5, detailJson, altLocation5);
            if (sorted.size() > limit) {
                result.addAll(sorted.subList(0, limit));
                return result;
            }
            result.addAll(sorted);
        }
        return result;
    }
    ////////////////////////////////////////////////////////
    public static int sendWhisperToGroup(String text, MoimGroup group, ArrayList members) {
        // Whispers to every listed member except the sender, with no admin or manager filter and
        // no il flag. Returns 100 after a code-100 reply and the local save, and -1 otherwise.
        try {
            long curMillis = System.currentTimeMillis();
            int now = (int) (curMillis / 1000L) - 1000000000;
            int offset = (int) (curMillis % 1000L);

            UserInfo ui = UserInfo.getInstance();
            String senderId = ui.fcid;
            String senderName = ui.name;

            String groupId = group.groupId;
            String interest1Id = group.interest1Id;
            String groupName = group.groupName;
            int groupType = group.groupType;
            int imageTime = group.imageTime;
            String adminId = group.adminId;
            String messageId = senderId + now + offset;

            // to make search keyword field in db
            int count = members.size();
            // Entries are id:name joined by @. A list that holds only the sender stays empty,
            // which is logged and returns -1 without sending a request.
            String whisperList = "";
            for (int i = 0; i < count; i++) {
                GroupMember member = (GroupMember) members.get(i);
                String memberId = member.memberId;
                String memberName = member.memberName;
                if (!senderId.equals(memberId)) {
                    String entry = memberId + ":" + memberName;
                    if (whisperList.equals("")) {
                        whisperList = whisperList + entry;
                    } else {
                        whisperList = whisperList + "@" + entry;
                    }
                }
            }
            if (whisperList != null && whisperList.length() != 0) {
                JSONObject data = ApiRequest.buildDeviceParams();
                data.put("mid", messageId);
                data.put("gid", groupId);
                data.put("mt", "1");
                data.put("m", text);
                data.put("n", senderName);
                data.put("t", now);
                data.put("o", offset);
                data.put("it", interest1Id);
                data.put("gn", groupName);
                data.put("wl", whisperList);
                data.put("g_t", groupType);
                data.put("aid", adminId);
                ApiRequest.putMessageImageFlag(data);
                ApiRequest.putGroupImageFlag(data, imageTime);
                ApiRequest request = ApiRequest.create("talks/send_msg_for_whisper", data, null);
                request.authRequired = true;
                ApiResponse response = ApiClient.performRequest(request);
                if (response.hasError || response.resultCode != 100) {
                    return -1;
                }

                ContentValues values = new ContentValues();
                values.put("msg_id", messageId);
                values.put("group_id", groupId);
                values.put("msg_type", "1");
                values.put("sender_id", senderId);
                values.put("msg", text);
                values.put("type", Integer.valueOf(1));
                values.put("time", Integer.valueOf(now));
                values.put("offset", Integer.valueOf(offset));
                values.put("original_time", Integer.valueOf(now));
                values.put("recv_ack", Integer.valueOf(0));
                values.put("is_read", "Y");
                values.put("give_ack", "Y");
                values.put("is_sent", "Y");
                values.put("is_whisper", "Y");
                GroupChatsDb.getInstance().insertOrReplace(values);

                // After the save, an open FCEventActivity reloads its chat fragment if that
                // fragment is created and then refreshes itself. An exception here is only logged,
                // because the message is already sent and stored, and 100 is still returned.
                try {
                    FCEventActivity eventActivity = FCEventActivity.getInstance();
                    if (eventActivity != null) {
                        // chat fragment
                        EventChatFragment chatFragment = eventActivity.chatFragment;
                        if (chatFragment != null && chatFragment.isCreated) {
                            chatFragment.loadMessages();
                        }
                        eventActivity.refreshAfterWhisper();
                        return 100;
                    }
                } catch (Exception e) {
                    logError("event exception = " + e.getMessage());
                }
                return 100;
            }
            logError("no whisper list");
            return -1;
        } catch (Exception e) {
            logException(e);
            return -1;
        }
    }
    ////////////////////////////////////////////////////////
    public static ArrayList pickByInterest2(ArrayList groups, String interest2Id, String location1, ArrayList location2List,
            String location3, String location5, String detailJson, String altLocation5) {
        // A group matches when either of its two interest2 ids is valid and equals interest2Id.
        // The location-sorted matches are capped at two, which limits each interest2 to two groups
        // in recommendByInterests.
        ArrayList result = new ArrayList<>();
        if (groups != null && !groups.isEmpty() && Interest2.isValidId(interest2Id)) {
            ArrayList matched = new ArrayList<>();
            int size = groups.size();
            for (int i = 0; i < size; i++) {
                MoimGroup group = (MoimGroup) groups.get(i);
                if (Interest2.isValidId(group.interest2Id) && interest2Id.equals(group.interest2Id)
                        || Interest2.isValidId(group.interest2Id2) && interest2Id.equals(group.interest2Id2)) {
                    matched.add(group);
                }
            }
            ArrayList sorted = sortByLocationPriority(matched, location1, location2List, location3, location5, detailJson, altLocation5);
            if (sorted.size() > 2) {
                result.addAll(sorted.subList(0, 2));
                return result;
            }
            result.addAll(sorted);
        }
        return result;
    }
    ////////////////////////////////////////////////////////////
    public static void putCommonLogParams(Bundle outParams) {
        // Adds os_type 01 and the user's location, age line, birth year, sex and join month,
        // writing the text null for missing strings so that each key is present. Each field has
        // its own null check on the user info, and an exception keeps the keys added so far.
        try {
            UserInfo ui = UserInfo.getInstance();
            outParams.putString("os_type", "01");
            if (ui != null) {
                outParams.putString("location1", ui.location == null ? "null" : ui.location);
            }
            if (ui != null) {
                outParams.putString("age_line", String.valueOf(ui.ageLine));
            }
            if (ui != null) {
                outParams.putString("birth_year", "" + SomoimUtil.yymmddToYear(ui.birth));
            }
            if (ui != null) {
                outParams.putString("sex", ui.sex == null ? "null" : ui.sex);
            }
            if (ui != null) {
                outParams.putString("mb_apjoin_month", ui.joinMonth != null ? ui.joinMonth : "null");
            }
        } catch (Exception e) {
            logException(e);
        }
    }
    ////////////////////////////////////////////////////////////
    public static void logViewGeometry(View view) {
        if (view == null) {
            return;
        }
        Object[] screenArgs = new Object[2];
        int[] onScreen = new int[2];
        view.getLocationOnScreen(onScreen);
        int[] inWindow = new int[2];
        view.getLocationInWindow(inWindow);
        String.format("(%d x %d)", Integer.valueOf(view.getWidth()), Integer.valueOf(view.getHeight()));
        screenArgs[0] = onScreen[0];
        screenArgs[1] = onScreen[1];
        String.format("(%d, %d)", screenArgs);
        String.format("(%d, %d)", Integer.valueOf(inWindow[0]), Integer.valueOf(inWindow[1]));
        String.format("(%d, %d)", Integer.valueOf(view.getLeft()), Integer.valueOf(view.getTop()));
        String.format("(%f, %f)", Float.valueOf(view.getX()), Float.valueOf(view.getY()));
        String.format("(%f, %f)", Float.valueOf(view.getTranslationX()), Float.valueOf(view.getTranslationY()));
        String.format("(%f, %f)", Float.valueOf(view.getScaleX()), Float.valueOf(view.getScaleY()));
        String.format("(%f, %f, %f)", Float.valueOf(view.getRotation()), Float.valueOf(view.getRotationX()),
                Float.valueOf(view.getRotationY()));
    }
    ////////////////////////////////////////////////////////////////
    public static boolean shareEventNoticeType51(Activity activity, MoimGroup group, Event event) {
        // Shares a meeting notice of type 51 with group and event keys in the link params and a
        // text body of group name, event name and the time line built below. Returns true unless
        // building the text throws, including when sharing later turns out to be unavailable.
        try {
            HashMap params = new HashMap<>();
            params.put("type", Integer.toString(51));
            params.put("gid", group.groupId);
            params.put("it", group.interest1Id);
            params.put("gn", group.groupName);
            params.put("en", event.eventName);
            params.put("e_d", Integer.toString(event.eventDate));
            params.put("e_t", Integer.toString(event.eventTime));
            int eventDate = event.eventDate;
            int eventTime = event.eventTime;
            // eventDate is a packed int: the year is the value divided by 10000, the month is the
            // next two digits and the day is the last two. Calendar months are zero-based, hence
            // month - 1.
            int year = eventDate / 10000;
            int month = eventDate % 10000 / 100;
            int day = eventDate % 100;
            GregorianCalendar cal = new GregorianCalendar(year, month - 1, day);
            cal.setTimeZone(TimeZone.getTimeZone("Asia/Seoul"));
            // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so index 0 of the weekday array is
            // an unused blank.
            String dayOfWeek = (new String[]{"", "일", "월", "화", "수", "목", "금", "토"})[cal.get(GregorianCalendar.DAY_OF_WEEK)];
            // eventTime is hhmm. For example, 1430 gives hour 14 and minute 30 and prints the
            // afternoon marker with 2:30, and 905 prints the morning marker with 9:05. Hour 12
            // stays 12 with the afternoon marker, and minutes below 10 get a leading zero.
            int hour = eventTime / 100;
            int minute = eventTime % 100;
            String timeText = month + "/" + day + "(" + dayOfWeek + ") " + (hour >= 12 ? "오후" : "오전") + " "
                    + (hour > 12 ? hour - 12 : hour) + ":" + (minute >= 10 ? Integer.toString(minute) : "0" + minute);
            shareKakaoFeed(activity, "[" + group.groupName + "] 정모 공지\n<" + event.eventName + ">\n시간: " + timeText, params);
            return true;
        } catch (Exception e) {
            logException(e);
            return false;
        }
    }
    ////////////////////////////////////////////////////////////////
    public static LegacyPurchaseReceipt findActiveTodayItem() {
        // Tries today's owned item at level 01 first and falls back to level 02. Returns null when
        // neither exists or the lookup throws.
        try {
            LegacyPurchaseReceipt item = ItemOwnerTodaysDb.getTodaysOwnerByLevel("01");
            if (item != null) {
                return item;
            }
            LegacyPurchaseReceipt secondItem = ItemOwnerTodaysDb.getTodaysOwnerByLevel("02");
            if (secondItem != null) {
                return secondItem;
            }
        } catch (Exception e) {
            logException(e);
        }
        return null;
    }
    ////////////////////////////////////////////////////////////////
    public static boolean shareEventNoticeType52(Activity activity, MoimGroup group, Event event) {
        // Invitation form of shareEventNoticeType51, with the same packed date and hhmm handling
        // but type 52 in the params and an invitation heading in the text.
        try {
            HashMap params = new HashMap<>();
            params.put("type", Integer.toString(52));
            params.put("gid", group.groupId);
            params.put("it", group.interest1Id);
            params.put("gn", group.groupName);
            params.put("en", event.eventName);
            params.put("e_d", Integer.toString(event.eventDate));
            params.put("e_t", Integer.toString(event.eventTime));
            int eventDate = event.eventDate;
            int eventTime = event.eventTime;
            int year = eventDate / 10000;
            int month = eventDate % 10000 / 100;
            int day = eventDate % 100;
            GregorianCalendar cal = new GregorianCalendar(year, month - 1, day);
            cal.setTimeZone(TimeZone.getTimeZone("Asia/Seoul"));
            String dayOfWeek = (new String[]{"", "일", "월", "화", "수", "목", "금", "토"})[cal.get(GregorianCalendar.DAY_OF_WEEK)];
            int hour = eventTime / 100;
            int minute = eventTime % 100;
            String timeText = month + "/" + day + "(" + dayOfWeek + ") " + (hour >= 12 ? "오후" : "오전") + " "
                    + (hour > 12 ? hour - 12 : hour) + ":" + (minute >= 10 ? Integer.toString(minute) : "0" + minute);
            shareKakaoFeed(activity, "[" + group.groupName + "] 정모 초대\n<" + event.eventName + ">\n시간: " + timeText, params);
            return true;
        } catch (Exception e) {
            logException(e);
            return false;
        }
    }
    ////////////////////////////////////////////////////////////////
    public static LegacyPurchaseReceipt findTodayItemByType(int type) {
        // Type 1 looks up level 01 and type 2 looks up level 02. Any other type, a missing row or
        // an exception returns null, with no fallback between the levels as findActiveTodayItem
        // has.
        Context context = AppContext.context;
        try {
            if (type == 1) {
                LegacyPurchaseReceipt item = ItemOwnerTodaysDb.getTodaysOwnerByLevel("01");
                if (item != null) {
                    return item;
                }
            } else if (type == 2) {
                LegacyPurchaseReceipt item = ItemOwnerTodaysDb.getTodaysOwnerByLevel("02");
                if (item != null) {
                    return item;
                }
            }
        } catch (Exception e) {
            logException(e);
        }
        return null;
    }
    ////////////////////////////////////////////////////////////////
    public static void shareTodayJoinInvite(Activity activity, MoimGroup group) {
        // Shares a plain-text invite of type 50 using a TextTemplate, with the group's share URL
        // appended on its own line. Unavailable sharing throws here, and the catch sends it to
        // logException rather than ErrorReporter. The fallback object is built with mode 1.
        try {
            String text = "[" + group.groupName
                    + "] 모임에 초대하셨습니다.(앱이 설치된 경우 모임으로 바로 이동합니다)";
            String fullText = text + "\n" + SomoimUtil.getGroupShareUrl(group);
            UserInfo ui = UserInfo.getInstance();
            HashMap params = new HashMap<>();
            params.put("type", Integer.toString(50));
            params.put("gid", group.groupId);
            params.put("it", group.interest1Id);
            params.put("gn", group.groupName);
            params.put("sid", ui.fcid);
            params.put("sn", ui.name);
            Lazy holder = KakaoShareManager.lazyInstance;
            if (!((KakaoShareManager) holder.getValue()).isAvailable(activity)) {
                throw new RuntimeException("KakaoTalk sharing is unavailable exception!");
            }
            Link link = new Link(null, null, params, params);
            TextTemplate template = new TextTemplate(fullText, link, null, "소모임앱 이동");
            KakaoShareManager manager = (KakaoShareManager) holder.getValue();
            KakaoShareFallback fallback = new KakaoShareFallback(activity, 1);
            manager.shareClient.shareDefault(template).subscribe(new ShareResultCallback(fallback, manager, activity, 24));
        } catch (Exception e) {
            logException(e);
        }
    }
    ////////////////////////////////////////////////////////////////
    public static void saveNotifications(ArrayList notifications) {
        // Upserts every record in one transaction, reusing a single ContentValues that is cleared
        // for each record, then trims the table to roughly the newest ten rows. Null or empty
        // input does nothing.
        if (notifications != null && !notifications.isEmpty()) {
            try {
                SQLiteOpenHelper helper = NotificationsDbHelper.getInstance();
                ContentValues values = new ContentValues();
                SQLiteDatabase db = helper.getWritableDatabase();
                db.beginTransaction();
                int size = notifications.size();
                for (int i = 0; i < size; i++) {
                    MessageRecord record = (MessageRecord) notifications.get(i);
                    values.clear();
                    record.writeToValues(values);
                    // With CONFLICT_REPLACE, a row that collides with an existing key overwrites
                    // it instead of failing the batch.
                    db.insertWithOnConflict("notifications", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                }
                db.setTransactionSuccessful();
                db.endTransaction();

                // 최근 10개만 남기고 나머지는 삭제
                String sql = new StringBuilder("SELECT * FROM notifications WHERE storage_type = 1 ORDER BY write_time DESC LIMIT ")
                        .append(10).toString();
                // The tenth-newest storage_type 1 row sets the cutoff. The delete has no
                // storage_type condition, so rows of every type older than the cutoff are removed.
                // Rows that share the cutoff write_time survive, which can leave more than ten.
                // For example, a cutoff of 700000500 deletes every row below 700000500.
                ArrayList recent = NotificationsDbHelper.getInstance().queryNotifications(sql, null, false);
                int recentCount = recent.size();
                if (recentCount >= 10) {
                    int lastWriteTime = ((MessageRecord) recent.get(recentCount - 1)).writeTime;
                    DbTableHelper table = NotificationsDbHelper.getInstance();
                    table.deleteRows("write_time < ?", new String[]{Integer.toString(lastWriteTime)});
                    return;
                }
                // With fewer than ten type-1 rows, the same cutoff is taken from the ten newest
                // rows of any type; with fewer than ten rows in total, nothing is deleted.
                String allSql = new StringBuilder("SELECT * FROM notifications ORDER BY write_time DESC LIMIT ").append(10)
                        .toString();
                ArrayList all = NotificationsDbHelper.getInstance().queryNotifications(allSql, null, false);
                int allCount = all.size();
                if (allCount >= 10) {
                    int lastWriteTime = ((MessageRecord) all.get(allCount - 1)).writeTime;
                    DbTableHelper table = NotificationsDbHelper.getInstance();
                    table.deleteRows("write_time < ?", new String[]{Integer.toString(lastWriteTime)});
                }
            } catch (Exception e) {
                logException(e);
            }
        }
    }
    ////////////////////////////////////////////////////////////////
    public static boolean shareLessonNotice(FCLessonArticleActivity activity, Article3 article, MoimGroup group) {
        // Shares a lesson article as a feed card showing the title, the lesson time and the place.
        // Only type 51 and the group id go into the link params, unlike the event notices.
        try {
            HashMap params = new HashMap<>();
            params.put("type", Integer.toString(51));
            params.put("gid", group.groupId);
            shareKakaoFeed(activity, "<" + article.articleTitle + ">\n시간: " + article.lessonTime + "\n장소: " + article.lessonLoc, params);
            return true;
        } catch (Exception e) {
            logException(e);
            return false;
        }
    }
    ////////////////////////////////////////////////////////////////
    public static boolean shareGroupJoinInvite(Activity activity, MoimGroup group) {
        // Feed-card form of the group invite of type 50, with the sender's id and name in the
        // params. Unlike shareTodayJoinInvite, the text has no share URL, and unavailable sharing
        // is reported inside shareKakaoFeed.
        try {
            UserInfo ui = UserInfo.getInstance();
            HashMap params = new HashMap<>();
            params.put("type", Integer.toString(50));
            params.put("gid", group.groupId);
            params.put("it", group.interest1Id);
            params.put("gn", group.groupName);
            params.put("sid", ui.fcid);
            params.put("sn", ui.name);
            shareKakaoFeed(activity,
                    "[" + group.groupName
                    + "] 모임에 초대하셨습니다.(앱이 설치된 경우 모임으로 바로 이동합니다)",
                    params);
            return true;
        } catch (Exception e) {
            logException(e);
            return false;
        }
    }
    ////////////////////////////////////////////////////////////////
    public static boolean shareEventNoticeOff(FragmentActivity activity, MoimGroup group, GroupEvent event, int purpose) {
        try {
            // Purpose 2 selects type 62; every other value, including 1, selects 61.
            int actionType = purpose != 1 && purpose == 2 ? 62 : 61;
            HashMap params = new HashMap<>();
            params.put("type", Integer.toString(actionType));
            params.put("gid", group.groupId);
            params.put("it", group.interest1Id);
            params.put("gn", group.groupName);
            params.put("en", event.eventName);
            // Only the hhmm time is shown, after the word for today; for example, 1905 prints the
            // afternoon marker with 7:05.
            int startHhmm = event.eventTime;
            int hour = startHhmm / 100;
            int minute = startHhmm % 100;
            String timeText = "오늘 " + (hour >= 12 ? "오후" : "오전") + " " + (hour > 12 ? hour - 12 : hour)
                    + ":" + (minute >= 10 ? Integer.toString(minute) : "0" + minute);
            shareKakaoFeed(activity, "[" + group.groupName + "] 벙개 공지\n<" + event.eventName + ">\n시간: " + timeText, params);
            return true;
        } catch (Exception e) {
            logException(e);
            return false;
        }
    }
    ////////////////////////////////////////////////////////////////
    public static boolean isMainThread() {
        // Compares the main Looper's thread with the current thread.
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }
    ////////////////////////////////////////////////////////////////
    public static boolean shareTripNotice(FCTripArticleActivity activity, Article3 article, MoimGroup group) {
        // Trip form of shareLessonNotice; the article's lessonTime is shown as the date line.
        try {
            HashMap params = new HashMap<>();
            params.put("type", Integer.toString(51));
            params.put("gid", group.groupId);
            shareKakaoFeed(activity, "<" + article.articleTitle + ">\n날짜: " + article.lessonTime + "\n장소: " + article.lessonLoc, params);
            return true;
        } catch (Exception e) {
            logException(e);
            return false;
        }
    }
    ////////////////////////////////////////////////////////////////
    // the event's group is one of the groups stored as mine
    public static boolean isEventBelongToMyGroup(GroupEvent event) {
        return GroupInfoHelper.getGroupInfo(event.groupId) != null;
    }
    ////////////////////////////////////////////////////////////////
    public static boolean isTodayFreeNotice(GroupEvent event) {
        // True only when the event's groupTime falls on today's yymmdd and freeDays is exactly 99.
        int startTime = event.groupTime;
        int durationType = event.freeDays;
        return SomoimUtil.getTodayYymmdd() == SomoimUtil.intTimeToYymmdd(startTime) && durationType == 99;
    }
    ///////////////////////////////////////////////////////////////////
    public static synchronized boolean needsReplyNotify(Event event) {
        // Synchronized on the class, a lock it shares with markEventSeen, so reading, pruning and
        // saving the seen state never interleave between the two. Events with an empty id, or
        // dated before today, never need a notice.
        boolean result = false;
        try {
            int today = SomoimUtil.getTodayYymmdd();
            if (!(!TextHelper.isEmpty(event.eventId) && event.eventDate >= today)) {
                return false;
            }
            JSONObject state = getSeenStateJson();
            // Pruning drops entries for past events, and the smaller state is saved right away.
            if (pruneSeenState(state)) {
                saveSeenStateJson(state);
            }
            // Negative reply counts count as 0. With no entry, any reply triggers a notice; with
            // an entry, only a count above seen_reply_count does. For example, seen 3 and current
            // 5 returns true, while current 3 returns false.
            int currentCount = Math.max(event.replyCount, 0);
            JSONObject entry = state.optJSONObject(event.eventId);
            if (entry == null) {
                // not yet checked
                return currentCount > 0 ? true : result;
            }
            return currentCount > entry.optInt("seen_reply_count", 0) ? true : result;
        } catch (Exception e) {
            logException(e);
            return false;
        }
    }
    ////////////////////////////////////////////////////////////////
    public static boolean isEventHost(GroupEvent event, String memberId) {
        // A null event is never the host; otherwise the event's hostFcid is compared with
        // memberId.
        return event != null && event.hostFcid.equals(memberId);
    }
    ////////////////////////////////////////////////////////////////
    public static void sleepQuietly(long millis) {
        // An interrupt ends the sleep early and is logged instead of propagating; Thread.sleep
        // clears the interrupted status when it throws.
        try {
            Thread.sleep(millis);
        } catch (Exception e) {
            logException(e);
        }
    }
    //////////////////////////////////////////////////////////////
    // 변경이 있어 새로 저장했으면 true
    public static synchronized boolean markEventSeen(Article article, Event event) {
        // Stores the article's reply count and the event date under the event id. needsReplyNotify
        // compares against that count, and pruneSeenState uses the date to expire the entry once
        // the day passes. A null article or event, an empty id or a past date returns false
        // without saving.
        if (article != null) {
            try {
                int today = SomoimUtil.getTodayYymmdd();
                if (event != null && !TextHelper.isEmpty(event.eventId) && event.eventDate >= today) {
                    JSONObject state = getSeenStateJson();
                    boolean needSave = pruneSeenState(state);
                    int currentReplyCount = Math.max(article.replyCount, 0);
                    int currentEventDate = event.eventDate;
                    JSONObject entry = state.optJSONObject(event.eventId);
                    if (entry != null) {
                        // An entry counts as unchanged only when both the stored reply count and
                        // the stored event date match. The -1 default never equals the clamped
                        // current count, so an entry without a count always counts as changed. On
                        // the unchanged path, the state is still saved if pruning removed entries.
                        int seenReplyCount = entry.optInt("seen_reply_count", -1);
                        int linkedEventDate = entry.optInt("linked_event_e_d", 0);
                        if (seenReplyCount == currentReplyCount && linkedEventDate == currentEventDate) {
                            if (needSave) {
                                saveSeenStateJson(state);
                            }
                            return false;
                        }
                    }
                    JSONObject newEntry = new JSONObject();
                    newEntry.put("seen_reply_count", currentReplyCount);
                    newEntry.put("linked_event_e_d", currentEventDate);
                    state.put(event.eventId, newEntry);
                    saveSeenStateJson(state);
                    return true;
                }
            } catch (Exception e) {
                logException(e);
                return false;
            }
        }
        return false;
    }
    ////////////////////////////////////////////////////////////////
    // 지역이 더 가깝게 일치하는 모임일수록 앞에 오도록 정렬
    public static ArrayList sortByLocationPriority(ArrayList groups, String location1, ArrayList location2List, String location3,
            String location5, String detailJson, String altLocation5) {
        // Each group goes into the first bucket it matches, checked in this order: neighborhood
        // (location5 or altLocation5), level 3 (location3 or the detail's location3Id), level 2
        // (the group's first valid local2 code found in location2List), level 1 (location1 or the
        // detail's location1Id), and then the rest. Input order is kept inside each bucket. groups
        // and location2List must be non-null.
        ArrayList result = new ArrayList<>();
        if (groups.isEmpty()) {
            return result;
        }
        // detailJson is looked up as an id. When nothing is found, a new empty LocationDetail is
        // used, so the detail comparisons below need no null check.
        LocationDetail detail = LocationDetail.findById(detailJson);
        if (detail == null) {
            detail = new LocationDetail();
        }
        ArrayList firstMatches = new ArrayList<>();
        ArrayList location5Matches = new ArrayList<>();
        ArrayList location3Matches = new ArrayList<>();
        ArrayList location2Matches = new ArrayList<>();
        ArrayList location1Matches = new ArrayList<>();
        ArrayList others = new ArrayList<>();
        int size = groups.size();
        for (int i = 0; i < size; i++) {
            MoimGroup group = (MoimGroup) groups.get(i);
            if (!LocationDetail.isSameNonEmpty(group.neighborId, location5) && !LocationDetail.isSameNonEmpty(group.neighborId, altLocation5)) {
                if (!LocationDetail.isSameNonEmpty(group.local3Id, location3) && !LocationDetail.isSameNonEmpty(group.local3Id, detail.location3Id)) {
                    matchLocation2:
                    {
                        // Level 2 compares only the first valid code from the group's local2Id.
                        // The do-while walks location2List until it finds a valid, equal code, and
                        // running out breaks to the level-1 check. For example, group codes r5, r9
                        // with a list holding only r9 do not match, because only r5 is tried.
                        if (!location2List.isEmpty()) {
                            ArrayList codes = Region.filterValidCodes(group.local2Id);
                            if (!codes.isEmpty()) {
                                String firstCode = (String) codes.get(0);
                                if (LocationDetail.isValidCode(firstCode)) {
                                    int codeCount = location2List.size();
                                    int j = 0;
                                    String code;
                                    do {
                                        if (j >= codeCount) {
                                            break matchLocation2;
                                        }
                                        code = (String) location2List.get(j);
                                        j++;
                                    } while (!LocationDetail.isValidCode(code) || !code.equals(firstCode));
                                    location2Matches.add(group);
                                    continue;
                                }
                            }
                        }
                    }
                    // The level-1 test also accepts the detail's location1Id, so a chosen detail
                    // location widens the match beyond the user's own level-1 area.
                    if (!LocationDetail.isSameNonEmpty(group.local1Id, location1) && !LocationDetail.isSameNonEmpty(group.local1Id, detail.location1Id)) {
                        others.add(group);
                        continue;
                    }
                    location1Matches.add(group);
                    continue;
                }
                location3Matches.add(group);
            } else {
                location5Matches.add(group);
            }
        }
        result.addAll(firstMatches);
        result.addAll(location5Matches);
        result.addAll(location3Matches);
        result.addAll(location2Matches);
        result.addAll(location1Matches);
        result.addAll(others);
        return result;
    }
    ////////////////////////////////////////////////////////////////
    // 지역이 더 가깝게 일치하는 클래스일수록 앞에 오도록 정렬: the lesson's neighborhood first, then its
    // ng_loc3 area (the user's or that of the detail location), then the rest in their order.
    public static ArrayList filterLessonsByLocation(ArrayList lessons, String location1, ArrayList location2List, String location3,
            String location5, String detailJson, String altLocation5) {
        ArrayList result = new ArrayList<>();
        if (lessons.isEmpty()) {
            return result;
        }
        // As in sortByLocationPriority, a missing detail is replaced by an empty LocationDetail,
        // and each lesson goes only into the first bucket it matches.
        LocationDetail detail = LocationDetail.findById(detailJson);
        if (detail == null) {
            detail = new LocationDetail();
        }
        ArrayList location5Matches = new ArrayList<>();
        ArrayList location3Matches = new ArrayList<>();
        ArrayList others = new ArrayList<>();
        for (Object o : lessons) {
            Lesson lesson = (Lesson) o;
            if (LocationDetail.isSameNonEmpty(lesson.neighborId, location5) || LocationDetail.isSameNonEmpty(lesson.neighborId, altLocation5)) {
                location5Matches.add(lesson);
            } else if (LocationDetail.isSameNonEmpty(lesson.ngLocation3Id, location3) || LocationDetail.isSameNonEmpty(lesson.ngLocation3Id, detail.location3Id)) {
                location3Matches.add(lesson);
            } else {
                others.add(lesson);
            }
        }
        result.addAll(location5Matches);
        result.addAll(location3Matches);
        result.addAll(others);
        return result;
    }
    ////////////////////////////////////////////////////////////////
    public static void flushPendingNotify() {
        // When the flag is set, sends a notification broadcast with type 110 through
        // SomoimUtil.sendLocalBroadcast. The flag is cleared even if sending failed, so a failed
        // broadcast is not retried.
        try {
            if (pendingNotify) {
                Context context = AppContext.context;
                try {
                    Intent intent = new Intent("com.dralevel.somoim.BC_NOTIFICATION");
                    intent.putExtra("type", 110);
                    SomoimUtil.sendLocalBroadcast(AppContext.context, intent, true);
                } catch (Exception e) {
                    logException(e);
                }
                pendingNotify = false;
            }
        } catch (Exception e) {
            logException(e);
        }
    }
    ////////////////////////////////////////////////////////////////
    // 내 관심사 기준으로 추천 모임을 뽑고, 나머지는 지역 순으로 뒤에 붙인다.
    public static ArrayList recommendByInterests(ArrayList groups, String location1, ArrayList location2List, String location3,
            String location5, String detailJson, String altLocation5) {
        // A shallow copy of groups is kept so that an exception returns the input order unchanged.
        ArrayList fallback = (ArrayList) groups.clone();
        try {
            ArrayList result = new ArrayList<>();
            if (!groups.isEmpty()) {
                ArrayList picked = new ArrayList<>();
                // The member's distinct interest1 ids come from the local member_interest table.
                // Each id draws from remaining, which shrinks through excludeGroups, so no group
                // is picked twice and the caller's list is never modified.
                String[] args = {UserInfo.getInstance().fcid};
                ArrayList interest1Ids = MemberInterestHelper.getInstance()
                        .queryStrings("SELECT DISTINCT(interest1_id) FROM member_interest WHERE member_id = ?", args);
                int size = interest1Ids.size();
                ArrayList remaining = groups;
                for (int i = 0; i < size; i++) {
                    String interest1Id = (String) interest1Ids.get(i);
                    ArrayList interests = MemberInterestHelper.getInterestsByMemberPair(UserInfo.getInstance().fcid, interest1Id);
                    ArrayList found = new ArrayList<>();
                    int interestCount = interests.size();
                    // Each interest2 under this interest1 adds at most two groups through
                    // pickByInterest2, so found can reach three or more when several interest2 ids
                    // match.
                    for (int j = 0; j < interestCount; j++) {
                        ArrayList matched = pickByInterest2(remaining, ((InterestItem) interests.get(j)).interest2Id, location1,
                                location2List, location3, location5, detailJson, altLocation5);
                        remaining = excludeGroups(remaining, matched);
                        if (!matched.isEmpty()) {
                            found.addAll(matched);
                        }
                    }
                    // When fewer than three groups were found, non-career interests are topped up
                    // to three from interest1 matches; for example, two interest2 picks leave a
                    // limit of 1. Career interests keep only their interest2 picks.
                    if (found.size() < 3) {
                        if (Interest.isCareerId(interest1Id)) {
                            picked.addAll(found);
                            continue;
                        }
                        ArrayList matched = pickByInterest1(3 - found.size(), interest1Id, location1, location3, location5,
                                detailJson, altLocation5, remaining, location2List);
                        remaining = excludeGroups(remaining, matched);
                        if (!matched.isEmpty()) {
                            found.addAll(matched);
                        }
                    }
                    if (!found.isEmpty()) {
                        picked.addAll(found);
                    }
                }
                // The picked groups are shuffled, so their order changes between calls. All
                // leftover groups follow in location order.
                if (!picked.isEmpty()) {
                    Collections.shuffle(picked);
                    result.addAll(picked);
                }
                if (remaining != null && !remaining.isEmpty()) {
                    result.addAll(sortByLocationPriority(remaining, location1, location2List, location3, location5, detailJson, altLocation5));
                }
            }
            return result;
        } catch (Exception e) {
            logException(e);
            return fallback;
        }
    }
    ////////////////////////////////////////////////////////////
    public static Bundle buildTestBundleFull(String fcTest, String fromType, String location, String memberJoinType) {
        // Base user bundle plus fc_test, from_type, gr_location2 and rejoin, with the text null
        // for missing strings; fcTest is stored as given.
        Bundle parameters = buildBaseBundle();
        parameters.putString("fc_test", fcTest);
        parameters.putString("from_type", fromType == null ? "null" : fromType);
        parameters.putString("gr_location2", location == null ? "null" : location);
        parameters.putString("rejoin", memberJoinType == null ? "null" : memberJoinType);
        return parameters;
    }
    ////////////////////////////////////////////////////////////
    public static ArrayList recommendListingItems(ArrayList items, String location1, ArrayList location2List, String location3,
            String location5, String detailJson, String altLocation5) {
        // Wraps each ListingItem's group, location and interest fields in a MoimGroup so that
        // recommendByInterests can rank them, then maps the ranked groups back to items. Only the
        // first item for each groupId becomes a group, and each ranked group maps back to the
        // first item with that id, so the result holds one item per group.
        ArrayList groups = new ArrayList<>();
        int size = items.size();
        nextItem:
        for (int i = 0; i < size; i++) {
            ListingItem item = (ListingItem) items.get(i);
            MoimGroup group = new MoimGroup();
            group.groupId = item.groupId;
            group.local1Id = item.location1;
            group.local2Id = item.location2;
            group.local3Id = item.location3;
            group.local4Id = item.location4;
            group.neighborId = item.location5;
            group.interest1Id = item.interest1Id;
            group.interest2Id = item.primaryInterest2Id;
            group.interest2Id2 = item.secondaryInterest2Id;
            Context context = AppContext.context;
            int groupCount = groups.size();
            // Skips an item whose groupId is already present. Items with a null groupId are never
            // treated as duplicates, but the mapping loop below also skips them, so they do not
            // reach the result.
            for (int j = 0; j < groupCount; j++) {
                String groupId = ((MoimGroup) groups.get(j)).groupId;
                if (groupId != null && groupId.equals(group.groupId)) {
                    continue nextItem;
                }
            }
            groups.add(group);
        }
        ArrayList sorted = recommendByInterests(groups, location1, location2List, location3, location5, detailJson, altLocation5);
        ArrayList result = new ArrayList<>();
        int sortedCount = sorted.size();
        for (int i = 0; i < sortedCount; i++) {
            String groupId = ((MoimGroup) sorted.get(i)).groupId;
            int itemCount = items.size();
            for (int j = 0; j < itemCount; j++) {
                ListingItem item = (ListingItem) items.get(j);
                if (groupId != null && groupId.equals(item.groupId)) {
                    result.add(item);
                    break;
                }
            }
        }
        return result;
    }
    ////////////////////////////////////////////////////////////
    public static Bundle buildTestBundle(String fcTest, String fromType) {
        Bundle parameters = buildBaseBundle();
        parameters.putString("fc_test", fcTest);
        parameters.putString("from_type", fromType == null ? "null" : fromType);
        return parameters;
    }
    ////////////////////////////////////////////////////////////
    public static ArrayList recommendArticles(ItemList articles, String location1, ArrayList location2List, String location3,
            String location5, String detailJson, String altLocation5) {
        // Same ranking as recommendListingItems, keyed by each article's full id instead of a
        // group id, and without removing duplicates first.
        ArrayList groups = new ArrayList<>();
        int size = articles.size();
        for (int i = 0; i < size; i++) {
            Article3 article = (Article3) articles.get(i);
            MoimGroup group = new MoimGroup();
            group.groupId = article.getFullId();
            group.local1Id = article.ngLocation1Id;
            group.local2Id = article.ngLocation2Id;
            group.local3Id = article.ngLocation3Id;
            group.local4Id = article.ngLocation4Id;
            group.neighborId = article.neighborId;
            group.interest1Id = article.interest1Id;
            group.interest2Id = article.interest2Id;
            group.interest2Id2 = article.interest2Id2;
            Context context = AppContext.context;
            groups.add(group);
        }
        ArrayList sorted = recommendByInterests(groups, location1, location2List, location3, location5, detailJson, altLocation5);
        ArrayList result = new ArrayList<>();
        int sortedCount = sorted.size();
        for (int i = 0; i < sortedCount; i++) {
            String groupId = ((MoimGroup) sorted.get(i)).groupId;
            int articleCount = articles.size();
            for (int j = 0; j < articleCount; j++) {
                Article3 article = (Article3) articles.get(j);
                if (groupId != null && groupId.equals(article.getFullId())) {
                    result.add(article);
                    break;
                }
            }
        }
        return result;
    }
    ////////////////////////////////////////////////////////////
    public static Bundle buildFirstJoinBundle(int joinKind, int reviewChoice) {
        // fc_test joins a review-choice label and a join-kind suffix. reviewChoice 1, 2 and 3 give
        // nowReview, showLater and stopRequest, and joinKind 1, 2 and 3 add _firstJoinEvent,
        // _firstJoinTodayEvent and _firstJoinGroup. For example, reviewChoice 2 with joinKind 3
        // gives showLater_firstJoinGroup. Other values keep the text null as the label or add no
        // suffix.
        Bundle params = new Bundle();
        try {
            putCommonLogParams(params);
            String firstJoinLog = "null";
            if (reviewChoice != 1) {
                if (reviewChoice != 2) {
                    if (reviewChoice == 3) {
                        firstJoinLog = "stopRequest";
                    }
                } else {
                    firstJoinLog = "showLater";
                }
            } else {
                firstJoinLog = "nowReview";
            }
            if (joinKind != 1) {
                if (joinKind != 2) {
                    if (joinKind == 3) {
                        firstJoinLog = firstJoinLog.concat("_firstJoinGroup");
                    }
                } else {
                    firstJoinLog = firstJoinLog.concat("_firstJoinTodayEvent");
                }
            } else {
                firstJoinLog = firstJoinLog.concat("_firstJoinEvent");
            }
            params.putString("fc_test", firstJoinLog);
            return params;
        } catch (Exception e) {
            logException(e);
            return params;
        }
    }
    ////////////////////////////////////////////////////////////
    public static void markGroupNotificationsSeen(String groupId) {
        // Only when the group has unseen rows with storage_type 3 are they set to seen and read,
        // followed by BadgeCounter.refresh. A group with no such rows causes no write and no badge
        // refresh.
        try {
            if (!NotificationsDbHelper.getInstance()
                    .queryNotifications("SELECT * FROM notifications WHERE group_id = ? AND storage_type = ? AND is_seen = 'N'",
                    new String[]{groupId, String.valueOf(3)}, false).isEmpty()) {
                ContentValues values = new ContentValues();
                values.put("is_seen", "Y");
                values.put("is_read", "Y");
                NotificationsDbHelper.getInstance()
                        .updateRows(values, "group_id = ? AND storage_type = ? AND is_seen = 'N'",
                        new String[]{groupId, String.valueOf(3)});
                BadgeCounter.refresh();
            }
        } catch (Exception e) {
            logException(e);
        }
    }
    ////////////////////////////////////////////////////////////
    public static Bundle buildGroupBundle(String fcTest, MoimGroup group) {
        // Group and user attributes for an analytics event. Keys that need a group are left out
        // when group is null, while mb_role_type is added in every case and is nonMember for a
        // null group.
        Bundle parameters = new Bundle();
        try {
            UserInfo ui = UserInfo.getInstance();
            parameters.putString("os_type", "01");
            if (group != null) {
                parameters.putString("location1", group.local1Id == null ? "null" : group.local1Id);
            }
            // location2 is written only for a code that Region.isValidCode accepts, while
            // gr_location2 below carries the raw value or the text null.
            if (group != null && Region.isValidCode(group.local2Id)) {
                parameters.putString("location2", group.local2Id == null ? "null" : group.local2Id);
            }
            if (group != null) {
                parameters.putString("interest1", group.interest1Id == null ? "null" : group.interest1Id);
            }
            if (group != null) {
                // Member counts are rounded up to the next multiple of ten: 37 gives 40, 40 gives
                // 50 and 0 gives 10.
                parameters.putString("member_count", String.valueOf((group.memberCount / 10 + 1) * 10));
            }
            if (group != null) {
                parameters.putString("age_line", String.valueOf(group.ageLine));
            }
            if (group != null) {
                parameters.putString("group_type", String.valueOf(group.groupType));
            }
            if (ui != null) {
                parameters.putString("birth_year", "" + SomoimUtil.yymmddToYear(ui.birth));
            }
            if (ui != null) {
                parameters.putString("sex", ui.sex == null ? "null" : ui.sex);
            }
            if (group != null) {
                parameters.putString("purchase", SomoimUtil.hasOwnerId(group) ? "premium" : "free");
            }
            parameters.putString("fc_test", fcTest == null ? "null" : fcTest);
            if (group != null) {
                parameters.putString("gr_creation_month", group.createMonth == null ? "null" : group.createMonth);
            }
            if (group != null) {
                parameters.putString("gr_location2", group.local2Id == null ? "null" : group.local2Id);
            }
            if (ui != null) {
                parameters.putString("mb_apjoin_month", ui.joinMonth != null ? ui.joinMonth : "null");
            }
            if (group != null) {
                parameters.putString("gr_events_count", "" + group.getEventCount());
            }
            if (group != null) {
                parameters.putString("gr_new_join_members_count", "" + group.newJoinMemberCount);
            }
            parameters.putString("mb_role_type", getMemberRole(group));
        } catch (Exception e) {
            logException(e);
        }
        return parameters;
    }
    ////////////////////////////////////////////////////////////
    public static void syncNotifications() {
        // Asks the server for notifications newer than the latest local row outside storage_type
        // 3, sending 0 when there is none, together with the local count of storage_type 1 rows. A
        // non-null ns array is parsed and saved, and the save also trims the table.
        Context context = AppContext.context;
        try {
            ArrayList latest = NotificationsDbHelper.getInstance()
                    .queryNotifications("SELECT * FROM notifications WHERE storage_type != 3 ORDER BY write_time DESC LIMIT 1", null,
                    false);
            int lastWriteTime = !latest.isEmpty() ? ((MessageRecord) latest.get(0)).writeTime : 0;
            int storedCount = NotificationsDbHelper.getInstance().queryInt("SELECT COUNT(*) AS count FROM notifications WHERE storage_type = 1", null);
            JSONObject params = ApiRequest.buildDeviceParams();
            params.put("rn_t", lastWriteTime);
            params.put("st1c", storedCount);
            ApiRequest request = ApiRequest.create("notifications/get_noti_redis", params, null);
            request.authRequired = true;
            ApiResponse response = ApiClient.performRequest(request);
            if (!response.hasError && response.resultCode == 100) {
                JSONObject result = response.resultJson;
                if (!result.isNull("ns")) {
                    saveNotifications(parseNotifications(result.getJSONArray("ns")));
                }
            }
        } catch (Exception e) {
            logException(e);
        }
    }
    ////////////////////////////////////////////////////////////
    public static Bundle buildChatBundle(MoimGroup group, CommentItem chat, String fcTest) {
        // Starts from buildGroupBundle and writes fcTest again unchanged. The chat label follows
        // this precedence: Tag when a tagging list exists, Emoticon for an emoticon id other than
        // N, Photo when images exist, and Normal otherwise. A null chat adds no label.
        Bundle parameters = buildGroupBundle(fcTest, group);
        parameters.putString("fc_test", fcTest);
        if (chat != null) {
            String chatType;
            if (chat.taggingList != null) {
                chatType = "Tag";
            } else {
                String emoticon = chat.emoticonId;
                chatType = emoticon != null && !emoticon.equals("N") ? "Emoticon" : chat.hasImages() ? "Photo" : "Normal";
            }
            parameters.putString("chat", chatType);
        }
        return parameters;
    }
    ////////////////////////////////////////////////////////////
    public static void syncTodayPayment(StringPairCallback listener) {
        // Replaces the local today-item owners with the server's list and reports two item ids
        // through onPair. Every failure path ends in onError, which carries the server's m text
        // for code 400 when present.
        Context context = AppContext.context;
        try {
            JSONObject params = ApiRequest.buildDeviceParams();
            params.put("os", "01");
            ApiRequest request = ApiRequest.create("purchase_today/sync_payment", params, null);
            request.authRequired = true;
            ApiResponse response = ApiClient.performRequest(request);
            if (response.hasError) {
                if (listener != null) {
                    listener.onError(null);
                }
                return;
            }
            int code = response.resultCode;
            if (code == 100) {
                JSONObject result = response.resultJson;
                if (!result.isNull("ios")) {
                    ContentValues values = new ContentValues();
                    SQLiteDatabase db = ItemOwnerTodaysDb.getInstance().getWritableDatabase();
                    // The delete and all inserts share one transaction, so the table is swapped as
                    // a whole; a reply with an empty ios array leaves the table empty.
                    db.beginTransaction();
                    db.delete("item_owner_todays", null, null);
                    JSONArray owners = result.getJSONArray("ios");
                    for (int i = 0; i < owners.length(); i++) {
                        values.clear();
                        JSONObject ownerJson = owners.getJSONObject(i);
                        new LegacyPurchaseReceipt().fillFromJson(ownerJson, values);
                        db.insertWithOnConflict("item_owner_todays", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                    }
                    if (db.inTransaction()) {
                        db.setTransactionSuccessful();
                    }
                    db.endTransaction();
                }
                ItemOwnerTodaysDb ownersDb = ItemOwnerTodaysDb.instance;
                Context appContext = AppContext.context;
                if (listener != null) {
                    // getString throws when iid1 or iid2 is missing. The catch then logs the
                    // exception, and the listener receives onError(null) instead of onPair.
                    listener.onPair(result.getString("iid1"), result.getString("iid2"));
                }
                return;
            }
            if (code == 400) {
                JSONObject result = response.resultJson;
                if (!result.isNull("m")) {
                    listener.onError(result.getString("m"));
                    return;
                }
                listener.onError(null);
                return;
            }
        } catch (Exception e) {
            logException(e);
        }
        if (listener != null) {
            listener.onError(null);
        }
    }
    ////////////////////////////////////////////////////////////
    public static void createTodayArticleGroup(IndexSelectionListener listener, int type, Article3 article, LegacyPurchaseReceipt receipt) {
        // Runs two blocking requests in sequence. create_today_article_group builds the article
        // and its group from the user's profile, and activate_group_item then ties the purchase
        // receipt to the new group. The listener gets 10 on success, 11 when activation returns
        // 111, and -1 for every other outcome. receipt must be non-null.
        try {
            UserInfo ui = UserInfo.getInstance();
            JSONObject params = ApiRequest.buildDeviceParams();
            params.put("type", type);
            params.put("ng_loc1", ui.ngLocation1Id);
            params.put("ng_loc2", ui.ngLocation2Id);
            params.put("ng_loc3", ui.ngLocation3Id);
            params.put("ng_loc4", ui.ngLocation4Id);
            params.put("ng_id", ui.neighborId);
            params.put("al", ui.ageLine);
            params.put("wn", ui.name);
            params.put("at", article.articleTitle);
            params.put("c", article.content);
            params.put("key", ui.keyword);
            params.put("loc", ui.location);
            params.put("loc2", ui.location2);
            params.put("nid", ui.notiId);
            params.put("i_t", ui.image1Time);
            params.put("cm", MoimGroup.getYearMonth());
            params.put("ab", SomoimUtil.yymmddToYear(ui.birth));
            params.put("as", ui.sex);
            ApiRequest request = ApiRequest.create("today_event_infos/create_today_article_group", params, null);
            request.authRequired = true;
            ApiResponse response = ApiClient.performRequest(request);
            if (response.hasError) {
                if (listener != null) {
                    listener.onIndexSelected(-1);
                }
                return;
            }
            if (response.resultCode != 100) {
                if (listener != null) {
                    listener.onIndexSelected(-1);
                }
                return;
            }
            JSONObject result = response.resultJson;
            // When the server returns an atc article, it replaces the passed one, so the
            // activation step sends the server's article key and write time.
            if (!result.isNull("atc")) {
                article = new Article3();
                article.fromJson(result.getJSONObject("atc"));
            }
            // gi is required; getJSONObject throws when it is absent, and the catch turns that
            // into -1.
            JSONObject groupJson = result.getJSONObject("gi");
            ContentValues values = new ContentValues();
            MoimGroup group = new MoimGroup();
            group.parseJson(groupJson, values);
            if (!result.isNull("j_t")) {
                values.put("join_time", Integer.valueOf(result.getInt("j_t")));
            }
            // The group is saved before activation, so a failed activation leaves the group stored
            // locally while the listener still receives -1.
            if (!GroupInfoHelper.getInstance().insertOrReplace(values)) {
                logError("db error");
                if (listener != null) {
                    listener.onIndexSelected(-1);
                }
                return;
            }
            // These static flags ask the DrariRex activity and fragment to refresh the next time
            // they check them.
            FCDrariRexActivity.pendingSync = true;
            DrariRexFragment.needRefresh = true;

            // 모임이 만들어지면 구매 아이템을 활성화
            JSONObject activateParams = ApiRequest.buildDeviceParams();
            activateParams.put("os", "01");
            activateParams.put("rid", receipt.receiptId);
            activateParams.put("gid", group.groupId);
            activateParams.put("itid", group.interest1Id);
            String joinMonth = ui.joinMonth;
            if (joinMonth != null) {
                activateParams.put("ojm", joinMonth);
            }
            activateParams.put("ojw", ui.joinWeek);
            activateParams.put("a_hk", article.getArticleKey());
            activateParams.put("a_rk", article.writeTime);
            ApiRequest activateRequest = ApiRequest.create("purchase_today/activate_group_item", activateParams, null);
            activateRequest.authRequired = true;
            ApiResponse activateResponse = ApiClient.performRequest(activateRequest);
            if (activateResponse.hasError) {
                if (listener != null) {
                    listener.onIndexSelected(-1);
                }
                return;
            }
            int code = activateResponse.resultCode;
            if (code == 100) {
                JSONObject ownerJson = activateResponse.resultJson.getJSONObject("io");
                LegacyPurchaseReceipt owner = new LegacyPurchaseReceipt();
                ContentValues ownerValues = new ContentValues();
                owner.fillFromJson(ownerJson, ownerValues);
                if (!ItemOwnerTodaysDb.getInstance().insertOrReplace(ownerValues)) {
                    logError("db error");
                    if (listener != null) {
                        listener.onIndexSelected(-1);
                    }
                    return;
                }
                FCTabNeighborActivity.needsRefresh = true;
                FCNGArticleActivity.needsRefresh = true;
                // Pauses for one second before reporting 10. The pause runs on the calling thread,
                // which also blocked on both requests.
                Thread.sleep(1000L);
                if (listener != null) {
                    listener.onIndexSelected(10);
                }
                return;
            }
            if (code == 111) {
                if (listener != null) {
                    listener.onIndexSelected(11);
                }
                return;
            }
        } catch (Exception e) {
            logException(e);
        }
        if (listener != null) {
            listener.onIndexSelected(-1);
        }
    }
    ////////////////////////////////////////////////////////////
    public static Bundle buildDefaultBundle() {
        // Holds only the common user keys from putCommonLogParams; an error leaves an empty or
        // partial bundle.
        Bundle params = new Bundle();
        try {
            putCommonLogParams(params);
        } catch (Exception e) {
            logException(e);
        }
        return params;
    }
    ////////////////////////////////////////////////////////////
    public static void logVerbose(String message) {
        Log.v("Somoim", message);
    }
    ////////////////////////////////////////////////////////////
    public static void activateTodayEventItem(IndexSelectionListener listener, GroupEvent event, LegacyPurchaseReceipt receipt) {
        // Ties the purchase receipt to the event's group through activate_group_item. On 100 it
        // saves the returned owner row and marks the group's today event infos as public with the
        // user as owner. It then stores the event's local1 and local2 ids as the today locations
        // read by getTodayLocation1 and getTodayLocation2, and reports 10. A reply of 111 reports
        // 11, and anything else reports -1.
        try {
            String receiptId = receipt.receiptId;
            String groupId = event.groupId;
            String interest1Id = event.interest1Id;
            UserInfo ui = UserInfo.getInstance();
            String memberId = ui.fcid;
            String joinMonth = ui.joinMonth;
            int joinWeek = ui.joinWeek;
            JSONObject params = ApiRequest.buildDeviceParams();
            params.put("os", "01");
            params.put("rid", receiptId);
            params.put("gid", groupId);
            params.put("itid", interest1Id);
            if (joinMonth != null) {
                params.put("ojm", joinMonth);
            }
            params.put("ojw", joinWeek);
            ApiRequest request = ApiRequest.create("purchase_today/activate_group_item", params, null);
            request.authRequired = true;
            ApiResponse response = ApiClient.performRequest(request);
            if (response.hasError) {
                if (listener != null) {
                    listener.onIndexSelected(-1);
                }
                return;
            }
            int code = response.resultCode;
            if (code == 100) {
                JSONObject ownerJson = response.resultJson.getJSONObject("io");
                LegacyPurchaseReceipt owner = new LegacyPurchaseReceipt();
                ContentValues values = new ContentValues();
                owner.fillFromJson(ownerJson, values);
                if (!ItemOwnerTodaysDb.getInstance().insertOrReplace(values)) {
                    logError("db error");
                    if (listener != null) {
                        listener.onIndexSelected(-1);
                    }
                    return;
                }
                ContentValues eventValues = new ContentValues();
                eventValues.put("is_public", "Y");
                eventValues.put("owner_id", memberId);
                TodayEventInfosHelper.getInstance().updateRows(eventValues, "group_id = ?", new String[]{groupId});
                String location1 = event.local1Id;
                String location2 = event.local2Id;
                saveTodayLocation1(location1);
                saveTodayLocation2(location2);
                if (listener != null) {
                    listener.onIndexSelected(10);
                }
                return;
            }
            if (code == 111) {
                if (listener != null) {
                    listener.onIndexSelected(11);
                }
                return;
            }
        } catch (Exception e) {
            logException(e);
        }
        if (listener != null) {
            listener.onIndexSelected(-1);
        }
    }
    ////////////////////////////////////////////////////////////
    public static Bundle buildPageViewBundle(String screenName) {
        Bundle parameters = new Bundle();
        parameters.putString("fc_ga_page_view", screenName);
        return parameters;
    }
    ////////////////////////////////////////////////////////////////
    public static void openKakaoTalk(Activity activity) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("kakaotalk://launch")));
        } catch (Exception e) {
            logException(e);
        }
    }
    ////////////////////////////////////////////////////////////
    public static Bundle buildSingleParamBundle(String key, String value) {
        // Single-key bundle in which a null value is stored as the text null.
        Bundle parameters = new Bundle();
        parameters.putString(key, value == null ? "null" : value);
        return parameters;
    }
    ////////////////////////////////////////////////////////////////
    public static void cleanOldChats() {
        // First drops chats older than 90 days. If 10000 or more rows remain, it tightens the
        // cutoff to 30 days, then to 14 days and finally to 3 days while 7000 or more remain, so
        // the table shrinks in steps instead of being cut to a fixed size. The offsets are in the
        // same seconds as SomoimUtil.nowTimeInt.
        try {
            String[] args = new String[1];
            int now = SomoimUtil.nowTimeInt();
            DbTableHelper chats = GroupChatsDb.getInstance();
            // 90일 지난 채팅 제거
            args[0] = Integer.toString(now - 7776000);
            chats.deleteRows("time < ?", args);
            if (GroupChatsDb.getInstance().queryInt("SELECT COUNT(*) AS count FROM group_chats", null) >= 10000) {
                // 30일
                GroupChatsDb.getInstance().deleteRows("time < ?", new String[]{Integer.toString(now - 2592000)});
                if (GroupChatsDb.getInstance().queryInt("SELECT COUNT(*) AS count FROM group_chats", null) >= 7000) {
                    // 14일
                    GroupChatsDb.getInstance().deleteRows("time < ?", new String[]{Integer.toString(now - 1209600)});
                    if (GroupChatsDb.getInstance().queryInt("SELECT COUNT(*) AS count FROM group_chats", null) >= 7000) {
                        // 3일
                        GroupChatsDb.getInstance().deleteRows("time < ?", new String[]{Integer.toString(now - 259200)});
                    }
                }
            }
        } catch (Exception e) {
            logException(e);
        }
    }
    ////////////////////////////////////////////////////////////
    public static Bundle buildRejoinBundle(boolean isOld) {
        Bundle parameters = buildBaseBundle();
        parameters.putString("rejoin", isOld ? "old" : "new");
        return parameters;
    }
    ////////////////////////////////////////////////////////////
    // 오늘 이벤트 정보가 갱신되면 새 참여자/새 댓글 여부를 저장하고 화면을 갱신한다.
    public static void handleTodayEventUpdate(JSONObject json) {
        // Acts only when the stored today event has the same group id as the update. A higher
        // member count sets newMemInTodayEventDB, and a recent comment number above the stored
        // comment number sets the new-comment flag. Screens are then refreshed whenever either
        // stored flag is set, including flags left over from earlier updates.
        Context context = AppContext.context;
        try {
            GroupEvent updated = new GroupEvent();
            updated.fromJson(json, null);
            String groupId = updated.groupId;
            int eventTime = updated.eventTime;
            GroupEvent current = TodayEventInfosHelper.getTodayEventInfo();
            if (current != null && current.groupId.equals(groupId)) {
                if (current.currentMember < updated.currentMember) {
                    logError("new joiner");
                    SomoimUtil.putPrefBoolean("newMemInTodayEventDB", true);
                }
                if (SomoimUtil.getTodayCommentNumber(eventTime, groupId) < updated.recentCmtNumber) {
                    logError("new comment");
                    SomoimUtil.setNewComment(true);
                }
                if (SomoimUtil.getPrefBoolean("newCmtInTodayEventDB") || SomoimUtil.getPrefBoolean("newMemInTodayEventDB")) {
                    // An event without a valid neighborhood code refreshes DrariRex, directly if
                    // the fragment is resumed and by flags otherwise. An event with a code
                    // refreshes the today tab when that feature is on and also the neighbor tab,
                    // again reloading resumed screens and flagging the rest.
                    if (!LocationDetail.isValidCode(updated.neighborId)) {
                        DrariRexFragment fragment = DrariRexFragment.getInstance();
                        if (fragment != null && fragment.resumed) {
                            fragment.reloadAll();
                            return;
                        }
                        FCDrariRexActivity.pendingSync = true;
                        DrariRexFragment.needRefresh = true;
                        return;
                    }
                    if (AppConfig.isUseTodayEvent()) {
                        FCTabTodayActivity todayActivity = FCTabTodayActivity.getInstance();
                        if (todayActivity != null && todayActivity.resumed) {
                            todayActivity.reloadData();
                        } else {
                            FCTabTodayActivity.needsRefresh = true;
                        }
                    }
                    FCTabNeighborActivity neighborActivity = FCTabNeighborActivity.getCurrent();
                    if (neighborActivity != null && neighborActivity.resumed) {
                        neighborActivity.reloadData();
                        return;
                    }
                    FCTabNeighborActivity.needsRefresh = true;
                }
            }
        } catch (Exception e) {
            logException(e);
        }
    }
    ////////////////////////////////////////////////////////////
    public static Bundle buildJoinBundle(int fromType, MoimGroup group) {
        // Same group and user keys as buildGroupBundle, but from_type comes from fromTypeName and
        // there is no fc_test.
        Bundle params = new Bundle();
        try {
            UserInfo ui = UserInfo.getInstance();
            params.putString("os_type", "01");
            if (group != null) {
                params.putString("location1", group.local1Id == null ? "null" : group.local1Id);
            }
            if (group != null && Region.isValidCode(group.local2Id)) {
                params.putString("location2", group.local2Id == null ? "null" : group.local2Id);
            }
            if (group != null) {
                params.putString("interest1", group.interest1Id == null ? "null" : group.interest1Id);
            }
            if (group != null) {
                params.putString("member_count", String.valueOf((group.memberCount / 10 + 1) * 10));
            }
            params.putString("from_type", fromTypeName(fromType, group));
            if (group != null) {
                params.putString("age_line", String.valueOf(group.ageLine));
            }
            if (group != null) {
                params.putString("group_type", String.valueOf(group.groupType));
            }
            if (ui != null) {
                params.putString("birth_year", "" + SomoimUtil.yymmddToYear(ui.birth));
            }
            if (ui != null) {
                params.putString("sex", ui.sex == null ? "null" : ui.sex);
            }
            if (group != null) {
                params.putString("purchase", SomoimUtil.hasOwnerId(group) ? "premium" : "free");
            }
            if (group != null) {
                params.putString("gr_creation_month", group.createMonth == null ? "null" : group.createMonth);
            }
            if (group != null) {
                params.putString("gr_location2", group.local2Id == null ? "null" : group.local2Id);
            }
            if (ui != null) {
                params.putString("mb_apjoin_month", ui.joinMonth != null ? ui.joinMonth : "null");
            }
            if (group != null) {
                params.putString("gr_events_count", "" + group.getEventCount());
            }
            if (group != null) {
                params.putString("gr_new_join_members_count", "" + group.newJoinMemberCount);
            }
            params.putString("mb_role_type", getMemberRole(group));
        } catch (Exception e) {
            logException(e);
        }
        return params;
    }
    ////////////////////////////////////////////////////////////////
    public static void clickAd(int adPosition, String adId) {
        // Reports an ad click with the user's sex, location, level-2 neighborhood, birth value, ad
        // id and position. The reply is ignored, and errors are only logged.
        try {
            UserInfo ui = UserInfo.getInstance();
            JSONObject data = ApiRequest.buildDeviceParams();
            data.put("sex", ui.sex);
            data.put("loc", ui.location);
            data.put("loc2", ui.ngLocation2Id);
            data.put("bir", ui.birth);
            data.put("adid", adId);
            data.put("apos", adPosition);
            ApiRequest request = ApiRequest.create("ad_direct/click_ad", data, null);
            request.authRequired = true;
            ApiClient.performRequest(request);
        } catch (Exception e) {
            logException(e);
        }
    }
    ////////////////////////////////////////////////////////////
    public static Bundle buildRecommendBundle(int fromType, MoimGroup group) {
        // Like buildJoinBundle but without purchase or mb_role_type; fc_test carries the
        // DBDailyJoinGroupsCount preference, or 0 when it is unset.
        Bundle params = new Bundle();
        try {
            UserInfo ui = UserInfo.getInstance();
            params.putString("os_type", "01");
            if (group != null) {
                params.putString("location1", group.local1Id == null ? "null" : group.local1Id);
            }
            if (group != null && Region.isValidCode(group.local2Id)) {
                params.putString("location2", group.local2Id == null ? "null" : group.local2Id);
            }
            if (group != null) {
                params.putString("interest1", group.interest1Id == null ? "null" : group.interest1Id);
            }
            if (group != null) {
                params.putString("member_count", String.valueOf((group.memberCount / 10 + 1) * 10));
            }
            params.putString("from_type", fromTypeName(fromType, group));
            if (group != null) {
                params.putString("age_line", String.valueOf(group.ageLine));
            }
            if (group != null) {
                params.putString("group_type", String.valueOf(group.groupType));
            }
            if (ui != null) {
                params.putString("birth_year", "" + SomoimUtil.yymmddToYear(ui.birth));
            }
            if (ui != null) {
                params.putString("sex", ui.sex == null ? "null" : ui.sex);
            }
            params.putString("fc_test", String.valueOf(SomoimUtil.getPrefInt("DBDailyJoinGroupsCount", 0)));
            if (group != null) {
                params.putString("gr_creation_month", group.createMonth == null ? "null" : group.createMonth);
            }
            if (group != null) {
                params.putString("gr_location2", group.local2Id == null ? "null" : group.local2Id);
            }
            if (ui != null) {
                params.putString("mb_apjoin_month", ui.joinMonth != null ? ui.joinMonth : "null");
            }
            if (group != null) {
                params.putString("gr_events_count", "" + group.getEventCount());
            }
            if (group != null) {
                params.putString("gr_new_join_members_count", "" + group.newJoinMemberCount);
            }
        } catch (Exception e) {
            logException(e);
        }
        Context context = AppContext.context;
        return params;
    }
    ////////////////////////////////////////////////////////////
    public static void logWarning(String message) {
        logCaller(message);
        Context context = AppContext.context;
    }
    ////////////////////////////////////////////////////////////
    public static Bundle buildGroupInfoBundle(int fromType, MoimGroup group) {
        // Unlike the similar builders, this one reads group without null checks. A null group
        // throws at the first group field, and the catch returns a bundle holding only os_type.
        Bundle params = new Bundle();
        try {
            UserInfo ui = UserInfo.getInstance();
            params.putString("os_type", "01");
            params.putString("location1", group.local1Id == null ? "null" : group.local1Id);
            if (Region.isValidCode(group.local2Id)) {
                params.putString("location2", group.local2Id == null ? "null" : group.local2Id);
            }
            params.putString("interest1", group.interest1Id == null ? "null" : group.interest1Id);
            params.putString("member_count", String.valueOf((group.memberCount / 10 + 1) * 10));
            params.putString("from_type", fromTypeName(fromType, group));
            params.putString("age_line", String.valueOf(group.ageLine));
            params.putString("group_type", String.valueOf(group.groupType));
            if (ui != null) {
                params.putString("birth_year", "" + SomoimUtil.yymmddToYear(ui.birth));
            }
            if (ui != null) {
                params.putString("sex", ui.sex == null ? "null" : ui.sex);
            }
            params.putString("gr_creation_month", group.createMonth == null ? "null" : group.createMonth);
            params.putString("gr_location2", group.local2Id == null ? "null" : group.local2Id);
            if (ui != null) {
                params.putString("mb_apjoin_month", ui.joinMonth != null ? ui.joinMonth : "null");
            }
            params.putString("gr_events_count", "" + group.getEventCount());
            params.putString("gr_new_join_members_count", "" + group.newJoinMemberCount);
            return params;
        } catch (Exception e) {
            logException(e);
            return params;
        }
    }
    ////////////////////////////////////////////////////////////
    public static String decryptAes(String input, String key) throws GeneralSecurityException {
        // The AES key is the SHA-256 digest of the UTF-8 key text, which gives 32 bytes. The input
        // is decoded from NO_WRAP Base64, and the plaintext is read as UTF-8. Null or empty input
        // is returned unchanged, and cipher or Base64 errors are not caught here.
        if (input != null && input.length() != 0) {
            try {
                MessageDigest digest = MessageDigest.getInstance("SHA-256");
                byte[] keyBytes = key.getBytes("UTF-8");
                digest.update(keyBytes, 0, keyBytes.length);
                byte[] hash = digest.digest();
                SecretKeySpec keySpec = new SecretKeySpec(hash, "AES");
                byte[] encrypted = Base64.decode(input, Base64.NO_WRAP);
                byte[] iv = zeroIv;
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
                cipher.init(Cipher.DECRYPT_MODE, keySpec, new IvParameterSpec(iv));
                byte[] decrypted = cipher.doFinal(encrypted);
                return new String(decrypted, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                logException(e);
                throw new GeneralSecurityException(e);
            }
        }
        return input;
    }
    ////////////////////////////////////////////////////////////
    public static Bundle buildMemberBundle(MoimGroup group) {
        // Group bundle without member_count, from_type or fc_test; group-dependent keys are
        // skipped when group is null.
        Bundle params = new Bundle();
        try {
            UserInfo ui = UserInfo.getInstance();
            params.putString("os_type", "01");
            if (group != null) {
                params.putString("location1", group.local1Id == null ? "null" : group.local1Id);
            }
            if (group != null && Region.isValidCode(group.local2Id)) {
                params.putString("location2", group.local2Id == null ? "null" : group.local2Id);
            }
            if (group != null) {
                params.putString("interest1", group.interest1Id == null ? "null" : group.interest1Id);
            }
            if (group != null) {
                params.putString("age_line", String.valueOf(group.ageLine));
            }
            if (group != null) {
                params.putString("group_type", String.valueOf(group.groupType));
            }
            if (ui != null) {
                params.putString("birth_year", "" + SomoimUtil.yymmddToYear(ui.birth));
            }
            if (ui != null) {
                params.putString("sex", ui.sex == null ? "null" : ui.sex);
            }
            if (group != null) {
                params.putString("purchase", SomoimUtil.hasOwnerId(group) ? "premium" : "free");
            }
            if (group != null) {
                params.putString("gr_creation_month", group.createMonth == null ? "null" : group.createMonth);
            }
            if (group != null) {
                params.putString("gr_location2", group.local2Id == null ? "null" : group.local2Id);
            }
            if (ui != null) {
                params.putString("mb_apjoin_month", ui.joinMonth != null ? ui.joinMonth : "null");
            }
            if (group != null) {
                params.putString("gr_events_count", "" + group.getEventCount());
            }
            if (group != null) {
                params.putString("gr_new_join_members_count", "" + group.newJoinMemberCount);
            }
            params.putString("mb_role_type", getMemberRole(group));
        } catch (Exception e) {
            logException(e);
        }
        return params;
    }
    ////////////////////////////////////////////////////////////////
    public static void cleanCachedImages() {
        // Runs two independent sweeps, each gated by its own last-run time in preferences; a
        // stored time later than now counts as 0, so that sweep runs. The first sweep runs after
        // more than 61200 seconds and removes rows marked deleted together with their png files.
        // The second runs after more than 5184000 seconds and removes all remaining rows and
        // files. For example, a last run of 700000000 and a now of 700061201 differ by 61201, so
        // the first sweep runs.
        try {
            int now = SomoimUtil.nowTimeInt();
            SharedPreferences prefs = SomoimUtil.getPrefs();
            int index = 0;

            // 17시간마다 삭제 표시된 이미지 정리
            int lastDeleteTime = prefs.getInt("recentDeleteCachedImageTime", 0);
            if (now - (lastDeleteTime > now ? 0 : lastDeleteTime) > 61200) {
                Context context = AppContext.context;
                ArrayList fcIds = CachedImagesDbHelper.getInstance().queryStrings("SELECT fcid FROM cached_images WHERE is_deleted = 'Y'", null);
                // The run time is saved and the image times reloaded only when deleteRows
                // succeeds, so a failed delete is retried on the next call. The reload holds the
                // CachedImagesDbHelper class lock.
                if (fcIds != null && CachedImagesDbHelper.getInstance().deleteRows("is_deleted = 'Y'", null)) {
                    if (fcIds.size() > 0) {
                        ArrayList fileNames = new ArrayList<>();
                        int size = fcIds.size();
                        for (int i = 0; i < size; i++) {
                            fileNames.add((String) fcIds.get(i) + ".png");
                        }
                        SomoimUtil.deleteCachedImages(AppContext.cachePath() + "CachedImage", fileNames);
                    }
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putInt("recentDeleteCachedImageTime", now);
                    editor.commit();
                    synchronized (CachedImagesDbHelper.class) {
                        CachedImagesDbHelper.getInstance().loadImageTimes();
                    }
                }
            }

            // 60일마다 나머지 이미지 정리
            int lastDeleteTime2 = prefs.getInt("recentDeleteCachedImageTime2", 0);
            // The second sweep keeps its own preference key, so the two schedules never reset each
            // other.
            if (now - (lastDeleteTime2 > now ? 0 : lastDeleteTime2) > 5184000) {
                Context context = AppContext.context;
                ArrayList fcIds = CachedImagesDbHelper.getInstance().queryStrings("SELECT fcid FROM cached_images WHERE is_deleted = 'N'", null);
                if (fcIds != null && CachedImagesDbHelper.getInstance().deleteRows("is_deleted = 'N'", null)) {
                    if (fcIds.size() > 0) {
                        ArrayList fileNames = new ArrayList<>();
                        int size = fcIds.size();
                        while (index < size) {
                            Object fcId = fcIds.get(index);
                            index++;
                            fileNames.add((String) fcId + ".png");
                        }
                        SomoimUtil.deleteCachedImages(AppContext.cachePath() + "CachedImage", fileNames);
                    }
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putInt("recentDeleteCachedImageTime2", now);
                    editor.commit();
                    synchronized (CachedImagesDbHelper.class) {
                        CachedImagesDbHelper.getInstance().loadImageTimes();
                    }
                }
            }
        } catch (Exception e) {
            logException(e);
        }
    }
    ////////////////////////////////////////////////////////////
    public static Bundle buildFromBundle(int fromType, MoimGroup group) {
        // Uses fromTypeForFilter for from_type, whose labels carry no interest suffix, and leaves
        // out member_count, purchase and mb_role_type.
        Bundle params = new Bundle();
        try {
            UserInfo ui = UserInfo.getInstance();
            params.putString("os_type", "01");
            if (group != null) {
                params.putString("location1", group.local1Id == null ? "null" : group.local1Id);
            }
            if (group != null && Region.isValidCode(group.local2Id)) {
                params.putString("location2", group.local2Id == null ? "null" : group.local2Id);
            }
            if (group != null) {
                params.putString("interest1", group.interest1Id == null ? "null" : group.interest1Id);
            }
            params.putString("from_type", fromTypeForFilter(fromType));
            if (group != null) {
                params.putString("age_line", String.valueOf(group.ageLine));
            }
            if (group != null) {
                params.putString("group_type", String.valueOf(group.groupType));
            }
            if (ui != null) {
                params.putString("birth_year", "" + SomoimUtil.yymmddToYear(ui.birth));
            }
            if (ui != null) {
                params.putString("sex", ui.sex == null ? "null" : ui.sex);
            }
            if (group != null) {
                params.putString("gr_creation_month", group.createMonth == null ? "null" : group.createMonth);
            }
            if (group != null) {
                params.putString("gr_location2", group.local2Id == null ? "null" : group.local2Id);
            }
            if (ui != null) {
                params.putString("mb_apjoin_month", ui.joinMonth != null ? ui.joinMonth : "null");
            }
            if (group != null) {
                params.putString("gr_events_count", "" + group.getEventCount());
            }
            if (group != null) {
                params.putString("gr_new_join_members_count", "" + group.newJoinMemberCount);
            }
            return params;
        } catch (Exception e) {
            logException(e);
            return params;
        }
    }
    ////////////////////////////////////////////////////////////
    public static void removeCachedImages(int count, String prefix) {
        // Deletes keys prefix0 through prefix followed by count, inclusive, which is count + 1
        // keys; count 3 removes prefix0, prefix1, prefix2 and prefix3. The first failure stops the
        // loop, and a count of 0 or below deletes nothing.
        if (count > 0) {
            int index = 0;
            while (index <= count) {
                try {
                    String key = prefix + index;
                    Context context = AppContext.context;
                    ImageUtils.deleteCachedImage(3, key);
                    index++;
                } catch (Exception e) {
                    logException(e);
                    return;
                }
            }
        }
    }
    ////////////////////////////////////////////////////
    public static Bundle buildPurchaseBundle(String itemId) {
        // purchase is the number of item_owners rows whose payment has not expired, plus one for
        // the item being bought. fc_group_type is year for second-group items and month otherwise.
        Bundle params = new Bundle();
        try {
            UserInfo ui = UserInfo.getInstance();
            params.putString("os_type", "01");
            if (ui != null) {
                params.putString("location1", ui.location == null ? "null" : ui.location);
            }
            if (ui != null) {
                params.putString("age_line", String.valueOf(ui.ageLine));
            }
            if (ui != null) {
                params.putString("birth_year", "" + SomoimUtil.yymmddToYear(ui.birth));
            }
            if (ui != null) {
                params.putString("sex", ui.sex == null ? "null" : ui.sex);
            }
            params.putString("fc_test", itemId != null ? itemId : "null");
            if (ui != null) {
                params.putString("mb_apjoin_month", ui.joinMonth != null ? ui.joinMonth : "null");
            }
            params.putString("purchase",
                    String.format("%d",
                    Integer.valueOf(ItemOwnersDb.getInstance()
                    .queryInt("SELECT COUNT(*) AS count FROM item_owners WHERE is_expired_payment = 'N'", null) + 1)));
            params.putString("fc_group_type", StoreItem.isSecondGroupItem(itemId) ? "year" : "month");
        } catch (Exception e) {
            logException(e);
        }
        return params;
    }
    ////////////////////////////////////////////////////////////
    public static void removeArticleImages(Article3 article) {
        // For images 1 to imgCount, deletes two cache entries per index: the full id plus s plus
        // the index, and the full id plus the index. An id a1 with 2 images removes a1s1, a11,
        // a1s2 and a12.
        try {
            String articleId = article.getFullId();
            int imageCount = article.imgCount;
            if (imageCount != 0) {
                int index = 0;
                while (index < imageCount) {
                    index++;
                    String smallKey = articleId + "s" + index;
                    Context context = AppContext.context;
                    ImageUtils.deleteCachedImage(110, smallKey);
                    ImageUtils.deleteCachedImage(110, articleId + index);
                }
            }
        } catch (Exception e) {
            logException(e);
        }
    }
    ////////////////////////////////////////////////////////////
    public static Bundle buildFeedBundle(String itemId) {
        // Counts the user's active month and year items in the same family as itemId, then adds
        // one for the item being bought. The family is read from characters 4 and 5 of an id at
        // least 11 characters long, and other ids count zero active items. feed is written as m,
        // month count, y, year count, e.g. m1y2, and purchase is overwritten with their sum,
        // replacing the value from buildPurchaseBundle.
        Bundle bundle = buildPurchaseBundle(itemId);
        try {
            int monthCount;
            int yearCount;
            if (TextHelper.safeEquals(itemId != null && itemId.length() >= 11 ? itemId.substring(4, 6) : null, "03")) {
                if (StoreItem.isItemTypeTwo(itemId)) {
                    Context context = AppContext.context;
                    // Only these fixed id lists decide which items count as month or year items;
                    // AppHelper.countActiveItems counts the active ones among them.
                    monthCount = AppHelper.countActiveItems(new ArrayList<>(Arrays.asList(new String[]{"01010302001", "01010302002", "01010302004"})));
                    yearCount = AppHelper.countActiveItems(new ArrayList<>(Arrays.asList(new String[]{"01010302003"})));
                } else {
                    Context context = AppContext.context;
                    monthCount = AppHelper.countActiveItems(new ArrayList<>(Arrays.asList(new String[]{"01010301001", "01010301004", "01010301006",
                            "01010301009", "01010301010"})));
                    yearCount = AppHelper.countActiveItems(new ArrayList<>(Arrays.asList(new String[]{"01010301002", "01010301003", "01010301005",
                            "01010301007", "01010301008"})));
                }
            } else if (TextHelper.safeEquals(itemId != null && itemId.length() >= 11 ? itemId.substring(4, 6) : null, "02")) {
                Context context = AppContext.context;
                monthCount = AppHelper.countActiveItems(new ArrayList<>(Arrays.asList(new String[]{"01010201001"})));
                yearCount = AppHelper.countActiveItems(new ArrayList<>(Arrays.asList(new String[]{"01010201002"})));
            } else {
                monthCount = 0;
                yearCount = 0;
            }
            // 지금 구매하는 아이템도 개수에 포함
            if (StoreItem.isFirstGroupItem(itemId)) {
                monthCount++;
            } else if (StoreItem.isSecondGroupItem(itemId)) {
                yearCount++;
            }
            Context context = AppContext.context;
            bundle.putString("feed", String.format("m%dy%d", Integer.valueOf(monthCount), Integer.valueOf(yearCount)));
            bundle.putString("purchase", String.format("%d", Integer.valueOf(monthCount + yearCount)));
            return bundle;
        } catch (Exception e) {
            logException(e);
            return bundle;
        }
    }
    ///////////////////////////////////////////////////////////////////
    public static int deleteTodayEvent(GroupEvent event, FCStoreTodayEventActivity activity) {
        // Returns -1 on a transport error or exception, the server's code when it is not 100, and
        // 100 after local cleanup. Cleanup unlinks the today-item owners that pointed at the
        // group, deletes the group's today comments and event info, resets recentJoinTodayEventDB
        // to 0 and flags the neighbor tab for refresh.
        try {
            MoimGroup group = event.toGroupSummary();
            String groupId = group.groupId;
            String interest1Id = group.interest1Id;
            int groupType = group.groupType;
            String groupName = group.groupName;
            int imageTime = group.imageTime;

            JSONObject params = ApiRequest.buildDeviceParams();
            params.put("gid", groupId);
            params.put("it", interest1Id);
            params.put("g_t", groupType);
            params.put("gn", groupName);
            ApiRequest.putMessageImageFlag(params);
            ApiRequest.putGroupImageFlag(params, imageTime);

            ApiResponse response = ApiClient.performRequest(ApiRequest.create("today_event_infos/delete_today_event", params, activity));
            if (response.hasError) {
                return -1;
            }
            int code = response.resultCode;
            if (code != 100) {
                return code;
            }
            // 이 모임에 연결된 구매 아이템의 연결을 해제
            if (ItemOwnerTodaysDb.getTodaysOwnerByGroup(groupId) != null) {
                ContentValues values = new ContentValues();
                values.put("referred_group_id", "N");
                values.put("referred_group_interest1_id", "N");
                ItemOwnerTodaysDb.getInstance().updateRows(values, "referred_group_id = ?", new String[]{groupId});
            }
            TodayCommentDbHelper.deleteByGroupId(groupId);
            TodayEventInfosHelper.deleteByGroupId(groupId);
            SomoimUtil.putPrefInt(0, "recentJoinTodayEventDB");
            FCTabNeighborActivity.needsRefresh = true;
            return 100;
        } catch (Exception e) {
            logException(e);
            return -1;
        }
    }
    ////////////////////////////////////////////////////////////
    public static Bundle buildSearchBundle(String fcTest, int fromType, String feed) {
        // from_type is SearchByAutoComplete for fromType 250 and Search for any other value; feed
        // is stored as the text null when missing.
        Bundle params = new Bundle();
        try {
            UserInfo ui = UserInfo.getInstance();
            params.putString("os_type", "01");
            if (ui != null) {
                params.putString("location1", ui.location == null ? "null" : ui.location);
            }
            if (ui != null) {
                params.putString("age_line", String.valueOf(ui.ageLine));
            }
            if (ui != null) {
                params.putString("birth_year", "" + SomoimUtil.yymmddToYear(ui.birth));
            }
            if (ui != null) {
                params.putString("sex", ui.sex == null ? "null" : ui.sex);
            }
            params.putString("fc_test", fcTest == null ? "null" : fcTest);
            if (ui != null) {
                params.putString("mb_apjoin_month", ui.joinMonth == null ? "null" : ui.joinMonth);
            }
            params.putString("from_type", fromType == 250 ? "SearchByAutoComplete" : "Search");
            params.putString("feed", feed == null ? "null" : feed);
        } catch (Exception e) {
            logException(e);
        }
        return params;
    }
    ////////////////////////////////////////////////////////////
    public static void logError(String message) {
        logCaller(message);
        Context context = AppContext.context;
    }
    ////////////////////////////////////////////////////////////
    public static Bundle buildChatStatBundle(MoimGroup group, ChatMessage message) {
        // fc_test holds the message's chat type, checked in this order: Tag, Whisper, Photo,
        // Share_Event, Share_Article, Share_Photo, Reply. It is Normal when none applies or when
        // message is null.
        Bundle params = new Bundle();
        try {
            UserInfo ui = UserInfo.getInstance();
            params.putString("os_type", "01");
            if (group != null) {
                params.putString("location1", group.local1Id == null ? "null" : group.local1Id);
            }
            if (group != null && Region.isValidCode(group.local2Id)) {
                params.putString("location2", group.local2Id == null ? "null" : group.local2Id);
            }
            if (group != null) {
                params.putString("interest1", group.interest1Id == null ? "null" : group.interest1Id);
            }
            if (group != null) {
                params.putString("member_count", String.valueOf((group.memberCount / 10 + 1) * 10));
            }
            if (group != null) {
                params.putString("age_line", String.valueOf(group.ageLine));
            }
            if (group != null) {
                params.putString("group_type", String.valueOf(group.groupType));
            }
            if (ui != null) {
                params.putString("birth_year", "" + SomoimUtil.yymmddToYear(ui.birth));
            }
            if (ui != null) {
                params.putString("sex", ui.sex == null ? "null" : ui.sex);
            }
            if (group != null) {
                params.putString("purchase", SomoimUtil.hasOwnerId(group) ? "premium" : "free");
            }
            String chatType = "Normal";
            if (message != null) {
                String isTag = message.hasTag;
                if (isTag != null && isTag.equals("Y")) {
                    chatType = "Tag";
                } else if (message.isWhisperFlag()) {
                    chatType = "Whisper";
                } else if (message.hasImages()) {
                    chatType = "Photo";
                } else if (ChatMessage.isValidEventInfo(message.eventInfo)) {
                    chatType = "Share_Event";
                } else if (ChatMessage.isNonEmpty(message.articleInfo)) {
                    chatType = "Share_Article";
                } else if (ChatMessage.isUsablePhoto(message.photoInfo)) {
                    chatType = "Share_Photo";
                } else if (ChatMessage.isMeaningful(message.replyInfo)) {
                    chatType = "Reply";
                }
            }
            params.putString("fc_test", chatType);
            if (group != null) {
                params.putString("gr_creation_month", group.createMonth == null ? "null" : group.createMonth);
            }
            if (group != null) {
                params.putString("gr_location2", group.local2Id == null ? "null" : group.local2Id);
            }
            if (ui != null) {
                params.putString("mb_apjoin_month", ui.joinMonth != null ? ui.joinMonth : "null");
            }
            if (group != null) {
                params.putString("gr_events_count", "" + group.getEventCount());
            }
            if (group != null) {
                params.putString("gr_new_join_members_count", "" + group.newJoinMemberCount);
            }
            params.putString("mb_role_type", getMemberRole(group));
            return params;
        } catch (Exception e) {
            logException(e);
            return params;
        }
    }
    ////////////////////////////////////////////////////////////
    public static String encryptAes(String input, String key) throws GeneralSecurityException {
        // Counterpart of decryptAes, with the same SHA-256 key derivation and IV, PKCS7 padding
        // and NO_WRAP Base64 output, so text encrypted here decrypts there with the same key text.
        // Null or empty input comes back unchanged instead of encrypted.
        if (input != null && input.length() != 0) {
            try {
                // 키는 SHA-256 해시로 만든다.
                MessageDigest digest = MessageDigest.getInstance("SHA-256");
                byte[] keyBytes = key.getBytes("UTF-8");
                digest.update(keyBytes, 0, keyBytes.length);
                byte[] hash = digest.digest();
                SecretKeySpec keySpec = new SecretKeySpec(hash, "AES");
                byte[] iv = zeroIv;
                byte[] dataBytes = input.getBytes("UTF-8");
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
                cipher.init(Cipher.ENCRYPT_MODE, keySpec, new IvParameterSpec(iv));
                return Base64.encodeToString(cipher.doFinal(dataBytes), Base64.NO_WRAP);
            } catch (UnsupportedEncodingException e) {
                logException(e);
                throw new GeneralSecurityException(e);
            }
        }
        return input;
    }
    ////////////////////////////////////////////////////////////
    public static Bundle buildEventBundle(MoimGroup group, int fromType, int kind) {
        // On top of buildGroupBaseBundle, fc_test is event for kind 2 and group for any other
        // kind.
        Bundle parameters = buildGroupBaseBundle(fromType, group);
        parameters.putString("fc_test", kind == 2 ? "event" : "group");
        return parameters;
    }
    ////////////////////////////////////////////////////////////
    public static void logException(Exception e) {
        // The exception goes to AppHelper.reportException first, so the report is made even if the
        // stack-frame lookup below fails; a lookup failure is only printed.
        AppHelper.reportException(e);
        try {
            StackTraceElement element = Thread.currentThread().getStackTrace()[4];
            String className = element.getClassName().trim();
            String shortName = className != null && className.contains("com.dralevel.somoim.") ? className.replace("com.dralevel.somoim.", "")
                    : className;
            String methodName = element.getMethodName();
            e.getMessage();
            formatCallerTag(shortName, methodName);
            e.toString();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        Context context = AppContext.context;
    }
    ////////////////////////////////////////////////////////////
    public static Bundle buildBaseBundle() {
        // User-only keys shared by the test, rejoin and from-type bundles; each key has its own
        // null check on the user info, and missing strings become the text null.
        Bundle params = new Bundle();
        try {
            UserInfo ui = UserInfo.getInstance();
            params.putString("os_type", "01");
            if (ui != null) {
                params.putString("location1", ui.location == null ? "null" : ui.location);
            }
            if (ui != null) {
                params.putString("age_line", String.valueOf(ui.ageLine));
            }
            if (ui != null) {
                params.putString("birth_year", "" + SomoimUtil.yymmddToYear(ui.birth));
            }
            if (ui != null) {
                params.putString("sex", ui.sex == null ? "null" : ui.sex);
            }
            if (ui != null) {
                params.putString("mb_apjoin_month", ui.joinMonth != null ? ui.joinMonth : "null");
            }
        } catch (Exception e) {
            logException(e);
        }
        return params;
    }
    ////////////////////////////////////////////////////////////////
    public static void fetchAllGroupInterests(ArrayList groupIds) {
        // JsonListParser(3, interests) fills the list while the response is read. Only after a
        // code-100 reply are each group's stored interest rows deleted and the new list saved, so
        // a failed fetch keeps the old data. A null or empty id list only logs an error.
        Context context = AppContext.context;
        try {
            if (groupIds != null && !groupIds.isEmpty()) {
                JSONObject params = ApiRequest.buildDeviceParams();
                params.put("gids", new JSONArray(groupIds));
                ArrayList interests = new ArrayList<>();
                ApiRequest request = ApiRequest.createWithCallback("group_interest/get_all_group_interests", params, null, new JsonListParser(3, interests));
                request.authRequired = true;
                ApiResponse response = ApiClient.performRequest(request);
                if (response.hasError || response.resultCode != 100) {
                    return;
                }
                int size = groupIds.size();
                for (int i = 0; i < size; i++) {
                    GroupInterestDbHelper.getInstance().deleteRows("group_id = ?", new String[]{(String) groupIds.get(i)});
                }
                GroupInterestDbHelper.saveInterests(interests);
                return;
            }
            logError("no groupIds error");
        } catch (Exception e) {
            logException(e);
        }
    }
    ////////////////////////////////////////////////////////////
    public static Bundle buildFcTestOnlyBundle(String fcTest) {
        Bundle parameters = buildBaseBundle();
        parameters.putString("fc_test", fcTest == null ? "null" : fcTest);
        return parameters;
    }
    ////////////////////////////////////////////////////////////
    public static String formatByteSize(long size) {
        // Pairs formatWithCommas with a decimal unit, truncating: 1234567 gives 1,234,567 (1MB)
        // and 999 gives 999 (999bytes). Negative sizes print as 0 (0bytes).
        try {
            String withCommas = formatWithCommas(size);
            if (size < 0L) {
                size = 0L;
            }
            return withCommas + " (" + (size >= 1000000000L ? size / 1000000000L + "GB"
                    : size >= 1000000L ? size / 1000000L + "MB" : size >= 1000L ? size / 1000L + "KB" : size + "bytes") + ")";
        } catch (Exception e) {
            logException(e);
            return "" + size;
        }
    }
    ////////////////////////////////////////////////////////////////
    public static Bundle buildFromTypeBundle(int fromType, MoimGroup group) {
        // Replaces the from_type set by buildGroupBaseBundle with a narrower label set. 46, 47, 57
        // to 60 and 93 get labels here that fromTypeName lacks, and codes missing from this switch
        // go through Utils.concatIntString with the fromType_ prefix.
        Bundle bundle = buildGroupBaseBundle(fromType, group);
        String fromTypeText;
        switch (fromType) {
            case 14:
                fromTypeText = "Notification";
                break;
            case 15:
                fromTypeText = "Profile";
                break;
            case 93:
                fromTypeText = "ShowBigImage";
                break;
            case 226:
                fromTypeText = "TabFeed";
                break;
            case 242:
                fromTypeText = "Push_Article";
                break;
            case 45:
                fromTypeText = "ArticleUI";
                break;
            case 46:
                fromTypeText = "PhotoUI";
                break;
            case 47:
                fromTypeText = "CommentUI";
                break;
            case 56:
                fromTypeText = "Event";
                break;
            case 57:
                fromTypeText = "Event.TabHome";
                break;
            case 58:
                fromTypeText = "Event.TabArticle";
                break;
            case 59:
                fromTypeText = "Event.TabPhoto";
                break;
            case 60:
                fromTypeText = "Event.TabChat";
                break;
            case 400:
                fromTypeText = "ChatShare_Event";
                break;
            case 401:
                fromTypeText = "ChatShare_Article";
                break;
            case 402:
                fromTypeText = "ChatShare_Photo";
                break;
            case 424:
                fromTypeText = "DrariRex.ShortCut";
                break;
            case 425:
                fromTypeText = "Event.ChatSharedPost";
                break;
            case 426:
                fromTypeText = "Event.BoardFeatured";
                break;
            default:
                fromTypeText = Utils.concatIntString(fromType, "fromType_");
                break;
        }
        bundle.putString("from_type", fromTypeText);
        return bundle;
    }
    ////////////////////////////////////////////////////////////////
    public static int fetchGroupInterest(String groupId) {
        // Single-group form of fetchAllGroupInterests, using ConstraintTracker(3, list) as the
        // parser. Returns 100 after replacing the group's stored interests, and -1 on any failure,
        // which leaves the stored rows untouched.
        Context context = AppContext.context;
        try {
            JSONObject params = ApiRequest.buildDeviceParams();
            params.put("gid", groupId);
            ArrayList list = new ArrayList<>();
            ApiRequest request = ApiRequest.createWithCallback("group_interest/get_group_interest", params, null, new ConstraintTracker(3, list));
            request.authRequired = true;
            ApiResponse response = ApiClient.performRequest(request);
            if (response.hasError || response.resultCode != 100) {
                return -1;
            }
            GroupInterestDbHelper.getInstance().deleteRows("group_id = ?", new String[]{groupId});
            GroupInterestDbHelper.saveInterests(list);
            return 100;
        } catch (Exception e) {
            logException(e);
            return -1;
        }
    }
    ////////////////////////////////////////////////////////////
    public static Bundle buildGroupBaseBundle(int fromType, MoimGroup group) {
        // The fullest group bundle. Every group key, mb_role_type included, is guarded by a group
        // null check, so a null group yields only os_type, from_type and the user keys.
        Bundle params = new Bundle();
        try {
            UserInfo ui = UserInfo.getInstance();
            params.putString("os_type", "01");
            if (group != null) {
                params.putString("location1", group.local1Id == null ? "null" : group.local1Id);
            }
            if (group != null && Region.isValidCode(group.local2Id)) {
                params.putString("location2", group.local2Id == null ? "null" : group.local2Id);
            }
            if (group != null) {
                params.putString("interest1", group.interest1Id == null ? "null" : group.interest1Id);
            }
            if (group != null) {
                params.putString("member_count", String.valueOf((group.memberCount / 10 + 1) * 10));
            }
            params.putString("from_type", fromTypeName(fromType, group));
            if (group != null) {
                params.putString("age_line", String.valueOf(group.ageLine));
            }
            if (group != null) {
                params.putString("group_type", String.valueOf(group.groupType));
            }
            if (ui != null) {
                params.putString("birth_year", "" + SomoimUtil.yymmddToYear(ui.birth));
            }
            if (ui != null) {
                params.putString("sex", ui.sex == null ? "null" : ui.sex);
            }
            if (group != null) {
                params.putString("purchase", SomoimUtil.hasOwnerId(group) ? "premium" : "free");
            }
            if (group != null) {
                params.putString("gr_creation_month", group.createMonth == null ? "null" : group.createMonth);
            }
            if (group != null) {
                params.putString("gr_location2", group.local2Id == null ? "null" : group.local2Id);
            }
            if (ui != null) {
                params.putString("mb_apjoin_month", ui.joinMonth != null ? ui.joinMonth : "null");
            }
            if (group != null) {
                params.putString("gr_events_count", "" + group.getEventCount());
            }
            if (group != null) {
                params.putString("gr_new_join_members_count", "" + group.newJoinMemberCount);
            }
            if (group != null) {
                params.putString("mb_role_type", getMemberRole(group));
            }
        } catch (Exception e) {
            logException(e);
        }
        return params;
    }
    ////////////////////////////////////////////////////////////////
    public static ArrayList fetchGroupInterest2(String groupId) {
        // Same request as fetchGroupInterest, but parsed with ConstraintTracker(4, list) and
        // returned without touching the database; null on failure.
        Context context = AppContext.context;
        try {
            JSONObject params = ApiRequest.buildDeviceParams();
            params.put("gid", groupId);
            ArrayList list = new ArrayList<>();
            ApiRequest request = ApiRequest.createWithCallback("group_interest/get_group_interest", params, null, new ConstraintTracker(4, list));
            request.authRequired = true;
            ApiResponse response = ApiClient.performRequest(request);
            if (!response.hasError && response.resultCode == 100) {
                return list;
            }
            return null;
        } catch (Exception e) {
            logException(e);
            return null;
        }
    }
    ////////////////////////////////////////////////////////////
    public static Bundle buildFromTypeOnlyBundle(int fromType) {
        // fromTypeName receives no group, so the labels that take an interest suffix end in null;
        // for example, 207 gives LessonArticle_null.
        Bundle params = buildBaseBundle();
        params.putString("from_type", fromTypeName(fromType, null));
        return params;
    }
    ////////////////////////////////////////////////////////////
    public static String withInterestName(String code) {
        if (code == null) {
            return StringUtil.concat("", code);
        }
        // A non-null code prints as the code followed by its Interest name in parentheses.
        return StringFormatter.begin(code, "(").append(Interest.getName(code)).append(")").toString();
    }
    ////////////////////////////////////////////////////////////
    public static ArrayList parseNotifications(JSONArray array) {
        // Any bad element discards the whole batch and returns null. saveNotifications ignores
        // null, so nothing from that batch is stored.
        try {
            ArrayList list = new ArrayList<>();
            int length = array.length();
            for (int i = 0; i < length; i++) {
                JSONObject json = array.getJSONObject(i);
                MessageRecord record = new MessageRecord();
                record.readFromJson(json, null);
                list.add(record);
            }
            return list;
        } catch (Exception e) {
            logException(e);
            return null;
        }
    }
    ////////////////////////////////////////////////////////////
    public static String fromTypeName(int fromType, MoimGroup group) {
        // Maps a screen-origin code to an analytics label. Several codes append the group's
        // interest1Id, or null when there is no group. 150 and 151 share one label, and unlisted
        // codes go through Utils.concatIntString with the fromType_ prefix.
        switch (fromType) {
            case 1: return "SomoimTab1";
            case 2: return "SomoimTab2";
            case 3: return "SomoimTab3";
            case 9: return "LocalList";
            case 10: return "LocalEventList";
            case 31: return "NewStart";
            case 32: return "Today";
            case 34: return "TogetherGroup";
            case 35: return "WebLink";
            case 53: return "TabInterest";
            case 54: return "DrariRex";
            case 150:
            case 151: return "NotificationUI_Chat";
            case 12: return "OneEvent";
            case 13: return "JoinGroupNow";
            case 14: return "NotificationUI";
            case 15: return "Profile";
            case 16: return "Search";
            case 17: return "NewJoinUI";
            case 18: return "ReturningJoinUI";
            case 19: return "RecvInvite_Somoim";
            case 20: return "RecvInvite_Kakao";
            case 56: return "Event";
            case 207: return new StringBuilder("LessonArticle_").append(group != null ? group.interest1Id : "null").toString();
            case 216: return new StringBuilder("LessonImgList_").append(group != null ? group.interest1Id : "null").toString();
            case 217: return "DrariRexRcmd";
            case 218: return new StringBuilder("CategoryUIListing_").append(group != null ? group.interest1Id : "null").toString();
            case 219: return new StringBuilder("CategoryUISearch_").append(group != null ? group.interest1Id : "null").toString();
            case 220: return "Viewed";
            case 221: return "Inviting";
            case 222: return "TabProfile";
            case 226: return "TabFeed";
            case 230: return "20sAdminGroup";
            case 231: return "MakeGroupUI";
            case 235: return "Kakao_ShareEvent";
            case 236: return "Kakao_ShareGroupEvent";
            case 241: return "Push_Chat";
            case 242: return "Push_Article";
            case 243: return "Push_MoimJoin";
            case 244: return "Push_EventNoti";
            case 245: return "Push_TodayComment";
            case 246: return "Push_KeepGroup_SpotAvailable";
            case 247: return "Push_KeepGroupEvent_SpotAvailable";
            case 250: return "SearchByAutoComplete";
            case 261: return "PrivateChatUI";
            case 263: return "EventChat";
            case 264: return "PublicEvent";
            case 265: return "KeepEvent";
            case 266: return "KeepGroupEvent";
            case 267: return "FindEventInCategory";
            case 268: return "FindGroupInCategory";
            case 269: return "EventMember";
            case 270: return "TabFeedRcmd";
            case 271: return "RcmdEvent";
            case 272: return "ActiveGroup";
            case 273: return "ActiveLesson";
            case 274: return "AllSomoimForHome";
            case 275: return "LessonTab";
            case 284: return "Discovery_SomoimTab1";
            case 285: return "Discovery_SomoimTab2";
            case 286: return "Discovery_SomoimTab3";
            case 287: return "DiscoveryMoimListUI";
            case 288: return "DiscoveryEventListUI";
            case 289: return "ActiveGroupListUI";
            case 290: return "ActiveLessonListUI";
            case 291: return "GRcmdEventListUI";
            case 292: return "KeepEventListUI";
            case 300: return "SomoimTab2_topSection";
            case 301: return "SomoimTab3_topSection";
            case 302: return "Viewed_cluster";
            case 303: return "Viewed_clusterListUI";
            case 304: return "KeepGroup_cluster";
            case 305: return "LessonTab_topSection";
            case 306: return "NewStartDrariRex";
            case 307: return "FindGroupInCategory_top";
            case 308: return "FindGroupInCategory_interest1";
            case 309: return "FindGroupInCategory_interest2";
            case 320: return "Home_NewUserEvent";
            case 321: return "GNewUserEventListUI";
            case 322: return "Home_KeepedRcmdEvent";
            case 323: return "GKeepedRcmdEventListUI";
            case 400: return "ChatShare_Event";
            case 401: return "ChatShare_Article";
            case 402: return "ChatShare_Photo";
            case 420: return "TabCategory";
            case 421: return "CreateLessonUI";
            case 422: return "MakeEventMeetingUI";
            case 424: return "DrariRex.ShortCut";
            case 425: return "Event.ChatSharedPost";
            case 426: return "Event.BoardFeatured";
            case 38: return "RcmdList";
            case 39: return "RcmdEventList";
            case 40: return "RcmdListingUI";
            case 41: return "RcmdEventListingUI";
            case 42: return "LocalListingUI";
            case 43: return "LocalEventListingUI";
            case 44: return "KeepGroup";
            case 45: return "ArticleUI";
            case 48: return new StringBuilder("CategoryTabHome_").append(group != null ? group.interest1Id : "null").toString();
            case 49: return new StringBuilder("CategoryTabInterest_").append(group != null ? group.interest1Id : "null").toString();
            case 50: return new StringBuilder("CategoryDrariRex_").append(group != null ? group.interest1Id : "null").toString();
            case 51: return new StringBuilder("CategoryTabSetting_").append(group != null ? group.interest1Id : "null").toString();
            case 203: return new StringBuilder("Board001_").append(group != null ? group.interest1Id : "null").toString();
            case 204: return new StringBuilder("Board002_").append(group != null ? group.interest1Id : "null").toString();
            case 205: return new StringBuilder("DrariRexLesson_").append(group != null ? group.interest1Id : "null").toString();
            default: return Utils.concatIntString(fromType, "fromType_");
        }
    }
    ////////////////////////////////////////////////////////////
    // 모임 이름을 채우고 긴 메시지는 30자로 줄인 뒤 저장
    public static void processNotifications(ArrayList notifications) {
        if (notifications != null && !notifications.isEmpty()) {
            try {
                AbstractMap groups = ChatIdMap.fromStoredList();
                try {
                    // Sorts with MessageRecord.DEFAULT_MAPPER only when there are two or more
                    // records. A sort failure is logged, and the unsorted list is still processed
                    // and saved.
                    if (notifications.size() >= 2) {
                        Collections.sort(notifications, MessageRecord.DEFAULT_MAPPER);
                    }
                } catch (Exception e) {
                    logException(e);
                }
                int size = notifications.size();
                for (int i = 0; i < size; i++) {
                    MessageRecord record = (MessageRecord) notifications.get(i);
                    // Records whose group id is not in the stored ChatIdMap keep their name and
                    // content as they are. For a known group, a 45-character message becomes its
                    // first 30 characters plus three dots.
                    MoimGroup group = (MoimGroup) groups.get(record.groupId);
                    if (group != null) {
                        record.groupName = group.groupName;
                        String message = record.content;
                        if (message != null && message.length() > 30) {
                            record.content = record.content.substring(0, 30) + "...";
                            continue;
                        }
                        record.content = record.content;
                    }
                }
                saveNotifications(notifications);
            } catch (Exception e) {
                logException(e);
            }
        }
    }
    ////////////////////////////////////////////////////////////
    public static void logCaller(String message) {
        try {
            StackTraceElement element = Thread.currentThread().getStackTrace()[4];
            String className = element.getClassName().trim();
            formatCallerTag(className != null && className.contains("com.dralevel.somoim.") ? className.replace("com.dralevel.somoim.", "") : className,
                    element.getMethodName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    ////////////////////////////////////////////////////////////
    // 이미 지난 이벤트의 확인 상태는 지운다. 지운 것이 있으면 true
    public static boolean pruneSeenState(JSONObject state) {
        // Entries that are not objects, lack a positive linked_event_e_d, or hold a date before
        // today are stale. Keys are collected first and removed after the loop, so the key
        // iterator is never used while the object changes.
        try {
            int today = SomoimUtil.getTodayYymmdd();
            ArrayList staleKeys = new ArrayList<>();
            Iterator<String> iterator = state.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                JSONObject entry = state.optJSONObject(key);
                if (entry == null) {
                    staleKeys.add(key);
                    continue;
                }
                int linkedEventDate = entry.optInt("linked_event_e_d", 0);
                if (linkedEventDate > 0 && linkedEventDate >= today) {
                    continue;
                }
                staleKeys.add(key);
            }
            if (staleKeys.size() == 0) {
                return false;
            }
            int size = staleKeys.size();
            for (int i = 0; i < size; i++) {
                state.remove((String) staleKeys.get(i));
            }
            return true;
        } catch (Exception e) {
            logException(e);
            return false;
        }
    }
    ////////////////////////////////////////////////////////////
    public static String formatCallerTag(String className, String methodName) {
        // Builds class, dash, method and colon, leaving null parts empty; for example, ui.Main and
        // onCreate give ui.Main - onCreate : .
        return (className == null ? "" : className) + " - " + (methodName == null ? "" : methodName) + " : ";
    }
    ///////////////////////////////////////////////////
    public static void saveTodayLocation1(String location) {
        // The stored value is what getTodayLocation1 returns once LocalArea.isValidCode accepts
        // it.
        SomoimUtil.putPrefString("todayLocation1DB", location);
    }
    ///////////////////////////////////////////////////////////
    public static String fromTypeForFilter(int fromType) {
        // Filter-screen labels: 16 maps to TabSearch here but to Search in fromTypeName, and 218
        // and 219 carry no interest suffix.
        switch (fromType) {
            case 16:
                return "TabSearch";
            case 31:
                return "NewStart";
            case 222:
                return "TabProfile";
            case 226:
                return "TabFeed";
            case 230:
                return "20sAdminGroup";
            case 420:
                return "TabCategory";
            case 53:
                return "TabInterest";
            case 54:
                return "DrariRex";
            case 267:
                return "FindEventInCategory";
            case 268:
                return "FindGroupInCategory";
            case 217:
                return "DrariRexRcmd";
            case 218:
                return "CategoryUIListing";
            case 219:
                return "CategoryUISearch";
            case 306:
                return "NewStartDrariRex";
            case 307:
                return "FindGroupInCategory_top";
            case 308:
                return "FindGroupInCategory_interest1";
            case 309:
                return "FindGroupInCategory_interest2";
            case 320:
                return "Home_NewUserEvent";
            case 321:
                return "GNewUserEventListUI";
            case 322:
                return "Home_KeepedRcmdEvent";
            case 323:
                return "GKeepedRcmdEventListUI";
            case 424:
                return "DrariRex.ShortCut";
            case 425:
                return "Event.ChatSharedPost";
            case 426:
                return "Event.BoardFeatured";
            default:
                return Utils.concatIntString(fromType, "fromType_");
        }
    }
    ///////////////////////////////////////////////////
    public static void saveTodayLocation2(String location) {
        // The stored value is what getTodayLocation2 returns once Region.isValidCode accepts it.
        SomoimUtil.putPrefString("todayLocation2DB", location);
    }
    ////////////////////////////////////////////////////////////
    public static HashMap mapByGroupId(ArrayList messages) {
        // A later message with the same groupId replaces an earlier one, so each group keeps its
        // last message in list order; null input gives an empty map.
        HashMap map = new HashMap<>();
        if (messages != null) {
            int size = messages.size();
            for (int i = 0; i < size; i++) {
                ChatMessage message = (ChatMessage) messages.get(i);
                map.put(message.groupId, message);
            }
        }
        return map;
    }
    ////////////////////////////////////////////////////////////
    // groups 에서 excluded 에 있는 모임을 뺀 목록
    public static ArrayList excludeGroups(ArrayList groups, ArrayList excluded) {
        // Returns a new list of the groups whose ids are not in excluded, in their original order,
        // leaving both inputs untouched. Null groups return null, and excluded must be non-null.
        if (groups != null) {
            ArrayList result = new ArrayList<>();
            int size = groups.size();
            nextGroup:
            for (int i = 0; i < size; i++) {
                MoimGroup group = (MoimGroup) groups.get(i);
                String groupId = group.groupId;
                int excludedCount = excluded.size();
                for (int j = 0; j < excludedCount; j++) {
                    if (groupId.equals(((MoimGroup) excluded.get(j)).groupId)) {
                        continue nextGroup;
                    }
                }
                result.add(group);
            }
            return result;
        }
        return null;
    }
    ////////////////////////////////////////////////////////////
    public static String getMemberRole(MoimGroup group) {
        // Checks run from the strongest role down: an owned group gives admin, the owner flag
        // gives manager and a joined group gives member. A null group, or one matching none of
        // these, gives nonMember.
        if (group != null) {
            if (SomoimUtil.isOwnedGroup(group)) {
                return "admin";
            }
            if (SomoimUtil.isOwnerFlagged(group)) {
                return "manager";
            }
            if (SomoimUtil.isJoinedGroup(group.groupId)) {
                return "member";
            }
        }
        return "nonMember";
    }
    ////////////////////////////////////////////////////////////
    public static ActionResult requestAction(Activity activity, String path, JSONObject params, boolean refreshTabs) {
        // On a transport error, a positive server code is kept with its message; otherwise the
        // result becomes -1 with no message. A completed call returns the server's message and
        // code whatever the code is. The six refresh flags are set only when refreshTabs is true
        // and the code is 100.
        try {
            ApiRequest request = ApiRequest.create(path, params, activity);
            request.authRequired = true;
            ApiResponse response = ApiClient.performRequest(request);
            if (response.hasError) {
                int code = response.resultCode;
                if (code > 0) {
                    return new ActionResult(response.message, code, 1);
                }
                return new ActionResult(null, -1, 1);
            }
            if (refreshTabs && response.resultCode == 100) {
                FCTabFeedActivity.isReady = true;
                FCDrariRexActivity.pendingSync = true;
                DrariRexFragment.needRefresh = true;
                FCEventActivity.needsRefresh = true;
                FCEventChatActivity.needsRefresh = true;
                FCPublicEventActivity.needsRefresh = true;
            }
            return new ActionResult(response.message, response.resultCode, 1);
        } catch (Exception e) {
            logException(e);
            return new ActionResult(null, -1, 1);
        }
    }
}
