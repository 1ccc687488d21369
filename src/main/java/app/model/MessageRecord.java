/*
 * Represents one notification-style message and converts it between a database row, JSON (both a
 * JSONObject and a streaming JsonReader), a Parcel and several other app types. It can be built
 * from a received ChatMessage or a GroupInvitation, and turned back into a ChatMessage, a
 * CommentItem or Comment3 key, or an Article3. notificationId has no JSON key: both JSON reads set
 * it to chatId followed by writeTime, while the chat, invitation and relabel paths set it in their
 * own ways and the database keeps it in its own column. Read state lives in the "N"/"Y" strings
 * isRead and isSeen.
 */
package app.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import app.check.MiscUtils;
import app.sorting.EntryComparator;
import app.json.JsonReader;
import app.util.AppHelper;
import app.util.SomoimUtil;
import app.util.TextHelper;

public final class MessageRecord extends MiscUtils implements Parcelable {
    public static final EntryComparator DEFAULT_MAPPER = new EntryComparator(15);

    public String chatId;
    public int writeTime;
    public long microseconds;
    public int messageType;
    public int groupType;
    public int storageType;
    public String groupId;
    public String senderId;
    public String contentHashKey;
    /**
     * Stored as text, although toThreadKey and toGroupKey parse it as a long.
     */
    public String contentRandomKey;
    public String upperHashKey;
    public long upperRandomKey;
    public String upperUiHashKey;
    public long upperUiRandomKey;
    public String content;
    public String senderName;
    public String groupName;
    public String boldName;
    public String notificationId;
    /**
     * "N" means not yet read, and isUnread also treats null as unread.
     */
    public String isRead;
    public String isSeen;
    public String useSsl;
    public String boardId;
    /**
     * Carried only through the parcel; no database or JSON path sets or stores it.
     */
    public int extraInt;

    public MessageRecord(Cursor c) {
        // Each column is read only when the cursor has it, so a narrow projection leaves the other
        // fields null or 0. is_read and is_seen are loaded here but not put by writeToValues, so
        // saving a record leaves those columns unchanged on update.
        int i = c.getColumnIndex("fcid");
        if (i >= 0) {
            this.chatId = c.getString(i);
        }
        i = c.getColumnIndex("write_time");
        if (i >= 0) {
            this.writeTime = c.getInt(i);
        }
        i = c.getColumnIndex("microsecond");
        if (i >= 0) {
            this.microseconds = c.getLong(i);
        }
        i = c.getColumnIndex("type");
        if (i >= 0) {
            this.messageType = c.getInt(i);
        }
        i = c.getColumnIndex("group_type");
        if (i >= 0) {
            this.groupType = c.getInt(i);
        }
        i = c.getColumnIndex("storage_type");
        if (i >= 0) {
            this.storageType = c.getInt(i);
        }
        i = c.getColumnIndex("group_id");
        if (i >= 0) {
            this.groupId = c.getString(i);
        }
        i = c.getColumnIndex("sender_id");
        if (i >= 0) {
            this.senderId = c.getString(i);
        }
        i = c.getColumnIndex("content_hk");
        if (i >= 0) {
            this.contentHashKey = c.getString(i);
        }
        i = c.getColumnIndex("content_rk");
        if (i >= 0) {
            this.contentRandomKey = c.getString(i);
        }
        i = c.getColumnIndex("upper_hk");
        if (i >= 0) {
            this.upperHashKey = c.getString(i);
        }
        i = c.getColumnIndex("upper_rk");
        if (i >= 0) {
            this.upperRandomKey = c.getLong(i);
        }
        i = c.getColumnIndex("upper_ui_hk");
        if (i >= 0) {
            this.upperUiHashKey = c.getString(i);
        }
        i = c.getColumnIndex("upper_ui_rk");
        if (i >= 0) {
            this.upperUiRandomKey = c.getLong(i);
        }
        i = c.getColumnIndex("content");
        if (i >= 0) {
            this.content = c.getString(i);
        }
        i = c.getColumnIndex("sender_name");
        if (i >= 0) {
            this.senderName = c.getString(i);
        }
        i = c.getColumnIndex("group_name");
        if (i >= 0) {
            this.groupName = c.getString(i);
        }
        i = c.getColumnIndex("bold_name");
        if (i >= 0) {
            this.boldName = c.getString(i);
        }
        i = c.getColumnIndex("notification_id");
        if (i >= 0) {
            this.notificationId = c.getString(i);
        }
        i = c.getColumnIndex("is_read");
        if (i >= 0) {
            this.isRead = c.getString(i);
        }
        i = c.getColumnIndex("is_seen");
        if (i >= 0) {
            this.isSeen = c.getString(i);
        }
        i = c.getColumnIndex("use_ssl");
        if (i >= 0) {
            this.useSsl = c.getString(i);
        }
        i = c.getColumnIndex("board_id");
        if (i >= 0) {
            this.boardId = c.getString(i);
        }
    }

