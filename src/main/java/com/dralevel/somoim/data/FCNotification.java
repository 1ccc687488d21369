/*
 * Holds one notification record and moves it between several forms: a database row (read from a
 * Cursor, written to ContentValues), JSON (read from an org.json object or a streaming Jackson
 * parser), an Android Parcel, and related model objects. Two extra constructors build a
 * notification locally, one from a received group chat message and one from a group invitation.
 * Converter methods turn the stored key pair upperUiHK and upperUiRK back into article, photo,
 * comment or chat objects. Both JSON paths derive notificationId from fcid and writeTime only
 * after every field is read, so that id depends on both being set first.
 */
package com.dralevel.somoim.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.dralevel.somoim.abstraction.FCBaseData;
import com.dralevel.somoim.helper.FCLog;
import com.dralevel.somoim.helper.FCNotificationHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONException;
import org.json.JSONObject;

public class FCNotification extends FCBaseData implements android.os.Parcelable {
    /**
     * Storage type given to every notification built locally from a chat message or an invitation;
     * rows from JSON, a cursor or a parcel keep whatever value they carry.
     */
    public final static int STORAGE_TYPE_SQS = 3;

    public String fcid;
    /**
     * Treated as seconds by the chat constructor, which multiplies it by 1000000 to fill
     * microsecond; also the sort key for sortForWriteTime and part of the JSON-derived
     * notificationId.
     */
    public int writeTime;
    public long microsecond;
    /**
     * Kind code: isGroupChatTagType and isGroupChatWhisperType test it against 150 and 151, and
     * the invitation constructor sets 50.
     */
    public int type;
    public int groupType;
    public int storageType;
    public String groupId;
    public String senderId;
    public String contentHK;
    public String contentRK;
    public long upperRK;
    public String upperHK;
    /**
     * upperUiHK and upperUiRK form the key pair that toArticle, toPhoto, toComment, toNGArticle
     * and toNGComment copy into the object they build.
     */
    public long upperUiRK;
    public String upperUiHK;
    public String content;
    public String senderName;
    public String groupName;
    public String boldName;
    public String useSSL;
    public String boardId;

    /**
     * Built in three ways: groupId + senderId + type for chat, a fixed string for invitations, and
     * fcid + writeTime for JSON input; initRow and initWithJSON store it as a column.
     */
    public String notificationId;
    public String isRead; // "N" or null: UnRead
    public String isSeen;

    public final static int GROUP_TYPE_INTEREST = 1;
    public final static int GROUP_TYPE_NEIGHBOR = 2;

    /**
     * The Cursor and Parcel constructors do not chain to this one, so there isRead and isSeen stay
     * null unless the source supplies them; isUnRead treats null the same as "N".
     */
    public FCNotification() {
        isRead = "N"; // 기본값 미열람
        isSeen = "N"; // 기본값 미시청
    }

    public FCNotification(Cursor cursor) {
        initWithCursor(cursor);
    }

