/*
 * Models a group invitation that reaches the app three ways: from a Uri's query parameters through
 * fromUri, from a server JSON object through fillFromJson, or from a database row through the
 * Cursor constructor. fromUri and fillFromJson both build ContentValues keyed by the same column
 * names the Cursor constructor reads. Both stamp insert_time with the current time from SomoimUtil
 * when they parse. toGroupSummary projects the group-describing fields into a MoimGroup, and the
 * object also travels between components as a Parcelable.
 */
package app.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import app.check.MiscUtils;
import app.util.SomoimUtil;

import org.json.JSONException;
import org.json.JSONObject;

public final class GroupInvitation extends MiscUtils implements Parcelable {
    public String invitationGroupId;
    public String invitationFcid;
    public String invitationNickname;
    public String invitationGroupName;
    public String invitationGroupExplain;
    public String invitationInterest1Id;
    public String selectedGroupId;
    public String isRead;
    public String isDeleted;
    public int sendTime;
    public int insertTime;
    public String ownerId;
    public int type;

    public GroupInvitation () {
    }

    /**
     * Reads each column only if the cursor's projection contains it, since getColumnIndex returns
     * -1 otherwise. A partial query still builds an object, with the unselected fields left null
     * or 0. The cursor must already be positioned on a row; this constructor does not move it.
     */
    public GroupInvitation (Cursor cursor) {
        int columnIndex;
        columnIndex = cursor.getColumnIndex("invitation_group_id");
        if (columnIndex >= 0) {
            this.invitationGroupId = cursor.getString(columnIndex);
        }
        columnIndex = cursor.getColumnIndex("invitation_fcid");
        if (columnIndex >= 0) {
            this.invitationFcid = cursor.getString(columnIndex);
        }
        columnIndex = cursor.getColumnIndex("invitation_nickname");
        if (columnIndex >= 0) {
            this.invitationNickname = cursor.getString(columnIndex);
        }
        columnIndex = cursor.getColumnIndex("invitation_group_name");
        if (columnIndex >= 0) {
            this.invitationGroupName = cursor.getString(columnIndex);
        }
        columnIndex = cursor.getColumnIndex("invitation_group_explain");
        if (columnIndex >= 0) {
            this.invitationGroupExplain = cursor.getString(columnIndex);
        }
        columnIndex = cursor.getColumnIndex("invitation_interest1_id");
        if (columnIndex >= 0) {
            this.invitationInterest1Id = cursor.getString(columnIndex);
        }
        columnIndex = cursor.getColumnIndex("selected_group_id");
        if (columnIndex >= 0) {
            this.selectedGroupId = cursor.getString(columnIndex);
        }
        columnIndex = cursor.getColumnIndex("is_read");
        if (columnIndex >= 0) {
            this.isRead = cursor.getString(columnIndex);
        }
        columnIndex = cursor.getColumnIndex("is_deleted");
        if (columnIndex >= 0) {
            this.isDeleted = cursor.getString(columnIndex);
        }
        columnIndex = cursor.getColumnIndex("send_time");
        if (columnIndex >= 0) {
            this.sendTime = cursor.getInt(columnIndex);
        }
        columnIndex = cursor.getColumnIndex("insert_time");
        if (columnIndex >= 0) {
            this.insertTime = cursor.getInt(columnIndex);
        }
        columnIndex = cursor.getColumnIndex("owner_id");
        if (columnIndex >= 0) {
            this.ownerId = cursor.getString(columnIndex);
        }
        columnIndex = cursor.getColumnIndex("type");
        if (columnIndex >= 0) {
            this.type = cursor.getInt(columnIndex);
        }
    }

    /**
     * Turns invitation Uri parameters into a row for insertion. gid is always put, so when it is
     * absent the row carries a null group id; every other parameter is added only when present.
     * s_t goes through Integer.parseInt, so a non-numeric value throws NumberFormatException out
     * of this method. type is fixed to 1 for rows built here. For example, a Uri with gid and
     * s_t=100 yields invitation_group_id, send_time 100, the current insert_time and type 1.
     */
    public static ContentValues fromUri (Uri uri) {
        String param;
        ContentValues values = new ContentValues();
        param = uri.getQueryParameter("gid");
        values.put("invitation_group_id", param);
        param = uri.getQueryParameter("sid");
        if (param != null) {
            values.put("invitation_fcid", param);
        }
        param = uri.getQueryParameter("sn");
        if (param != null) {
            values.put("invitation_nickname", param);
        }
        param = uri.getQueryParameter("sgid");
        if (param != null) {
            values.put("selected_group_id", param);
        }
        param = uri.getQueryParameter("it");
        if (param != null) {
            values.put("invitation_interest1_id", param);
        }
        param = uri.getQueryParameter("gn");
        if (param != null) {
            values.put("invitation_group_name", param);
        }
        param = uri.getQueryParameter("ge");
        if (param != null) {
            values.put("invitation_group_explain", param);
        }
        param = uri.getQueryParameter("s_t");
        if (param != null) {
            values.put("send_time", Integer.parseInt(param));
        }
        int now = SomoimUtil.nowTimeInt();
        values.put("insert_time", now);
        values.put("type", 1);
        return values;
    }