    /**
     * Starts the record as unread and unseen with explicit "N" values.
     */
    public MessageRecord() {
        this.isRead = "N";
        this.isSeen = "N";
    }

    /**
     * Leaves every field at its default, including null isRead and isSeen; isUnread still reports
     * such a record as unread.
     */
    public MessageRecord(int i) {
    }

    /**
     * Builds a Korean relative-time label from writeTime, which SomoimUtil.intTimeToMillis
     * converts to epoch milliseconds. The elapsed seconds pick the tier: 45 gives "방금 전", 150
     * gives 150/60 = 2 and so "2분 전", and 7,500 gives 7,500/3,600 = 2 and so "2시간 전". A writeTime
     * in the future makes the elapsed value negative, which also lands in the first tier.
     */
    public String getTimeLabel() {
        long time = SomoimUtil.intTimeToMillis(this.writeTime);
        int seconds = (int) (((float) (System.currentTimeMillis() - time)) / 1000.0f);
        if (seconds < 60) {
            return "방금 전";
        }
        if (seconds < 3600) {
            return (seconds / 60) + "분 전";
        }
        if (seconds < 86400) {
            return (seconds / 3600) + "시간 전";
        }
        // From 24 hours on, the calendar date decides the label. Yesterday's date gets "어제" plus
        // an am/pm hour and minute, another date this year gets month, day and time, and older
        // dates use the shared date-time format. Because the hour tier is checked first, a message
        // 23 hours old reads "23시간 전" even when it was sent yesterday.
        Date d = new Date(time);
        if (SomoimUtil.addDaysYymmdd(-1) == SomoimUtil.toYymmdd(time)) {
            StringBuilder stringBuilder = new StringBuilder("어제 ");
            // Both formatters are created on first use and then cached in SomoimUtil's static
            // fields for all later calls.
            if (SomoimUtil.dateFormatDot == null) {
                SomoimUtil.dateFormatDot = SomoimUtil.makeDateFormat("ah:mm");
            }
            return stringBuilder.append(SomoimUtil.dateFormatDot.format(d)).toString();
        } else if (SomoimUtil.isThisYear(time)) {
            if (SomoimUtil.dateFormatKorean == null) {
                SomoimUtil.dateFormatKorean = SomoimUtil.makeDateFormat("M월 d일 ah:mm");
            }
            return SomoimUtil.dateFormatKorean.format(d);
        } else {
            return SomoimUtil.getDateTimeFormat().format(d);
        }
    }

    /**
     * Null strings are left out of the values, so an update keeps the stored column, while the int
     * and long fields are always written, including 0. isRead, isSeen and extraInt are not put.
     */
    public void writeToValues(ContentValues cv) {
        if (this.chatId != null) {
            cv.put("fcid", this.chatId);
        }
        cv.put("write_time", this.writeTime);
        cv.put("microsecond", this.microseconds);
        cv.put("type", this.messageType);
        cv.put("group_type", this.groupType);
        cv.put("storage_type", this.storageType);
        if (this.groupId != null) {
            cv.put("group_id", this.groupId);
        }
        if (this.senderId != null) {
            cv.put("sender_id", this.senderId);
        }
        if (this.contentHashKey != null) {
            cv.put("content_hk", this.contentHashKey);
        }
        if (this.contentRandomKey != null) {
            cv.put("content_rk", this.contentRandomKey);
        }
        if (this.upperHashKey != null) {
            cv.put("upper_hk", this.upperHashKey);
        }
        cv.put("upper_rk", this.upperRandomKey);
        if (this.upperUiHashKey != null) {
            cv.put("upper_ui_hk", this.upperUiHashKey);
        }
        cv.put("upper_ui_rk", this.upperUiRandomKey);
        if (this.content != null) {
            cv.put("content", this.content);
        }
        if (this.senderName != null) {
            cv.put("sender_name", this.senderName);
        }
        if (this.groupName != null) {
            cv.put("group_name", this.groupName);
        }
        if (this.boldName != null) {
            cv.put("bold_name", this.boldName);
        }
        if (this.useSsl != null) {
            cv.put("use_ssl", this.useSsl);
        }
        if (this.boardId != null) {
            cv.put("board_id", this.boardId);
        }
        if (this.notificationId != null) {
            cv.put("notification_id", this.notificationId);
        }
    }