    @Override
    public void initWithCursor(Cursor cursor) {
        // A null cursor leaves every field at its default.
        if (cursor == null) return;
        int idx;
        // Each column is read only when the cursor's projection contains it (getColumnIndex
        // returns -1 otherwise), so a partial query leaves the other fields unchanged; values come
        // from the current row, so the caller must have positioned the cursor first.
        if ((idx = cursor.getColumnIndex(COL_FCID)) >= 0) fcid = cursor.getString(idx);
        if ((idx = cursor.getColumnIndex(COL_WRITE_TIME)) >= 0) writeTime = cursor.getInt(idx);
        if ((idx = cursor.getColumnIndex(COL_MICROSECOND)) >= 0) microsecond = cursor.getLong(idx);
        if ((idx = cursor.getColumnIndex(COL_TYPE)) >= 0) type = cursor.getInt(idx);
        if ((idx = cursor.getColumnIndex(COL_GROUP_TYPE)) >= 0) groupType = cursor.getInt(idx);
        if ((idx = cursor.getColumnIndex(COL_STORAGE_TYPE)) >= 0) storageType = cursor.getInt(idx);
        if ((idx = cursor.getColumnIndex(COL_GROUP_ID)) >= 0) groupId = cursor.getString(idx);
        if ((idx = cursor.getColumnIndex(COL_SENDER_ID)) >= 0) senderId = cursor.getString(idx);
        if ((idx = cursor.getColumnIndex(COL_CONTENT_HK)) >= 0) contentHK = cursor.getString(idx);
        if ((idx = cursor.getColumnIndex(COL_CONTENT_RK)) >= 0) contentRK = cursor.getString(idx);
        if ((idx = cursor.getColumnIndex(COL_UPPER_HK)) >= 0) upperHK = cursor.getString(idx);
        if ((idx = cursor.getColumnIndex(COL_UPPER_RK)) >= 0) upperRK = cursor.getLong(idx);
        if ((idx = cursor.getColumnIndex(COL_UPPER_UI_HK)) >= 0) upperUiHK = cursor.getString(idx);
        if ((idx = cursor.getColumnIndex(COL_UPPER_UI_RK)) >= 0) upperUiRK = cursor.getLong(idx);
        if ((idx = cursor.getColumnIndex(COL_CONTENT)) >= 0) content = cursor.getString(idx);
        if ((idx = cursor.getColumnIndex(COL_SENDER_NAME)) >= 0) senderName = cursor.getString(idx);
        if ((idx = cursor.getColumnIndex(COL_GROUP_NAME)) >= 0) groupName = cursor.getString(idx);
        if ((idx = cursor.getColumnIndex(COL_BOLD_NAME)) >= 0) boldName = cursor.getString(idx);
        if ((idx = cursor.getColumnIndex(COL_NOTIFICATION_ID)) >= 0) notificationId = cursor.getString(idx);
        if ((idx = cursor.getColumnIndex(COL_IS_READ)) >= 0) isRead = cursor.getString(idx);
        if ((idx = cursor.getColumnIndex(COL_IS_SEEN)) >= 0) isSeen = cursor.getString(idx);
        if ((idx = cursor.getColumnIndex(COL_USE_SSL)) >= 0) useSSL = cursor.getString(idx);
        if ((idx = cursor.getColumnIndex(COL_BOARD_ID)) >= 0) boardId = cursor.getString(idx);
    }

    // for type == 150 / 151
    public FCNotification(FCGroupChat gc) {
        fcid = FCMyInfo.myFcid();
        writeTime = gc.time;
        // The cast to long applies to gc.time before the multiply, so time*1000000 cannot overflow
        // int; e.g. time 1000 and offset 250 give 1,000,000,000 + 250,000 = 1,000,250,000.
        microsecond = (long) gc.time*1000000 + gc.offset*1000;

        // A chat that is neither tag nor whisper leaves type at 0, so isGroupChatType returns
        // false for it and notificationId ends in "0".
        if (gc.isTagChat()) {
            type = 150;
        } else if (gc.isWhisperChat()) {
            type = 151;
        }

        groupType = GROUP_TYPE_INTEREST;
        storageType = STORAGE_TYPE_SQS;
        groupId = gc.groupId;
        senderId = gc.senderId;
        contentHK = gc.msgId;
        contentRK = gc.msgId;
        senderName = gc.senderName;
        // Example: groupId "g7", senderId "u3" and type 150 give "g7u3150"; a later message of the
        // same kind from the same sender in the same group yields the same id.
        notificationId = groupId + senderId + type;

        content = gc.msg;
    }

    // for type == 50
    public FCNotification(FCRecvInvite ri) {
        // Every invitation gets this same fixed id, unlike the per-sender id of chat
        // notifications.
        notificationId = "recv_group_invite";
        fcid = FCMyInfo.myFcid();
        writeTime = ri.sendTime;

        type = 50;
        groupType = GROUP_TYPE_INTEREST;
        storageType = STORAGE_TYPE_SQS;
        groupId = ri.invitationGroupId;
        groupName = ri.invitationGroupName;
        senderId = ri.invitationFcid;
        senderName = ri.invitationNickname;
        // upperHK keeps the invitation's interest id, and getGroupInfo later hands it back as
        // interest1Id.
        upperHK = ri.invitationInterest1Id;
    }

