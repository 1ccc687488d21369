/*
 * Holds one ban entry for a user in a group: group and user ids, the manager id, ban time, reason
 * and rejoin settings. It is filled either from a JSONObject through initWithJSON or from a
 * Jackson stream through parseField, both using the same short keys ("gid", "fcid", "maid", "b_t",
 * "why", "perm", "rej"). It travels between Android components as a Parcel whose read and write
 * order must match field for field.
 */
package com.dralevel.somoim.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.dralevel.somoim.abstraction.FCBaseData;
import com.dralevel.somoim.helper.FCLog;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class FCBannedUser extends FCBaseData implements Parcelable {
    public String groupId;
    public String fcid;
    public String managerId;
    public int banTime;
    public String banReason;
    public String permitRejoin; // 차단 해재시 다시 모임에 가입 가능한지 여부
    public int rejoin;

    /**
     * True only when the base class's isY check accepts permitRejoin.
     */
    public boolean isPermitRejoin() {
        return isY(permitRejoin);
    }

    /**
     * Only keys present with non-null values are copied, so missing ones keep their defaults: null
     * for the strings, 0 for banTime and rejoin.
     */
    public void initWithJSON(JSONObject json) throws JSONException {
        if (!json.isNull("gid")) groupId = json.getString("gid"); // groupId, 02
        if (!json.isNull("fcid")) fcid = json.getString("fcid"); // fcid, 03
        if (!json.isNull("maid")) managerId = json.getString("maid"); // managerId, 04
        if (!json.isNull("b_t")) banTime = json.getInt("b_t"); // banTime, 05
        if (!json.isNull("why")) banReason = json.getString("why"); // banReason, 06
        if (!json.isNull("perm")) permitRejoin = json.getString("perm"); // permitRejoin, 07
        if (!json.isNull("rej")) rejoin = json.getInt("rej"); // rejoin, 08
    }

    // Jackson Parser
    protected void parseField(JsonParser jp, String fieldName) throws JsonParseException, IOException {
        try {
            // Unknown keys are ignored; a failing read is logged and leaves that field unchanged.
            if (fieldName.equals("gid")) groupId = jp.getText();
            else if (fieldName.equals("fcid")) fcid = jp.getText();
            else if (fieldName.equals("maid")) managerId = jp.getText();
            else if (fieldName.equals("b_t")) banTime = jp.getIntValue();
            else if (fieldName.equals("why")) banReason = jp.getText();
            else if (fieldName.equals("perm")) permitRejoin = jp.getText();
            else if (fieldName.equals("rej")) rejoin = jp.getIntValue();
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    // Parcelable
    @Override
    public int describeContents() {
        return 0;
    }
    public static final Parcelable.Creator<FCBannedUser> CREATOR = new Parcelable.Creator<FCBannedUser>() {
        public FCBannedUser createFromParcel(Parcel in) {
            return new FCBannedUser(in);
        }
        public FCBannedUser[] newArray(int size) {
            return new FCBannedUser[size];
        }
    };
    public FCBannedUser() {
        super();
    }
    /**
     * Does not run the no-argument constructor; every field comes from the parcel.
     */
    public FCBannedUser(Parcel in) {
        readFromParcel(in);
    }
    private void readFromParcel(Parcel in) {
        // Order must match writeToParcel exactly, since Parcel values are read by position.
        groupId = in.readString();
        fcid = in.readString();
        managerId = in.readString();
        banTime = in.readInt();
        banReason = in.readString();
        permitRejoin = in.readString();
        rejoin = in.readInt();
    }
    @Override
    public void writeToParcel(Parcel out, int arg1) {
        out.writeString(groupId);
        out.writeString(fcid);
        out.writeString(managerId);
        out.writeInt(banTime);
        out.writeString(banReason);
        out.writeString(permitRejoin);
        out.writeInt(rejoin);
    }

    public String toString() {
        String data = "";
        data += ", groupId = " + groupId;
        data += ", fcid = " + fcid;
        data += ", managerId = " + managerId;
        data += ", banTime = " + banTime;
        data += ", banReason = " + banReason;
        data += ", permitRejoin = " + permitRejoin;
        data += ", rejoin = " + rejoin;
        return data;
    }
}
