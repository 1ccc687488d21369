/*
 * Builds, sends and stores the user's own group chat messages, and keeps the local group_chats
 * table small. Each send method stamps the message with the current time in seconds minus
 * 1000000000 plus a millisecond offset. It builds an id from the sender id, time and offset and
 * posts a JSON body through FCServerRequest and FCServerConnect. Only on result code 100 does it
 * write a row through DBGroupChatsHelper.insertOrReplace. The whisper and manager senders first
 * build an '@'-joined list of 'id:name' pairs. The time and date formatters are created lazily,
 * shared as static state, and used by getTimeString and getDateString.
 */
package com.dralevel.somoim.helper;

import android.content.ContentValues;

import com.dralevel.somoim.data.FCGroupChat;
import com.dralevel.somoim.data.FCGroupInfo;
import com.dralevel.somoim.data.FCGroupMember;
import com.dralevel.somoim.data.FCMyInfo;
import com.dralevel.somoim.database.DBGroupChatsHelper;
import com.dralevel.somoim.ui.FCEventActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONObject;

public class FCGroupChatHelper {

    /**
     * Created on the first getTimeFormat call and reused after that; null until then.
     */
    private static SimpleDateFormat sTimeFormat;
    /**
     * Created on the first getDateFormat call and reused after that; null until then.
     */
    private static SimpleDateFormat sDateFormat;

    /**
     * Indexes chats by groupId. A null list yields an empty map. When two entries share a groupId,
     * the later one in the list wins because put replaces the earlier value.
     */
    static public HashMap<String, FCGroupChat> getMapForGroupId(ArrayList<FCGroupChat> entries) {

        HashMap<String, FCGroupChat> map = new HashMap<>();
        if (entries != null) {
            for (FCGroupChat groupChat : entries) {
                map.put(groupChat.groupId, groupChat);
            }
        }
        return map;
    }

    static public SimpleDateFormat getTimeFormat() {

        if (sTimeFormat == null) {
            // 'a h:mm' puts the locale's am/pm marker before a 12-hour time with no leading zero
            // on the hour, so 14:05 prints as the afternoon marker followed by 2:05.
            SimpleDateFormat df = new SimpleDateFormat("a h:mm", Locale.KOREA);
            // Fixing the zone to Asia/Seoul makes the output the same whatever the device's time
            // zone is.
            df.setTimeZone(TimeZone.getTimeZone("Asia/Seoul"));
            sTimeFormat = df;
        }
        return sTimeFormat;
    }

    static public SimpleDateFormat getDateFormat() {

        if (sDateFormat == null) {
            // Year, month and day without leading zeros, then the short weekday name that EEE
            // gives under Locale.KOREA, with the pattern's literal unit suffixes around them.
            SimpleDateFormat df = new SimpleDateFormat("yyyy년 M월 d일 EEE요일", Locale.KOREA);
            df.setTimeZone(TimeZone.getTimeZone("Asia/Seoul"));
            sDateFormat = df;
        }
        return sDateFormat;
    }