    /**
     * Uses short JSON keys that differ from the column names, such as gid and sid for group_id and
     * sender_id. An absent or null key keeps the current value, and a value getInt or getLong
     * cannot convert throws JSONException.
     */
    public void readFromJson(JSONObject j, ContentValues cv) throws JSONException {
        if (!j.isNull("fcid")) {
            this.chatId = j.getString("fcid");
        }
        if (!j.isNull("w_t")) {
            this.writeTime = j.getInt("w_t");
        }
        if (!j.isNull("m_s")) {
            this.microseconds = j.getLong("m_s");
        }
        if (!j.isNull("type")) {
            this.messageType = j.getInt("type");
        }
        if (!j.isNull("gtype")) {
            this.groupType = j.getInt("gtype");
        }
        if (!j.isNull("stype")) {
            this.storageType = j.getInt("stype");
        }
        if (!j.isNull("gid")) {
            this.groupId = j.getString("gid");
        }
        if (!j.isNull("sid")) {
            this.senderId = j.getString("sid");
        }
        if (!j.isNull("content_hk")) {
            this.contentHashKey = j.getString("content_hk");
        }
        if (!j.isNull("content_rk")) {
            this.contentRandomKey = j.getString("content_rk");
        }
        if (!j.isNull("upper_hk")) {
            this.upperHashKey = j.getString("upper_hk");
        }
        if (!j.isNull("upper_rk")) {
            this.upperRandomKey = j.getLong("upper_rk");
        }
        if (!j.isNull("upper_ui_hk")) {
            this.upperUiHashKey = j.getString("upper_ui_hk");
        }
        if (!j.isNull("upper_ui_rk")) {
            this.upperUiRandomKey = j.getLong("upper_ui_rk");
        }
        if (!j.isNull("c")) {
            this.content = j.getString("c");
        }
        if (!j.isNull("sn")) {
            this.senderName = j.getString("sn");
        }
        if (!j.isNull("gn")) {
            this.groupName = j.getString("gn");
        }
        if (!j.isNull("bn")) {
            this.boldName = j.getString("bn");
        }
        if (!j.isNull("ssl")) {
            this.useSsl = j.getString("ssl");
        }
        if (!j.isNull("bid")) {
            this.boardId = j.getString("bid");
        }
        // Set last so that it sees the final chatId and writeTime. String concatenation turns
        // "abc" and 1700 into "abc1700", and gives "null1700" when chatId is null.
        this.notificationId = this.chatId + this.writeTime;
    }

    /**
     * Debug text covering every field except extraInt.
     */
    @Override
    public String toString() {
        String result = "";
        result += ", notificationId = " + this.notificationId;
        result += ", fcid = " + this.chatId;
        result += ", write_time = " + this.writeTime;
        result += ", microsecond = " + this.microseconds;
        result += ", type = " + this.messageType;
        result += ", groupType = " + this.groupType;
        result += ", storageType = " + this.storageType;
        result += ", groupId = " + this.groupId;
        result += ", senderId = " + this.senderId;
        result += ", contentHK = " + this.contentHashKey;
        result += ", contentRK = " + this.contentRandomKey;
        result += ", upperHK = " + this.upperHashKey;
        result += ", upperRK = " + this.upperRandomKey;
        result += ", upperUiHK = " + this.upperUiHashKey;
        result += ", upperUiRK = " + this.upperUiRandomKey;
        result += ", content = " + this.content;
        result += ", senderName = " + this.senderName;
        result += ", groupName = " + this.groupName;
        result += ", boldName = " + this.boldName;
        result += ", isRead = " + this.isRead;
        result += ", isSeen = " + this.isSeen;
        result += ", useSSL = " + this.useSsl;
        return result + ", boardId = " + this.boardId;
    }