    public FCArticle toArticle() {
        FCArticle article = new FCArticle();
        article.isNewVer = "Y";
        article.setDdbHK(upperUiHK);
        // The int cast keeps only the low 32 bits of upperUiRK, so a value above Integer.MAX_VALUE
        // arrives changed; toPhoto does the same.
        article.setDdbRK((int)upperUiRK);
        return article;
    }

    public FCPhoto toPhoto() {
        FCPhoto photo = new FCPhoto();
        photo.isNewVer = "Y";
        photo.setDdbHK(upperUiHK);
        photo.setDdbRK((int)upperUiRK);
        return photo;
    }

    public FCComment toComment() {
        FCComment comment = new FCComment();
        comment.setDdbHK(upperUiHK);
        // Here the long is passed whole with no cast, and isNewVer is not set, unlike toArticle
        // and toPhoto.
        comment.setDdbRK(upperUiRK);
        return comment;
    }

    /**
     * Reverses the chat constructor only for the fields listed: msgId comes from contentHK and
     * time from writeTime, while the offset and the message text held in content are not copied
     * back.
     */
    public FCGroupChat toGroupChat() {
        FCGroupChat gc = new FCGroupChat();

        gc.time = writeTime;
        // At most one flag is set, matching type 150 or 151; any other type sets neither.
        if (isGroupChatTagType()) {
            gc.hasTag = "Y";
        } else if (isGroupChatWhisperType()) {
            gc.isWhisper = "Y";
        }
        gc.groupId = groupId;
        gc.senderId = senderId;
        gc.msgId = contentHK;
        gc.senderName = senderName;

        return gc;
    }

    // useSSL = useOpenComment
    public FCNGArticle toNGArticle() {
        FCNGArticle article = new FCNGArticle();
        article.boardId = boardId;
        article.setDdbHK(upperUiHK);
        article.setDdbRK(upperUiRK);
        article.useOpenComment = useSSL;

        return article;
    }

    public FCNGComment toNGComment() {
        FCNGComment comment = new FCNGComment();
        comment.setDdbHK(upperUiHK);
        comment.setDdbRK(upperUiRK);
        // useSSL may be null here. "N" gives isOpen "Y", and any other value gives "N".
        comment.isOpen = "N".equals(useSSL) ? "Y" : "N";
        return comment;
    }



    ////////////////////////////////////////////////////////////

    public boolean isInterestGroupType() {
        // True only when groupType equals GROUP_TYPE_INTEREST; a value of 0 from a missing column
        // or key matches neither this nor isNeighborType.
        return (groupType == GROUP_TYPE_INTEREST);
    }

    public boolean isNeighborType() {
        return (groupType == GROUP_TYPE_NEIGHBOR);
    }

    public String getTimeString() {
        // Formatting of writeTime is left entirely to FCNotificationHelper.
        return FCNotificationHelper.getTimeString(writeTime);
    }

    public boolean isUnRead() {
        // Only null and "N" count as unread; e.g. "Y" or "" returns false.
        if (isRead == null || isRead.equals("N")) return true;
        return false;
    }

    public boolean isGroupChatType() {
        // True only for type 150 or 151.
        return (isGroupChatTagType() || isGroupChatWhisperType());
    }

    public boolean isGroupChatTagType() {
        return (type == 150);
    }

    public boolean isGroupChatWhisperType() {
        return (type == 151);
    }

    public boolean isNewVersion() {
        // True only when writeTime is strictly greater than the fixed threshold; a value equal to
        // it counts as not new.
        return (writeTime > 485132000);
    }

    public FCGroupInfo getGroupInfo() {
        FCGroupInfo info = new FCGroupInfo();
        info.groupId = groupId;
        info.groupName = groupName;
        info.interest1Id = upperHK;
        // ownerId is always this fixed string, not read from any field.
        info.ownerId = "somoim";

        return info;
    }