    static public void checkGroupChatCount() {
        // 14일 이전 메시지를 지우고, 개수가 많으면 5일, 3일, 2일 이전 메시지까지 차례로 지운다
        try {
            int nowTime = FCDateHelper.getNowTime();
            // 1209600 is 14 × 86400 seconds, matching the 14-day cutoff. Rows whose time is below
            // the cutoff are deleted unconditionally on every call.
            int purgeTime = nowTime - 1209600;
            DBGroupChatsHelper.getInstance().deleteRow("time < ?",
                    new String[] { Integer.toString(purgeTime) });

            // The count is taken after the 14-day purge, so only the remaining rows are measured
            // against the 7000 threshold.
            int count = DBGroupChatsHelper.getInstance().getCount(
                    "SELECT COUNT(*) AS count FROM group_chats",
                    null);

            // Each tighter cutoff runs only when the previous purge left too many rows. At 7000 or
            // more rows, rows older than 5 days (432000 s) go. If 5000 or more remain, rows older
            // than 3 days (259200 s) go, then rows older than 2 days (172800 s). For example, 8000
            // rows that drop to 4500 after the 5-day purge stop there.
            if (count >= 7000) {

                purgeTime = nowTime - 432000;
                DBGroupChatsHelper.getInstance().deleteRow("time < ?",
                        new String[] { Integer.toString(purgeTime) });

                count = DBGroupChatsHelper.getInstance().getCount(
                        "SELECT COUNT(*) AS count FROM group_chats",
                        null);

                if (count >= 5000) {

                    purgeTime = nowTime - 259200;
                    DBGroupChatsHelper.getInstance().deleteRow("time < ?",
                            new String[] { Integer.toString(purgeTime) });

                    count = DBGroupChatsHelper.getInstance().getCount(
                            "SELECT COUNT(*) AS count FROM group_chats",
                            null);

                    if (count >= 5000) {

                        // This is the last step and the count is not checked again, so the table
                        // can still hold 5000 or more rows afterwards.
                        purgeTime = nowTime - 172800;
                        DBGroupChatsHelper.getInstance().deleteRow("time < ?",
                                new String[] { Integer.toString(purgeTime) });
                    }
                }
            }

        } catch (Exception e) {
            // Any database error is logged and swallowed, so callers never see a failure from this
            // cleanup.
            FCLog.exLog(e);
        }
    }

    /**
     * Returns 100 when the server accepted the message and the row was stored. It returns -1 on a
     * finished response, on any other result code, or on any exception, such as one thrown by a
     * null info.
     */
    static public int sendMessageToServer(FCGroupInfo info, String msg) {

        try {

            // 시간은 초 단위에서 1000000000을 뺀 값, offset은 밀리초
            long millis = FCDateHelper.getNowMilliseconds();
            // Example: millis 1700000000123 gives time 1700000000 − 1000000000 = 700000000 and
            // offset 123. The int cast applies to the seconds before the subtraction.
            int time = (int) (millis / 1000) - 1000000000;
            int offset = (int) (millis % 1000);

            FCMyInfo myInfo = FCMyInfo.myInfo();
            String senderId = myInfo.fcid;
            String senderName = myInfo.nickname;

            String groupId = info.groupId;
            String interest1Id = info.interest1Id;
            String groupName = info.groupName;
            int groupTime = info.groupTime;
            int imageTime = info.imageTime;

            // The id is plain concatenation with no separators, so sender 'abc' at time 700000000
            // and offset 123 gives 'abc700000000123'.
            String msgId = senderId + time + offset;
            FCGroupChat groupChat = new FCGroupChat();
            groupChat.msgId = msgId;
            groupChat.msgType = "1";
            groupChat.groupId = groupId;
            groupChat.type = 1;
            groupChat.msg = msg;
            // The object starts out marked 'W' with recvAck 0. The stored row copies only selected
            // fields from it and is written with is_sent 'Y'.
            groupChat.isSent = "W";
            groupChat.recvAck = 0;
            groupChat.time = time;
            groupChat.offset = offset;
            groupChat.hasTag = "N";
            groupChat.isWhisper = "N";

            JSONObject jParams = FCServerRequest.getDefaultJSON();
            jParams.put("mid", msgId);
            jParams.put("gid", groupChat.groupId);
            jParams.put("mt", groupChat.msgType);
            jParams.put("m", groupChat.msg);
            jParams.put("n", senderName);

            jParams.put("t", groupChat.time);
            jParams.put("o", groupChat.offset);


            jParams.put("it", interest1Id);
            // gn is sent only when groupName is non-null.
            if (groupName != null) {
                jParams.put("gn", groupName);
            }
            jParams.put("g_t", groupTime);

            FCServerRequest.putMyImage(jParams);
            FCServerRequest.putGroupImage(jParams, imageTime);

            FCServerRequest serverRequest = FCServerRequest.createRequest("talks/send_msg", jParams);
            // connect returns the response directly, so this method waits for the server before it
            // continues.
            serverRequest.background = true;
            FCServerResponse serverResponse = FCServerConnect.connect(serverRequest);
            // A finished response counts as failure, and nothing is stored.
            if (serverResponse.finished) { return -1; }

            if (serverResponse.resCode == 100) {

                JSONObject jResult = serverResponse.resObj;
                // When the server returns its own t and o, they replace the locally generated time
                // and offset in the stored row. msgId keeps the local values it was built from.
                if (! jResult.isNull("t")) {
                    groupChat.time = jResult.getInt("t");
                }
                if (! jResult.isNull("o")) {
                    groupChat.offset = jResult.getInt("o");
                }

                int unreadCount = 0;
                // a is read as an unread count. When it is positive, the row's recv_ack becomes a
                // − 1, so a = 4 stores 3. Otherwise recv_ack keeps groupChat.recvAck, which is 0.
                if (! jResult.isNull("a")) {
                    unreadCount = jResult.getInt("a");
                }


                ContentValues values = new ContentValues();
                values.put("msg_id", msgId);
                values.put("group_id", groupChat.groupId);
                values.put("msg_type", "1");

                values.put("sender_id", senderId);
                values.put("msg", groupChat.msg);
                values.put("type", 1);

                values.put("time", groupChat.time);
                values.put("offset", groupChat.offset);
                // original_time gets the same value as time, which is the server's t when one was
                // returned.
                values.put("original_time", groupChat.time);
                values.put("recv_ack", groupChat.recvAck);
                // The sender's own message is stored as already read and acknowledged.
                values.put("is_read", "Y");

                values.put("give_ack", "Y");
                values.put("is_sent", "Y");

                // unread_count
                if (unreadCount > 0) {
                    values.put("recv_ack", (unreadCount - 1));
                }
                // The row is written only after the server accepted the message, so a failed send
                // leaves no local row.
                DBGroupChatsHelper.getInstance()
                        .insertOrReplace(values);

                return 100;
            }

        } catch (Exception e) {
            FCLog.exLog(e);
        }

        return -1;
    }