    /**
     * Turns a received chat message into a record owned by the current user's fcid, with groupType
     * 1 and storageType 3.
     */
    public MessageRecord(ChatMessage msg) {
        this.chatId = UserInfo.getInstance().fcid;
        this.writeTime = msg.time;
        // Casting to long before multiplying keeps the product from overflowing int. Example:
        // writeTime 100 and offset 250 give 100 * 1,000,000 + 250 * 1,000 = 100,250,000.
        this.microseconds = (((long) this.writeTime) * 1000000) + (((long) msg.offset) * 1000);
        // The first matching rule sets messageType: a tag flag of "Y" gives 150, isWhisperFlag()
        // gives 151, and a groupId containing the user's own fcid gives 400; otherwise it stays 0.
        // toOutgoingMessage maps 150 and 151 back, but not 400.
        if (msg.hasTag != null && msg.hasTag.equals("Y")) {
            this.messageType = 150;
        } else if (msg.isWhisperFlag()) {
            this.messageType = 151;
        } else if (msg.groupId != null && msg.groupId.contains(UserInfo.getInstance().fcid)) {
            this.messageType = 400;
        }
        this.groupType = 1;
        this.storageType = 3;
        this.groupId = msg.groupId;
        if (msg.eventId != null) {
            this.boardId = msg.eventId;
        }
        this.senderId = msg.senderId;
        // msgId fills both content keys, so toThreadKey and toGroupKey produce a key only when
        // msgId parses as a long.
        this.contentHashKey = msg.msgId;
        this.contentRandomKey = msg.msgId;
        this.senderName = msg.senderName;
        // For example, groupId "g1", senderId "u2" and type 150 give "g1u2150", so messages of one
        // type from one sender in one group share an id.
        this.notificationId = this.groupId + this.senderId + this.messageType;
        this.content = msg.msg;
    }

    /**
     * Any value other than null or exactly "N", such as "Y", counts as read.
     */
    public boolean isUnread() {
        return this.isRead == null || this.isRead.equals("N");
    }

    /**
     * Returns null when either content key is blank or when contentRandomKey is not a valid long.
     * For example, "1700" gives commentWriteTime 1700, while "abc" throws NumberFormatException,
     * which is logged and turned into null.
     */
    public CommentItem toThreadKey() {
        CommentItem key = null;
        try {
            if (!(TextHelper.isBlank(this.contentHashKey) || TextHelper.isBlank(this.contentRandomKey))) {
                key = new CommentItem();
                key.articlePk = this.contentHashKey;
                key.commentWriteTime = Long.parseLong(this.contentRandomKey);
            }
        } catch (Exception e) {
            AppHelper.logException(e);
            key = null;
        }
        return key;
    }

    /**
     * Applies the same rules as toThreadKey but fills a Comment3 instead of a CommentItem.
     */
    public Comment3 toGroupKey() {
        Comment3 key = null;
        try {
            if (!(TextHelper.isBlank(this.contentHashKey) || TextHelper.isBlank(this.contentRandomKey))) {
                key = new Comment3();
                key.articlePk = this.contentHashKey;
                key.commentWriteTime = Long.parseLong(this.contentRandomKey);
            }
        } catch (Exception e) {
            AppHelper.logException(e);
            key = null;
        }
        return key;
    }

    /**
     * Rebuilds a ChatMessage in which messageType 150 and 151 become the tag and whisper flags,
     * and boardId replaces groupId when Event.isLongText accepts it. msgId takes contentHashKey,
     * while content, microseconds and the read flags are not copied.
     */
    public ChatMessage toOutgoingMessage() {
        ChatMessage m = new ChatMessage();
        m.time = this.writeTime;
        if (this.messageType == 150) {
            m.hasTag = "Y";
        } else if (this.messageType == 151) {
            m.isWhisper = "Y";
        }
        m.groupId = this.groupId;
        if (Event.isLongText(this.boardId)) {
            m.groupId = this.boardId;
        }
        m.senderId = this.senderId;
        m.msgId = this.contentHashKey;
        m.senderName = this.senderName;
        return m;
    }

    /**
     * Copies boardId, the upper_ui key pair and useSsl into an Article3; upperHashKey and
     * upperRandomKey are not used.
     */
    public Article3 toNotifyInfo() {
        Article3 msg = new Article3();
        msg.boardId = this.boardId;
        msg.setKey(this.upperUiHashKey);
        msg.writeTime = this.upperUiRandomKey;
        msg.useOpenComment = this.useSsl;
        return msg;
    }

