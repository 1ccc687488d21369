/*
 * Holds one member's trip period within a group category and moves it between four forms: a
 * database Cursor row, a JSONObject or a streaming Jackson parse using short keys, a ContentValues
 * row, and a Parcel. Column names are snake_case ("group_id", "my_start_day"), while JSON keys are
 * short ("gid", "st_d"). initWithJSON and initRow fill the same columns, and both add a "gid_fcid"
 * key built by createPK. The Parcel read and write methods share one fixed field order.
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

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class FCTripPeriod extends FCBaseData implements Parcelable {

    public String groupId;
    public String groupCategoryId;
    public String groupCategoryName;
    public String memberId;
    public int myStartDay;
    public int myEndDay;

    public FCTripPeriod() {}

    public FCTripPeriod(Cursor cursor) {
        initWithCursor(cursor);
    }

    /**
     * The cursor must already be positioned on a row. A column the cursor lacks gives
     * getColumnIndex below zero and is skipped, so a partial projection leaves those fields at
     * their earlier or default values.
     */
    public void initWithCursor(Cursor c) {
        if (c == null) return;

        int index;
        index = c.getColumnIndex("group_id");
        if (index >= 0) groupId = c.getString(index);

        index = c.getColumnIndex("group_category_id");
        if (index >= 0) groupCategoryId = c.getString(index);

        index = c.getColumnIndex("group_category_name");
        if (index >= 0) groupCategoryName = c.getString(index);

        index = c.getColumnIndex("member_id");
        if (index >= 0) memberId = c.getString(index);

        index = c.getColumnIndex("my_start_day");
        if (index >= 0) myStartDay = c.getInt(index);

        index = c.getColumnIndex("my_end_day");
        if (index >= 0) myEndDay = c.getInt(index);
     }

    /**
     * Joins groupId and memberId with no separator, so "g12" and "m7" give "g12m7". Returns null
     * if either id is null, and callers then leave out the "gid_fcid" column.
     */
    public String createPK() {
        String pk = null;
        if (groupId != null && memberId != null) {
            pk = groupId + memberId;
        }
        return pk;
    }

    /**
     * isNull is true both for an absent key and for a JSON null, so such fields keep their current
     * values and get no column. cv may be null to fill only the fields. getInt throws
     * JSONException for a non-numeric value, and any fields read before it stay set.
     */
    public void initWithJSON(JSONObject json, ContentValues cv) throws JSONException {
        if (!json.isNull("gid")) { groupId = json.getString("gid"); if (cv != null) cv.put("group_id", groupId); }
        if (!json.isNull("cat")) { groupCategoryId = json.getString("cat"); if (cv != null) cv.put("group_category_id", groupCategoryId); }
        if (!json.isNull("catn")) { groupCategoryName = json.getString("catn"); if (cv != null) cv.put("group_category_name", groupCategoryName); }
        if (!json.isNull("mid")) { memberId = json.getString("mid"); if (cv != null) cv.put("member_id", memberId); }
        if (!json.isNull("st_d")) { myStartDay = json.getInt("st_d"); if (cv != null) cv.put("my_start_day", myStartDay); }
        if (!json.isNull("end_d")) { myEndDay = json.getInt("end_d"); if (cv != null) cv.put("my_end_day", myEndDay); }

        // The key is added only when both ids are known at this point; either id may have been set
        // before this call rather than by it.
        if (cv != null) {
            String pk = createPK();
            if (pk != null) cv.put("gid_fcid", pk);
        }
    }

    /**
     * Null strings are left out of cv, but both day ints are always put, so a day that was never
     * set is written as 0.
     */
    public void initRow(ContentValues cv) {
        if (cv == null) return;

        if (groupId != null) cv.put("group_id", groupId);
        if (groupCategoryId != null) cv.put("group_category_id", groupCategoryId);
        if (groupCategoryName != null) cv.put("group_category_name", groupCategoryName);
        if (memberId != null) cv.put("member_id", memberId);
        cv.put("my_start_day", myStartDay);
        cv.put("my_end_day", myEndDay);

        String pk = createPK();
        if (pk != null) cv.put("gid_fcid", pk);
    }

    /**
     * Matches the field name against the same short keys used in initWithJSON and reads the
     * parser's current token. Unknown names are ignored. Any exception is logged and swallowed, so
     * the field keeps its old value.
     */
    @Override
    protected void parseField(JsonParser jp, String fieldName) throws JsonParseException, IOException {
        try {
            if (fieldName.equals("gid")) groupId = jp.getText();
            else if (fieldName.equals("cat")) groupCategoryId = jp.getText();
            else if (fieldName.equals("catn")) groupCategoryName = jp.getText();
            else if (fieldName.equals("mid")) memberId = jp.getText();
            else if (fieldName.equals("st_d")) myStartDay = jp.getIntValue();
            else if (fieldName.equals("end_d")) myEndDay = jp.getIntValue();

        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    //////////////////////////////////////////////
    //
    // Parcelable methods
    //
    //////////////////////////////////////////////

    public static final Parcelable.Creator<FCTripPeriod> CREATOR = new Parcelable.Creator<FCTripPeriod>() {
        public FCTripPeriod createFromParcel(Parcel in) {
            return new FCTripPeriod(in);
        }

        public FCTripPeriod[] newArray(int size) {
            return new FCTripPeriod[size];
        }
    };

    public FCTripPeriod(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Must read in exactly the order writeToParcel writes: four strings, then two ints.
     */
    private void readFromParcel(Parcel in) {
        groupId = in.readString();
        groupCategoryId = in.readString();
        groupCategoryName = in.readString();
        memberId = in.readString();
        myStartDay = in.readInt();
        myEndDay = in.readInt();
    }

    /**
     * Zero flags mean the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int arg1) {
        out.writeString(groupId);
        out.writeString(groupCategoryId);
        out.writeString(groupCategoryName);
        out.writeString(memberId);
        out.writeInt(myStartDay);
        out.writeInt(myEndDay);
    }



    public String toString() {
        String value = "";
        value += ", groupId = " + groupId;
        value += ", groupCategoryId = " + groupCategoryId;
        value += ", groupCategoryName = " + groupCategoryName;
        value += ", memberId = " + memberId;
        value += ", myStartDay = " + myStartDay;
        value += ", myEndDay = " + myEndDay;
        return value;
    }
}
