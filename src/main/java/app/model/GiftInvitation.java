/*
 * Holds one gift invitation record. fillFromJson fills it field by field from a server JSON
 * object, and writeToParcel with CREATOR carries it between Android components as a Parcelable.
 * Strings and ints are copied one to one with no validation. A field whose key is absent keeps its
 * previous value, or the Java default of null or 0 on a new object.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.check.MiscUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class GiftInvitation extends MiscUtils implements Parcelable {
    public String giverFcid;
    public String friendPhoneNum;
    public int inviteTime;
    public String isUsing;
    public String rewardItemId;
    public int friendJoinTime;
    public String isFriendJoin;
    public int giverJoinMonth;
    public int giverJoinWeek;
    public int smsCountType;
    public String smsMsgType;

    /**
     * Every key is optional. JSONObject.isNull is true both for a missing key and for an explicit
     * JSON null, so such a field is left as it was, not cleared. getInt also accepts a numeric
     * string. A value that cannot be read as an int throws JSONException and stops the fill
     * part-way, with the earlier fields already set.
     */
    public void fillFromJson (JSONObject reader) throws JSONException {
        String key;
        key = "gfcid";
        if (!reader.isNull(key)) {
            this.giverFcid = reader.getString(key);
        }
        key = "fpn";
        if (!reader.isNull(key)) {
            this.friendPhoneNum = reader.getString(key);
        }
        key = "inv_t";
        if (!reader.isNull(key)) {
            this.inviteTime = reader.getInt(key);
        }
        key = "usc";
        if (!reader.isNull(key)) {
            this.isUsing = reader.getString(key);
        }
        key = "riid";
        if (!reader.isNull(key)) {
            this.rewardItemId = reader.getString(key);
        }
        key = "fj_t";
        if (!reader.isNull(key)) {
            this.friendJoinTime = reader.getInt(key);
        }
        key = "ifj";
        if (!reader.isNull(key)) {
            this.isFriendJoin = reader.getString(key);
        }
        key = "gjm";
        if (!reader.isNull(key)) {
            this.giverJoinMonth = reader.getInt(key);
        }
        key = "gjw";
        if (!reader.isNull(key)) {
            this.giverJoinWeek = reader.getInt(key);
        }
        key = "sct";
        if (!reader.isNull(key)) {
            this.smsCountType = reader.getInt(key);
        }
        key = "smt";
        if (!reader.isNull(key)) {
            this.smsMsgType = reader.getString(key);
        }
    }

    public String toString () {
        String result = "";
        result += "giverFcid = " + this.giverFcid;
        result += ", friendPhoneNum = " + this.friendPhoneNum;
        result += ", inviteTime = " + this.inviteTime;
        result += ", isUsing = " + this.isUsing;
        result += ", rewardItemId = " + this.rewardItemId;
        result += ", friendJoinTime = " + this.friendJoinTime;
        result += ", isFriendJoin = " + this.isFriendJoin;
        result += ", giverJoinMonth = " + this.giverJoinMonth;
        result += ", giverJoinWeek = " + this.giverJoinWeek;
        result += ", smsCountType = " + this.smsCountType;
        result += ", smsMsgType = " + this.smsMsgType;
        return result;
    }

    public int describeContents () {
        return 0;
    }

    /**
     * Writes eleven values in a fixed sequence of strings and ints. Whatever reads this parcel
     * through CREATOR must read them back in exactly the same order and types. A field added or
     * moved here needs the matching change on the reading side, or every later value lands in the
     * wrong field.
     */
    public void writeToParcel (Parcel parcel, int flags) {
        parcel.writeString(this.giverFcid);
        parcel.writeString(this.friendPhoneNum);
        parcel.writeInt(this.inviteTime);
        parcel.writeString(this.isUsing);
        parcel.writeString(this.rewardItemId);
        parcel.writeInt(this.friendJoinTime);
        parcel.writeString(this.isFriendJoin);
        parcel.writeInt(this.giverJoinMonth);
        parcel.writeInt(this.giverJoinWeek);
        parcel.writeInt(this.smsCountType);
        parcel.writeString(this.smsMsgType);
    }

    public static final Parcelable.Creator<GiftInvitation> CREATOR = new ParcelCreator(2);
}