    public boolean isTrip() {
        // Only the exact id "board003" matches; a null boardId returns false without calling
        // equals.
        return (boardId != null && boardId.equals("board003"));
    }

    private static final Comparator<FCNotification> comparatorForWriteTime = new Comparator<FCNotification>() {
        @Override
        public int compare(FCNotification n1, FCNotification n2) {
            // Returns 1, -1 or 0 so lists sort ascending by writeTime, oldest first; comparing
            // rather than subtracting cannot overflow for large or negative times.
            return (n1.writeTime > n2.writeTime) ? 1 : ((n1.writeTime < n2.writeTime) ? -1 : 0);
        }
    };

    public static void sortForWriteTime(ArrayList<FCNotification> aList) {
        try {
            // Null, empty or single-element lists are left as they are; Collections.sort is
            // stable, so entries with equal writeTime keep their input order.
            if ((aList != null) && (aList.size() >= 2)) {
                Collections.sort(aList, comparatorForWriteTime);
            }
        } catch (Exception ex) {
            // Any exception from sorting is logged and not rethrown, so callers get no signal that
            // it occurred.
            FCLog.exLog(ex);
        }
    }

    /**
     * Short JSON keys, separate from the COL_ column names below; initWithJSON and parseField read
     * the same set of keys.
     */
    public static final String JSON_FCID = "fcid";

    public static final String JSON_WRITE_TIME = "w_t";
    public static final String JSON_MICROSECOND = "m_s";
    public static final String JSON_TYPE = "type";
    public static final String JSON_GROUP_TYPE = "gtype";
    public static final String JSON_STORAGE_TYPE = "stype";

    public static final String JSON_GROUP_ID = "gid";
    public static final String JSON_SENDER_ID = "sid";
    public static final String JSON_CONTENT_HK = "content_hk";
    public static final String JSON_CONTENT_RK = "content_rk";
    public static final String JSON_UPPER_HK = "upper_hk";
    public static final String JSON_UPPER_RK = "upper_rk";
    public static final String JSON_UPPER_UI_HK = "upper_ui_hk";
    public static final String JSON_UPPER_UI_RK = "upper_ui_rk";

    public static final String JSON_CONTENT = "c";
    public static final String JSON_SENDER_NAME = "sn";
    public static final String JSON_GROUP_NAME = "gn";
    public static final String JSON_BOLD_NAME = "bn";
    public static final String JSON_USE_SSL = "ssl";
    public static final String JSON_BOARD_ID = "bid";

