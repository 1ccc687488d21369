/*
 * Represents a received group invitation and moves it between a database row, a JSON object, an
 * invite link's query string and an Android Parcel. Cursor rows are read by column name, so a
 * query may select any subset of columns, and fields it leaves out keep their defaults.
 * initWithJSON fills the fields and, when given a ContentValues, puts each into the same column
 * names the cursor reader uses, so a stored row can later be read back through initWithCursor.
 * getRowByKakaoLink builds such a row straight from link parameters without creating an object.
 * toGroupInfo copies the group-related fields into an FCGroupInfo.
 */
package com.dralevel.somoim.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.dralevel.somoim.abstraction.FCBaseData;
import com.dralevel.somoim.helper.FCDateHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class FCRecvInvite extends FCBaseData implements Parcelable {

    /**
     * Values for the type column and field; getRowByKakaoLink stores TYPE_KAKAO, which is 1.
     */
    public static int TYPE_SOMOIM = 0;
    public static int TYPE_KAKAO = 1; // 카카오톡 URL
    public static int TYPE_WEBLINK = 2;

    public String invitationFcid;
    public String invitationNickname;
    public String invitationGroupId;
    public String invitationGroupName;
    public String invitationGroupExplain;
    public String invitationInterest1Id;
    public String selectedGroupId;
    /**
     * isRead and isDeleted are strings throughout: read with getString, parceled with writeString,
     * and never set by the JSON or link builders.
     */
    public String isRead;
    public String isDeleted;
    /**
     * sendTime comes from the s_t value of a link or JSON object; insertTime is set from
     * FCDateHelper.getNowTime whenever an invite is built from either source.
     */
    public int sendTime;
    public int insertTime;
    public String ownerId;
    public int type; // TYPE_***

    public FCRecvInvite() {
    }

    public FCRecvInvite(Cursor c) {
        initWithCursor(c);
    }

    /**
     * Looks up each column by name; getColumnIndex returns -1 for a column not in the cursor, so
     * that field keeps its current value. A null cursor leaves the object unchanged. The cursor
     * must already sit on a row.
     */
    public void initWithCursor(Cursor c) {
        if (c == null) {
            return;
        }
        int index = c.getColumnIndex("invitation_group_id");
        if (index >= 0) {
            invitationGroupId = c.getString(index);
        }
        index = c.getColumnIndex("invitation_fcid");
        if (index >= 0) {
            invitationFcid = c.getString(index);
        }
        index = c.getColumnIndex("invitation_nickname");
        if (index >= 0) {
            invitationNickname = c.getString(index);
        }
        index = c.getColumnIndex("invitation_group_name");
        if (index >= 0) {
            invitationGroupName = c.getString(index);
        }
        index = c.getColumnIndex("invitation_group_explain");
        if (index >= 0) {
            invitationGroupExplain = c.getString(index);
        }
        index = c.getColumnIndex("invitation_interest1_id");
        if (index >= 0) {
            invitationInterest1Id = c.getString(index);
        }
        index = c.getColumnIndex("selected_group_id");
        if (index >= 0) {
            selectedGroupId = c.getString(index);
        }
        index = c.getColumnIndex("is_read");
        if (index >= 0) {
            isRead = c.getString(index);
        }
        index = c.getColumnIndex("is_deleted");
        if (index >= 0) {
            isDeleted = c.getString(index);
        }
        index = c.getColumnIndex("send_time");
        if (index >= 0) {
            sendTime = c.getInt(index);
        }
        index = c.getColumnIndex("insert_time");
        if (index >= 0) {
            insertTime = c.getInt(index);
        }
        index = c.getColumnIndex("owner_id");
        if (index >= 0) {
            ownerId = c.getString(index);
        }
        index = c.getColumnIndex("type");
        if (index >= 0) {
            type = c.getInt(index);
        }
    }

    /**
     * Builds a new FCGroupInfo from the group id, interest id, name, explanation and owner id
     * only; every other FCGroupInfo field keeps its default.
     */
    public FCGroupInfo toGroupInfo() {
        FCGroupInfo o = new FCGroupInfo();
        o.groupId = invitationGroupId;
        o.interest1Id = invitationInterest1Id;
        o.groupName = invitationGroupName;
        o.groupExplain = invitationGroupExplain;
        o.ownerId = ownerId;
        return o;
    }

    // 카카오 초대 링크의 query parameter로 row 생성
    public static ContentValues getRowByKakaoLink(Uri url) {
        // gid is the only parameter put unconditionally, so the row always has an
        // invitation_group_id key, holding null when the link has no gid. The other parameters are
        // added only when present, and owner_id, is_read and is_deleted are not set here.
        ContentValues row = new ContentValues();
        row.put("invitation_group_id", url.getQueryParameter("gid"));
        if (url.getQueryParameter("sid") != null) {
            row.put("invitation_fcid", url.getQueryParameter("sid"));
        }
        if (url.getQueryParameter("sn") != null) {
            row.put("invitation_nickname", url.getQueryParameter("sn"));
        }
        if (url.getQueryParameter("sgid") != null) {
            row.put("selected_group_id", url.getQueryParameter("sgid"));
        }
        if (url.getQueryParameter("it") != null) {
            row.put("invitation_interest1_id", url.getQueryParameter("it"));
        }
        String groupName = url.getQueryParameter("gn");
        if (groupName != null) {
            row.put("invitation_group_name", url.getQueryParameter("gn"));
        }
        if (url.getQueryParameter("ge") != null) {
            row.put("invitation_group_explain", url.getQueryParameter("ge"));
        }
        if (url.getQueryParameter("s_t") != null) {
            // s_t must be a decimal integer. For example, s_t=1500 stores 1500, while a
            // non-numeric value makes Integer.parseInt throw NumberFormatException out of this
            // method.
            row.put("send_time", Integer.parseInt(url.getQueryParameter("s_t")));
        }
        // Taken from FCDateHelper.getNowTime at the moment the row is built, independent of any
        // time in the link.
        row.put("insert_time", FCDateHelper.getNowTime());
        row.put("type", TYPE_KAKAO);
        return row;
    }

    @Override
    public void initWithJSON(JSONObject jobj, ContentValues row) throws JSONException {
        // A key is read only when isNull is false, which excludes both a missing key and a JSON
        // null, so those leave the field and the row untouched. The keys are the link's short
        // names plus oid for the owner. A non-numeric s_t makes getInt throw JSONException. type,
        // isRead and isDeleted are not read here.
        String key = "gid";
        if (jobj.isNull(key) == false) {
            invitationGroupId = jobj.getString(key);
            // row may be null when only the object is wanted; otherwise it receives the same
            // column names initWithCursor reads.
            if (row != null) {
                row.put("invitation_group_id", invitationGroupId);
            }
        }
        key = "sid";
        if (jobj.isNull(key) == false) {
            invitationFcid = jobj.getString(key);
            if (row != null) {
                row.put("invitation_fcid", invitationFcid);
            }
        }
        key = "it";
        if (jobj.isNull(key) == false) {
            invitationInterest1Id = jobj.getString(key);
            if (row != null) {
                row.put("invitation_interest1_id", invitationInterest1Id);
            }
        }
        key = "sn";
        if (jobj.isNull(key) == false) {
            invitationNickname = jobj.getString(key);
            if (row != null) {
                row.put("invitation_nickname", invitationNickname);
            }
        }
        key = "gn";
        if (jobj.isNull(key) == false) {
            invitationGroupName = jobj.getString(key);
            if (row != null) {
                row.put("invitation_group_name", invitationGroupName);
            }
        }
        key = "ge";
        if (jobj.isNull(key) == false) {
            invitationGroupExplain = jobj.getString(key);
            if (row != null) {
                row.put("invitation_group_explain", invitationGroupExplain);
            }
        }
        key = "sgid";
        if (jobj.isNull(key) == false) {
            selectedGroupId = jobj.getString(key);
            if (row != null) {
                row.put("selected_group_id", selectedGroupId);
            }
        }
        key = "oid";
        if (jobj.isNull(key) == false) {
            ownerId = jobj.getString(key);
            if (row != null) {
                row.put("owner_id", ownerId);
            }
        }
        key = "s_t";
        if (jobj.isNull(key) == false) {
            sendTime = jobj.getInt(key);
            if (row != null) {
                row.put("send_time", sendTime);
            }
        }

        // Overwritten with the current time on every call, whatever the JSON holds.
        insertTime = FCDateHelper.getNowTime();
        if (row != null) {
            row.put("insert_time", insertTime);
        }
    }

    ////////////////////////// Parcelable
    public FCRecvInvite(Parcel in) {
        readFromParcel(in);
    }

    /**
     * A Parcel carries no field names, so these reads must follow writeToParcel's order exactly.
     * Swapping two readString calls would silently put, say, the nickname into the group name, and
     * moving an int among the strings would misread every value after it.
     */
    private void readFromParcel(Parcel in) {
        invitationGroupId = in.readString();
        invitationFcid = in.readString();
        invitationNickname = in.readString();
        invitationGroupName = in.readString();
        invitationGroupExplain = in.readString();
        invitationInterest1Id = in.readString();
        selectedGroupId = in.readString();
        isRead = in.readString();
        isDeleted = in.readString();
        sendTime = in.readInt();
        insertTime = in.readInt();
        ownerId = in.readString();
        type = in.readInt();
    }

    @Override
    public int describeContents() {
        // Nothing written here is a file descriptor, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match readFromParcel. Null strings survive the round trip, because
        // writeString and readString both handle null.
        dest.writeString(invitationGroupId);
        dest.writeString(invitationFcid);
        dest.writeString(invitationNickname);
        dest.writeString(invitationGroupName);
        dest.writeString(invitationGroupExplain);
        dest.writeString(invitationInterest1Id);
        dest.writeString(selectedGroupId);
        dest.writeString(isRead);
        dest.writeString(isDeleted);
        dest.writeInt(sendTime);
        dest.writeInt(insertTime);
        dest.writeString(ownerId);
        dest.writeInt(type);
    }

    /**
     * Parcelable needs this static CREATOR so Android can rebuild instances through the Parcel
     * constructor, and arrays of them through newArray.
     */
    public static final Creator<FCRecvInvite> CREATOR = new Creator<FCRecvInvite>() {
        public FCRecvInvite createFromParcel(Parcel in) {
            return new FCRecvInvite(in);
        }

        public FCRecvInvite[] newArray(int size) {
            return new FCRecvInvite[size];
        }

    };
    ////////////////////////// Parcelable

    public String toString() {
        // Lists every field as name = value, in parcel order; null fields appear as the text null.
        String ret;
        ret = "invitationGroupId = " + invitationGroupId;
        ret += ", invitationFcid = " + invitationFcid;
        ret += ", invitationNickname = " + invitationNickname;
        ret += ", invitationGroupName = " + invitationGroupName;
        ret += ", invitationGroupExplain = " + invitationGroupExplain;
        ret += ", invitationInterest1Id = " + invitationInterest1Id;
        ret += ", selectedGroupId = " + selectedGroupId;
        ret += ", isRead = " + isRead;
        ret += ", isDeleted = " + isDeleted;
        ret += ", sendTime = " + sendTime;
        ret += ", insertTime = " + insertTime;
        ret += ", ownerId = " + ownerId;
        ret += ", type = " + type;
        return ret;
    }
}