    /**
     * Sends msg as a whisper to every listed member except the sender. On success it stores a row
     * flagged is_whisper and refreshes FCEventActivity if an instance exists. It returns 100 on
     * success. It returns -1 for an empty recipient list, a finished response, another code or an
     * exception.
     */
    static public int sendWhisperMessageToServer(String msg, FCGroupInfo info,
                                                 ArrayList<FCGroupMember> members) {

        try {

            long millis = FCDateHelper.getNowMilliseconds();
            int time = (int) (millis / 1000) - 1000000000;
            int offset = (int) (millis % 1000);

            FCMyInfo myInfo = FCMyInfo.myInfo();
            String senderId = myInfo.fcid;
            String senderName = myInfo.nickname;

            String groupId = info.groupId;
            String interest1Id = info.interest1Id;
            String groupName = info.groupName;
            int groupTime = info.groupTime;
            int imageTime = info.imageTime;

            String msgId = senderId + time + offset;
            FCGroupChat groupChat = new FCGroupChat();
            groupChat.msgId = msgId;
            groupChat.msgType = "1";
            groupChat.groupId = groupId;
            groupChat.type = 1;
            groupChat.msg = msg;
            groupChat.isSent = "W";
            groupChat.recvAck = 0;
            groupChat.time = time;
            groupChat.offset = offset;
            groupChat.hasTag = "N";
            groupChat.isWhisper = "N";

            // "아이디:이름"을 '@'로 이어 붙인 귓속말 대상 목록
            String whisperList = "";
            // A null members list throws here, and the outer catch returns -1.
            for (FCGroupMember member : members) {
                String memberId = member.memberId;
                String memberName = member.memberName;
                // Skipping the sender means a list holding only the sender leaves whisperList
                // empty, and no request is made.
                if (senderId.equals(memberId)) { continue; }
                // Members m1 named 'one' and m2 named 'two' give 'm1:one@m2:two'. The first pair
                // has no leading '@'.
                String idName = memberId + ":" + memberName;
                if (whisperList.equals("")) {
                    whisperList += idName;
                } else {
                    whisperList += "@" + idName;
                }
            }
            groupChat.whisperList = whisperList;
            // An empty recipient list is logged and rejected before anything is sent.
            if (groupChat.whisperList == null || groupChat.whisperList.length() == 0) {
                FCLog.eLog("no whisper list");
                return -1;
            }

            JSONObject jParams = FCServerRequest.getDefaultJSON();
            jParams.put("mid", msgId);
            jParams.put("gid", groupChat.groupId);
            jParams.put("mt", groupChat.msgType);
            jParams.put("m", groupChat.msg);
            jParams.put("n", senderName);

            jParams.put("t", groupChat.time);
            jParams.put("o", groupChat.offset);
            jParams.put("it", interest1Id);
            jParams.put("gn", groupName);
            jParams.put("wl", groupChat.whisperList);
            jParams.put("g_t", groupTime);
            FCServerRequest.putMyImage(jParams);
            FCServerRequest.putGroupImage(jParams, imageTime);

            FCServerRequest serverRequest = FCServerRequest.createRequest(
                    "talks/send_msg_for_whisper", jParams);
            serverRequest.background = true;
            FCServerResponse serverResponse = FCServerConnect.connect(serverRequest);
            if (serverResponse.finished) { return -1; }

            if (serverResponse.resCode == 100) {

                // The response body is not read here, so the stored time and offset are always the
                // local ones and recv_ack stays 0.
                ContentValues values = new ContentValues();
                values.put("msg_id", msgId);
                values.put("group_id", groupChat.groupId);
                values.put("msg_type", "1");

                values.put("sender_id", senderId);
                values.put("msg", groupChat.msg);
                values.put("type", 1);

                values.put("time", groupChat.time);
                values.put("offset", groupChat.offset);
                values.put("original_time", groupChat.time);
                values.put("recv_ack", groupChat.recvAck);
                values.put("is_read", "Y");

                values.put("give_ack", "Y");
                values.put("is_sent", "Y");
                values.put("is_whisper", "Y");

                DBGroupChatsHelper.getInstance().insertOrReplace(values);

                // The UI refresh has its own try, so a failure there is only logged and the method
                // still returns 100 after the row is stored.
                try {
                    FCEventActivity eventActivity = FCEventActivity.getInstance();
                    if (eventActivity != null) {
                        eventActivity.initChatData();
                        eventActivity.refreshChatView();
                    }
                } catch (Exception e) {
                    FCLog.eLog("event exception = " + e.getMessage());
                }

                return 100;
            }

        } catch (Exception e) {
            FCLog.exLog(e);
        }

        return -1;
    }