    /**
     * Sets each field from its JSON key. When values is non-null, it also mirrors the field into
     * the same column name fromUri uses, so one call fills this object and prepares a row; pass
     * null to fill only the object. A missing or null key leaves both the field and the row
     * untouched. Unlike fromUri, it reads oid into owner_id and never sets type, is_read or
     * is_deleted. A JSONException from an unreadable value stops it after earlier fields are
     * already written to both.
     */
    public void fillFromJson (JSONObject reader, ContentValues values) throws JSONException {
        String key;
        key = "gid";
        if (!reader.isNull(key)) {
            this.invitationGroupId = reader.getString(key);
            if (values != null) {
                values.put("invitation_group_id", this.invitationGroupId);
            }
        }
        key = "sid";
        if (!reader.isNull(key)) {
            this.invitationFcid = reader.getString(key);
            if (values != null) {
                values.put("invitation_fcid", this.invitationFcid);
            }
        }
        key = "it";
        if (!reader.isNull(key)) {
            this.invitationInterest1Id = reader.getString(key);
            if (values != null) {
                values.put("invitation_interest1_id", this.invitationInterest1Id);
            }
        }
        key = "sn";
        if (!reader.isNull(key)) {
            this.invitationNickname = reader.getString(key);
            if (values != null) {
                values.put("invitation_nickname", this.invitationNickname);
            }
        }
        key = "gn";
        if (!reader.isNull(key)) {
            this.invitationGroupName = reader.getString(key);
            if (values != null) {
                values.put("invitation_group_name", this.invitationGroupName);
            }
        }
        key = "ge";
        if (!reader.isNull(key)) {
            this.invitationGroupExplain = reader.getString(key);
            if (values != null) {
                values.put("invitation_group_explain", this.invitationGroupExplain);
            }
        }
        key = "sgid";
        if (!reader.isNull(key)) {
            this.selectedGroupId = reader.getString(key);
            if (values != null) {
                values.put("selected_group_id", this.selectedGroupId);
            }
        }
        key = "oid";
        if (!reader.isNull(key)) {
            this.ownerId = reader.getString(key);
            if (values != null) {
                values.put("owner_id", this.ownerId);
            }
        }
        key = "s_t";
        if (!reader.isNull(key)) {
            this.sendTime = reader.getInt(key);
            if (values != null) {
                values.put("send_time", this.sendTime);
            }
        }
        // insert_time is stamped every time with the current time, not taken from the JSON.
        // Parsing the same payload again later gives a different value.
        int now = SomoimUtil.nowTimeInt();
        this.insertTime = now;
        if (values != null) {
            values.put("insert_time", now);
        }
    }

    /**
     * Copies only the group id, interest, name, explanation and owner into a new MoimGroup. The
     * inviter, selection, read state and times are not carried over, so a caller that needs them
     * must keep this invitation.
     */
    public MoimGroup toGroupSummary () {
        MoimGroup groupSummary = new MoimGroup();
        groupSummary.groupId = this.invitationGroupId;
        groupSummary.interest1Id = this.invitationInterest1Id;
        groupSummary.groupName = this.invitationGroupName;
        groupSummary.groupExplain = this.invitationGroupExplain;
        groupSummary.ownerId = this.ownerId;
        return groupSummary;
    }

    public String toString () {
        String result = "";
        result += "invitationGroupId = " + this.invitationGroupId;
        result += ", invitationFcid = " + this.invitationFcid;
        result += ", invitationNickname = " + this.invitationNickname;
        result += ", invitationGroupName = " + this.invitationGroupName;
        result += ", invitationGroupExplain = " + this.invitationGroupExplain;
        result += ", invitationInterest1Id = " + this.invitationInterest1Id;
        result += ", selectedGroupId = " + this.selectedGroupId;
        result += ", isRead = " + this.isRead;
        result += ", isDeleted = " + this.isDeleted;
        result += ", sendTime = " + this.sendTime;
        result += ", insertTime = " + this.insertTime;
        result += ", ownerId = " + this.ownerId;
        result += ", type = " + this.type;
        return result;
    }

    public int describeContents () {
        return 0;
    }

    /**
     * Writes thirteen values in a fixed order of strings and ints. The reader behind CREATOR must
     * consume them in the same sequence, so adding or reordering a field here needs the matching
     * change there.
     */
    public void writeToParcel (Parcel parcel, int flags) {
        parcel.writeString(this.invitationGroupId);
        parcel.writeString(this.invitationFcid);
        parcel.writeString(this.invitationNickname);
        parcel.writeString(this.invitationGroupName);
        parcel.writeString(this.invitationGroupExplain);
        parcel.writeString(this.invitationInterest1Id);
        parcel.writeString(this.selectedGroupId);
        parcel.writeString(this.isRead);
        parcel.writeString(this.isDeleted);
        parcel.writeInt(this.sendTime);
        parcel.writeInt(this.insertTime);
        parcel.writeString(this.ownerId);
        parcel.writeInt(this.type);
    }

    public static final Parcelable.Creator<GroupInvitation> CREATOR = new ParcelCreator(23);
}