    /**
     * notificationId becomes groupId in every case, even when msg is null. content changes only
     * when msg has blank text: it becomes "(이모티콘)" if msg has an emoticon, otherwise "(사진)" if it
     * has images, and otherwise stays as it was.
     */
    public void updateContentLabel(ChatMessage msg) {
        this.notificationId = this.groupId;
        if (msg != null && TextHelper.isBlank(msg.msg)) {
            if (msg.hasEmoticon()) {
                this.content = "(이모티콘)";
            } else if (msg.hasImages()) {
                this.content = "(사진)";
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Runs the base JSON read first and only then derives notificationId, so chatId and writeTime
     * are already filled; this matches the end of readFromJson.
     */
    @Override
    public void readJsonObject(JsonReader reader) {
        super.readJsonObject(reader);
        this.notificationId = this.chatId + this.writeTime;
    }

    /**
     * Per-field hook for the streaming reader, using the same keys as readFromJson. Unknown keys
     * are ignored, and an exception from the reader is logged and swallowed, leaving that field
     * unchanged.
     */
    @Override
    public void readJsonField(JsonReader reader, String key) {
        try {
            if (key.equals("fcid")) {
                this.chatId = reader.readString();
            } else if (key.equals("w_t")) {
                this.writeTime = reader.readInt();
            } else if (key.equals("m_s")) {
                this.microseconds = reader.readLong();
            } else if (key.equals("type")) {
                this.messageType = reader.readInt();
            } else if (key.equals("gtype")) {
                this.groupType = reader.readInt();
            } else if (key.equals("stype")) {
                this.storageType = reader.readInt();
            } else if (key.equals("gid")) {
                this.groupId = reader.readString();
            } else if (key.equals("sid")) {
                this.senderId = reader.readString();
            } else if (key.equals("content_hk")) {
                this.contentHashKey = reader.readString();
            } else if (key.equals("content_rk")) {
                this.contentRandomKey = reader.readString();
            } else if (key.equals("upper_hk")) {
                this.upperHashKey = reader.readString();
            } else if (key.equals("upper_rk")) {
                this.upperRandomKey = reader.readLong();
            } else if (key.equals("upper_ui_hk")) {
                this.upperUiHashKey = reader.readString();
            } else if (key.equals("upper_ui_rk")) {
                this.upperUiRandomKey = reader.readLong();
            } else if (key.equals("c")) {
                this.content = reader.readString();
            } else if (key.equals("sn")) {
                this.senderName = reader.readString();
            } else if (key.equals("gn")) {
                this.groupName = reader.readString();
            } else if (key.equals("bn")) {
                this.boldName = reader.readString();
            } else if (key.equals("ssl")) {
                this.useSsl = reader.readString();
            } else if (key.equals("bid")) {
                this.boardId = reader.readString();
            }
        } catch (Exception e) {
            AppHelper.logException(e);
        }
    }

    /**
     * Writes all 24 fields in a fixed order, including notificationId, isRead, isSeen and
     * extraInt, some of which writeToValues leaves out. Whatever rebuilds the record must read
     * them back in the same order and types.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.chatId);
        dest.writeInt(this.writeTime);
        dest.writeLong(this.microseconds);
        dest.writeInt(this.messageType);
        dest.writeInt(this.groupType);
        dest.writeInt(this.storageType);
        dest.writeString(this.groupId);
        dest.writeString(this.senderId);
        dest.writeString(this.contentHashKey);
        dest.writeString(this.contentRandomKey);
        dest.writeString(this.upperHashKey);
        dest.writeLong(this.upperRandomKey);
        dest.writeString(this.upperUiHashKey);
        dest.writeLong(this.upperUiRandomKey);
        dest.writeString(this.content);
        dest.writeString(this.senderName);
        dest.writeString(this.groupName);
        dest.writeString(this.boldName);
        dest.writeString(this.notificationId);
        dest.writeString(this.isRead);
        dest.writeString(this.isSeen);
        dest.writeString(this.useSsl);
        dest.writeString(this.boardId);
        dest.writeInt(this.extraInt);
    }

    /**
     * Builds a group-invitation notice: every invitation shares the fixed notificationId
     * "recv_group_invite", messageType is 50, and upperHashKey carries invitationInterest1Id.
     * isRead stays null, so isUnread reports the notice as unread, and microseconds stays 0.
     */
    public MessageRecord(GroupInvitation inv) {
        this.notificationId = "recv_group_invite";
        this.chatId = UserInfo.getInstance().fcid;
        this.writeTime = inv.sendTime;
        this.messageType = 50;
        this.groupType = 1;
        this.storageType = 3;
        this.groupId = inv.invitationGroupId;
        this.groupName = inv.invitationGroupName;
        this.senderId = inv.invitationFcid;
        this.senderName = inv.invitationNickname;
        this.upperHashKey = inv.invitationInterest1Id;
    }

    /**
     * Parcelable requires this static CREATOR to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<MessageRecord> CREATOR = new ParcelCreator(19);
}