    /**
     * Passes 'N' as image_as_link, so a successful send is also stored locally.
     */
    static public void sendMessageToManagers(String msg, FCGroupInfo info,
                                             ArrayList<FCGroupMember> members) {

       sendMessageToManagers(msg, info, members, "N");
    }

    /**
     * Sends msg as a whisper only to the group's admin and to members flagged as managers, never
     * to the sender. It returns nothing. Null arguments and exceptions are logged, while an empty
     * recipient list, a finished response or another result code end without a log entry.
     */
    static public void sendMessageToManagers(String msg, FCGroupInfo info,
                                             ArrayList<FCGroupMember> members,
                                             String image_as_link) {

        try {

            if (msg == null || info == null || members == null) {
                FCLog.eLog("params error");
                return;
            }

            long millis = FCDateHelper.getNowMilliseconds();
            int time = (int) (millis / 1000) - 1000000000;
            int offset = (int) (millis % 1000);

            FCMyInfo myInfo = FCMyInfo.myInfo();
            String senderId = myInfo.fcid;
            String senderName = myInfo.nickname;

            String groupId = info.groupId;
            String interest1Id = info.interest1Id;
            String groupName = info.groupName;
            int groupTime = info.groupTime;
            int imageTime = info.imageTime;

            String msgId = senderId + time + offset;
            FCGroupChat groupChat = new FCGroupChat();
            groupChat.msgId = msgId;
            groupChat.msgType = "1";
            groupChat.groupId = groupId;
            groupChat.type = 1;
            groupChat.msg = msg;
            groupChat.isSent = "W";
            groupChat.recvAck = 0;
            groupChat.time = time;
            groupChat.offset = offset;
            groupChat.hasTag = "N";
            groupChat.isWhisper = "N";

            String whisperList = "";
            for (FCGroupMember member : members) {
                String memberId = member.memberId;
                String memberName = member.memberName;
                if (senderId.equals(memberId)) {
                    // 자신은 제외
                    continue;
                }

                // A member counts as a manager when their id equals info.adminId or their
                // isManager is exactly 'Y'. A null field simply does not match.
                boolean is_manager = (info.adminId != null && info.adminId.equals(memberId)) ||
                        (member.isManager != null && member.isManager.equals("Y"));
                // 관리자만 추가
                if (! is_manager) { continue; }

                String idName = memberId + ":" + memberName;
                if (whisperList.equals("")) {
                    whisperList += idName;
                } else {
                    whisperList += "@" + idName;
                }
            }

            groupChat.whisperList = whisperList;
            // An empty recipient list returns here without logging or sending.
            if (groupChat.whisperList == null || groupChat.whisperList.length() == 0) {
                return;
            }

            JSONObject jParams = FCServerRequest.getDefaultJSON();
            jParams.put("mid", msgId);
            jParams.put("gid", groupChat.groupId);
            jParams.put("mt", groupChat.msgType);
            jParams.put("m", groupChat.msg);
            jParams.put("n", senderName);

            jParams.put("t", groupChat.time);
            jParams.put("o", groupChat.offset);
            jParams.put("it", interest1Id);
            jParams.put("gn", groupName);
            jParams.put("wl", groupChat.whisperList);
            jParams.put("g_t", groupTime);
            // 이미지 링크 여부
            if (image_as_link != null) {
                // il is sent whenever image_as_link is non-null, so the three-argument overload
                // always includes it.
                jParams.put("il", image_as_link);
            }
            FCServerRequest.putMyImage(jParams);
            FCServerRequest.putGroupImage(jParams, imageTime);

            FCServerRequest serverRequest = FCServerRequest.createRequest(
                    "talks/send_msg_for_whisper", jParams);
            serverRequest.background = true;
            FCServerResponse serverResponse = FCServerConnect.connect(serverRequest);
            if (serverResponse.finished) { return; }

            if (serverResponse.resCode == 100) {
                // 이미지 링크인 경우 로컬 DB에 저장하지 않는다
                if (image_as_link != null && image_as_link.equals("Y")) {
                    return;
                }

                ContentValues values = new ContentValues();
                values.put("msg_id", msgId);
                values.put("group_id", groupChat.groupId);
                values.put("msg_type", "1");

                values.put("sender_id", senderId);
                values.put("msg", groupChat.msg);
                values.put("type", 1);

                values.put("time", groupChat.time);
                values.put("offset", groupChat.offset);
                values.put("original_time", groupChat.time);
                values.put("recv_ack", groupChat.recvAck);
                values.put("is_read", "Y");

                values.put("give_ack", "Y");
                values.put("is_sent", "Y");
                values.put("is_whisper", "Y");

                DBGroupChatsHelper.getInstance().insertOrReplace(values);

            }

        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    /**
     * Runs a parameterized count of rows with this msg_id. It returns true only for a count of 0;
     * any existing row gives false.
     */
    static public boolean isNewGroupChat(String msgId) {

        int count = DBGroupChatsHelper.getInstance().getCount(
                "SELECT COUNT(*) AS count FROM group_chats WHERE msg_id = ?",
                new String[] { msgId });

        if (count == 0) {
            return true;
        }
        return false;
    }

static public String getTimeString(long time) {
    // 저장된 시간은 초 단위에서 1000000000을 뺀 값
    if (true) {
        // The branch always runs and restores full epoch seconds, so a stored 700000000 becomes
        // 1700000000.
        time = time + 1000000000;
    }

    try {
        // Date expects milliseconds, so seconds are multiplied by 1000 as a long.
        Date date = new Date(time * 1000L);
        return getTimeFormat().format(date);
    } catch (Exception e) {
        FCLog.exLog(e);
    }
    // An empty string is returned only when formatting throws.
    return "";
}

    /**
     * Applies the same restoration of seconds as getTimeString but uses the shared date pattern. A
     * failure is logged and yields an empty string.
     */
    static public String getDateString(long time) {
        if (true) {
            time = time + 1000000000;
        }

        try {
            Date date = new Date(time * 1000L);
            return getDateFormat().format(date);
        } catch (Exception e) {
            FCLog.exLog(e);
        }
        return "";
    }
}