    @Override
    public void initWithJSON(JSONObject json, ContentValues values) throws JSONException {
        // A key that is absent or JSON null is skipped, leaving the field's prior value and adding
        // nothing to values; getInt and getLong throw JSONException for a non-numeric value,
        // ending the method with later fields unread.
        if (!json.isNull(JSON_FCID)) { fcid = json.getString(JSON_FCID); if (values != null) values.put(COL_FCID, fcid); }
        if (!json.isNull(JSON_WRITE_TIME)) { writeTime = json.getInt(JSON_WRITE_TIME); if (values != null) values.put(COL_WRITE_TIME, writeTime); }
        if (!json.isNull(JSON_MICROSECOND)) { microsecond = json.getLong(JSON_MICROSECOND); if (values != null) values.put(COL_MICROSECOND, microsecond); }
        if (!json.isNull(JSON_TYPE)) { type = json.getInt(JSON_TYPE); if (values != null) values.put(COL_TYPE, type); }
        if (!json.isNull(JSON_GROUP_TYPE)) { groupType = json.getInt(JSON_GROUP_TYPE); if (values != null) values.put(COL_GROUP_TYPE, groupType); }
        if (!json.isNull(JSON_STORAGE_TYPE)) { storageType = json.getInt(JSON_STORAGE_TYPE); if (values != null) values.put(COL_STORAGE_TYPE, storageType); }

        if (!json.isNull(JSON_GROUP_ID)) { groupId = json.getString(JSON_GROUP_ID); if (values != null) values.put(COL_GROUP_ID, groupId); }
        if (!json.isNull(JSON_SENDER_ID)) { senderId = json.getString(JSON_SENDER_ID); if (values != null) values.put(COL_SENDER_ID, senderId); }
        if (!json.isNull(JSON_CONTENT_HK)) { contentHK = json.getString(JSON_CONTENT_HK); if (values != null) values.put(COL_CONTENT_HK, contentHK); }
        if (!json.isNull(JSON_CONTENT_RK)) { contentRK = json.getString(JSON_CONTENT_RK); if (values != null) values.put(COL_CONTENT_RK, contentRK); }
        if (!json.isNull(JSON_UPPER_HK)) { upperHK = json.getString(JSON_UPPER_HK); if (values != null) values.put(COL_UPPER_HK, upperHK); }
        if (!json.isNull(JSON_UPPER_RK)) { upperRK = json.getLong(JSON_UPPER_RK); if (values != null) values.put(COL_UPPER_RK, upperRK); }
        if (!json.isNull(JSON_UPPER_UI_HK)) { upperUiHK = json.getString(JSON_UPPER_UI_HK); if (values != null) values.put(COL_UPPER_UI_HK, upperUiHK); }
        if (!json.isNull(JSON_UPPER_UI_RK)) { upperUiRK = json.getLong(JSON_UPPER_UI_RK); if (values != null) values.put(COL_UPPER_UI_RK, upperUiRK); }

        if (!json.isNull(JSON_CONTENT)) { content = json.getString(JSON_CONTENT); if (values != null) values.put(COL_CONTENT, content); }
        if (!json.isNull(JSON_SENDER_NAME)) { senderName = json.getString(JSON_SENDER_NAME); if (values != null) values.put(COL_SENDER_NAME, senderName); }
        if (!json.isNull(JSON_GROUP_NAME)) { groupName = json.getString(JSON_GROUP_NAME); if (values != null) values.put(COL_GROUP_NAME, groupName); }
        if (!json.isNull(JSON_BOLD_NAME)) { boldName = json.getString(JSON_BOLD_NAME); if (values != null) values.put(COL_BOLD_NAME, boldName); }
        if (!json.isNull(JSON_USE_SSL)) { useSSL = json.getString(JSON_USE_SSL); if (values != null) values.put(COL_USE_SSL, useSSL); }
        if (!json.isNull(JSON_BOARD_ID)) { boardId = json.getString(JSON_BOARD_ID); if (values != null) values.put(COL_BOARD_ID, boardId); }

        // Derived after all keys so it uses the final fcid and writeTime; e.g. fcid "abc" and
        // writeTime 1700 give "abc1700", and a missing fcid gives "null1700" by Java string
        // concatenation; isRead and isSeen are neither read from JSON nor put in values.
        notificationId = fcid + writeTime;
        if (values != null) values.put(COL_NOTIFICATION_ID, notificationId);
    }

    /**
     * Column names used both by initWithCursor for reading and by initRow and initWithJSON for
     * writing.
     */
    public static final String COL_FCID = "fcid";
    public static final String COL_WRITE_TIME = "write_time";
    public static final String COL_MICROSECOND = "microsecond";
    public static final String COL_TYPE = "type";
    public static final String COL_GROUP_TYPE = "group_type";
    public static final String COL_STORAGE_TYPE = "storage_type";

    public static final String COL_GROUP_ID = "group_id";
    public static final String COL_SENDER_ID = "sender_id";
    public static final String COL_CONTENT_HK = "content_hk";
    public static final String COL_CONTENT_RK = "content_rk";
    public static final String COL_UPPER_HK = "upper_hk";
    public static final String COL_UPPER_RK = "upper_rk";
    public static final String COL_UPPER_UI_HK = "upper_ui_hk";
    public static final String COL_UPPER_UI_RK = "upper_ui_rk";

    public static final String COL_CONTENT = "content";
    public static final String COL_SENDER_NAME = "sender_name";
    public static final String COL_GROUP_NAME = "group_name";
    public static final String COL_BOLD_NAME = "bold_name";
    public static final String COL_USE_SSL = "use_ssl";
    public static final String COL_BOARD_ID = "board_id";
    public static final String COL_NOTIFICATION_ID = "notification_id";
    public static final String COL_IS_READ = "is_read";
    public static final String COL_IS_SEEN = "is_seen";

    @Override
    public void initRow(ContentValues values) {
        // Numeric fields are always put, so a default 0 is stored as 0; string fields are put only
        // when non-null, so a null string adds no entry; isRead and isSeen are not written here.
        if (values == null) return;
        if (fcid != null) values.put(COL_FCID, fcid);
        values.put(COL_WRITE_TIME, writeTime);
        values.put(COL_MICROSECOND, microsecond);
        values.put(COL_TYPE, type);
        values.put(COL_GROUP_TYPE, groupType);
        values.put(COL_STORAGE_TYPE, storageType);

        if (groupId != null) values.put(COL_GROUP_ID, groupId);
        if (senderId != null) values.put(COL_SENDER_ID, senderId);
        if (contentHK != null) values.put(COL_CONTENT_HK, contentHK);
        if (contentRK != null) values.put(COL_CONTENT_RK, contentRK);
        if (upperHK != null) values.put(COL_UPPER_HK, upperHK);
        values.put(COL_UPPER_RK, upperRK);
        if (upperUiHK != null) values.put(COL_UPPER_UI_HK, upperUiHK);
        values.put(COL_UPPER_UI_RK, upperUiRK);
        if (content != null) values.put(COL_CONTENT, content);
        if (senderName != null) values.put(COL_SENDER_NAME, senderName);
        if (groupName != null) values.put(COL_GROUP_NAME, groupName);
        if (boldName != null) values.put(COL_BOLD_NAME, boldName);
        if (useSSL != null) values.put(COL_USE_SSL, useSSL);
        if (boardId != null) values.put(COL_BOARD_ID, boardId);
        if (notificationId != null) values.put(COL_NOTIFICATION_ID, notificationId);
    }

    @Override
    public void parse(JsonParser jParser) throws JsonParseException, IOException {
        // notificationId is derived only after super.parse returns, by the same fcid + writeTime
        // rule as initWithJSON.
        super.parse(jParser);
        notificationId = fcid + writeTime;
    }

    @Override
    protected void parseField(JsonParser jParser, String fieldName) throws JsonParseException, IOException {
        // Unknown field names fall through with no effect; an exception while reading one value is
        // logged and not passed to the caller, so that field keeps its previous value.
        try {
            if (fieldName.equals(JSON_FCID                   )) { fcid = jParser.getText();}
            else if (fieldName.equals(JSON_WRITE_TIME        )) { writeTime = jParser.getIntValue();}
            else if (fieldName.equals(JSON_MICROSECOND       )) { microsecond = jParser.getLongValue();}
            else if (fieldName.equals(JSON_TYPE              )) { type = jParser.getIntValue();}
            else if (fieldName.equals(JSON_GROUP_TYPE        )) { groupType = jParser.getIntValue();}
            else if (fieldName.equals(JSON_STORAGE_TYPE      )) { storageType = jParser.getIntValue();}

            else if (fieldName.equals(JSON_GROUP_ID          )) { groupId = jParser.getText();}
            else if (fieldName.equals(JSON_SENDER_ID         )) { senderId = jParser.getText();}
            else if (fieldName.equals(JSON_CONTENT_HK        )) { contentHK = jParser.getText();}
            else if (fieldName.equals(JSON_CONTENT_RK        )) { contentRK = jParser.getText();}
            else if (fieldName.equals(JSON_UPPER_HK          )) { upperHK = jParser.getText();}
            else if (fieldName.equals(JSON_UPPER_RK          )) { upperRK = jParser.getLongValue();}
            else if (fieldName.equals(JSON_UPPER_UI_HK       )) { upperUiHK = jParser.getText();}
            else if (fieldName.equals(JSON_UPPER_UI_RK       )) { upperUiRK = jParser.getLongValue();}

            else if (fieldName.equals(JSON_CONTENT           )) { content = jParser.getText();}
            else if (fieldName.equals(JSON_SENDER_NAME       )) { senderName = jParser.getText();}
            else if (fieldName.equals(JSON_GROUP_NAME        )) { groupName = jParser.getText();}
            else if (fieldName.equals(JSON_BOLD_NAME         )) { boldName = jParser.getText();}
            else if (fieldName.equals(JSON_USE_SSL           )) { useSSL = jParser.getText();}
            else if (fieldName.equals(JSON_BOARD_ID          )) { boardId = jParser.getText();}
        } catch (Exception ex){
            FCLog.exLog(ex);
        }
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel format: readFromParcel must read the same types in the same
        // order, e.g. notificationId, isRead and isSeen come before useSSL and boardId in both, so
        // a new field must be added at the same position in each method.
        dest.writeString(fcid);
        dest.writeInt(writeTime);
        dest.writeLong(microsecond);
        dest.writeInt(type);
        dest.writeInt(groupType);
        dest.writeInt(storageType);

        dest.writeString(groupId);
        dest.writeString(senderId);
        dest.writeString(contentHK);
        dest.writeString(contentRK);
        dest.writeString(upperHK);
        dest.writeLong(upperRK);
        dest.writeString(upperUiHK);
        dest.writeLong(upperUiRK);
        dest.writeString(content);
        dest.writeString(senderName);
        dest.writeString(groupName);
        dest.writeString(boldName);
        dest.writeString(notificationId);
        dest.writeString(isRead);
        dest.writeString(isSeen);
        dest.writeString(useSSL);
        dest.writeString(boardId);
    }

    /**
     * Must mirror writeToParcel exactly; reading a type or position out of step shifts every later
     * field.
     */
    private void readFromParcel(Parcel source) {
        fcid = source.readString();
        writeTime = source.readInt();
        microsecond = source.readLong();
        type = source.readInt();
        groupType = source.readInt();
        storageType = source.readInt();

        groupId = source.readString();
        senderId = source.readString();
        contentHK = source.readString();
        contentRK = source.readString();
        upperHK = source.readString();
        upperRK = source.readLong();
        upperUiHK = source.readString();
        upperUiRK = source.readLong();
        content = source.readString();
        senderName = source.readString();
        groupName = source.readString();
        boldName = source.readString();
        notificationId = source.readString();
        isRead = source.readString();
        isSeen = source.readString();
        useSSL = source.readString();
        boardId = source.readString();
    }

    public static final Creator<FCNotification> CREATOR
            = new Creator<FCNotification>() {

        @Override
        public FCNotification createFromParcel(Parcel source) {
            // Delegates to the Parcel constructor, which skips the default constructor, so isRead
            // and isSeen come only from the parcel.
            return new FCNotification(source);
        }

        @Override
        public FCNotification[] newArray(int size) {
            // Returns an array of nulls of the requested size, as the Parcelable.Creator contract
            // expects.
            return new FCNotification[size];
        }
    };

    public FCNotification(Parcel source) {
        readFromParcel(source);
    }

    @Override
    public String toString() {
        // Every part is prefixed with ", ", so the result starts with ", notificationId = "; null
        // fields print as "null" and numeric fields print their current value.
        String str = "";
        str += ", notificationId = " + notificationId;
        str += ", fcid = " + fcid;
        str += ", write_time = " + writeTime;
        str += ", microsecond = " + microsecond;
        str += ", type = " + type;
        str += ", groupType = " + groupType;
        str += ", storageType = " + storageType;

        str += ", groupId = " + groupId;
        str += ", senderId = " + senderId;
        str += ", contentHK = " + contentHK;
        str += ", contentRK = " + contentRK;
        str += ", upperHK = " + upperHK;
        str += ", upperRK = " + upperRK;
        str += ", upperUiHK = " + upperUiHK;
        str += ", upperUiRK = " + upperUiRK;
        str += ", content = " + content;
        str += ", senderName = " + senderName;
        str += ", groupName = " + groupName;
        str += ", boldName = " + boldName;
        str += ", isRead = " + isRead;
        str += ", isSeen = " + isSeen;
        str += ", useSSL = " + useSSL;
        str += ", boardId = " + boardId;
        return str;
    }


}
