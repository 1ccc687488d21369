/*
 * Holds one member-interest record and converts it between five forms: a database Cursor, a
 * ContentValues row, an org.json JSONObject, a streaming Jackson parser and an Android Parcel.
 * Each field is paired with a column name and a short JSON key. initWithJSON can fill the fields
 * and a ContentValues row in one pass, ready for a database write. initRow builds a row from the
 * current field values instead. writeToParcel and readFromParcel must handle the fields in the
 * same order for CREATOR to rebuild an equal object.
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

public class FCMemberInterest extends FCBaseData implements Parcelable {

    /**
     * Column names used by initWithCursor, by initRow and by the row that initWithJSON fills; each
     * field has exactly one column.
     */
    private final String COL_PK_ID = "pk_id";
    private final String COL_MEMBER_ID = "member_id";
    private final String COL_INTEREST1_ID = "interest1_id";
    private final String COL_INTEREST2_ID = "interest2_id";
    private final String COL_TYPE = "type";
    private final String COL_INTEREST2_NAME = "interest2_name";
    private final String COL_TOTAL_SELECT_COUNT = "total_select_count";
    private final String COL_AGE_LINE = "age_line";
    private final String COL_LOCAL1_ID = "local1_id";
    private final String COL_LOCAL2_ID = "local2_id";
    private final String COL_RECENT_REFRESH_TIME = "recent_refresh_time";

    /**
     * Short wire keys read by initWithJSON and parseField and written by toJSONObject; only
     * JSON_TYPE shares its text with its column name.
     */
    private final String JSON_PK_ID = "id";
    private final String JSON_MEMBER_ID = "mid";
    private final String JSON_INTEREST1_ID = "it";
    private final String JSON_INTEREST2_ID = "it2";
    private final String JSON_TYPE = "type";
    private final String JSON_INTEREST2_NAME = "name";
    private final String JSON_TOTAL_SELECT_COUNT = "tsc";
    private final String JSON_AGE_LINE = "al";
    private final String JSON_LOCAL1_ID = "loc";
    private final String JSON_LOCAL2_ID = "loc2";
    private final String JSON_RECENT_REFRESH_TIME = "rr_t";

    public String pkId;
    public String memberId;
    public String interest1Id;
    public String interest2Id;
    /**
     * The int fields start at 0 and have no unset state, so initRow writes 0 as if it were a real
     * value.
     */
    public int type;
    public String interest2Name;
    public int totalSelectCount;
    public int ageLine;
    public String local1Id;
    public String local2Id;
    public int recentRefreshTime;

    public FCMemberInterest() {
    }

    public FCMemberInterest(Cursor cursor) {
        initWithCursor(cursor);
    }

    @Override
    public void initWithCursor(Cursor cursor) {

        // A null cursor leaves every field at its current value.
        if (cursor == null) {
            return;
        }

        int nIndex;

        // The cursor must already be on a row; getColumnIndex returns -1 for a column missing from
        // the projection, so that field keeps its previous value rather than failing.
        nIndex = cursor.getColumnIndex(COL_PK_ID);
        if (nIndex >= 0) {
            pkId = cursor.getString(nIndex);
        }

        nIndex = cursor.getColumnIndex(COL_MEMBER_ID);
        if (nIndex >= 0) {
            memberId = cursor.getString(nIndex);
        }

        nIndex = cursor.getColumnIndex(COL_INTEREST1_ID);
        if (nIndex >= 0) {
            interest1Id = cursor.getString(nIndex);
        }

        nIndex = cursor.getColumnIndex(COL_INTEREST2_ID);
        if (nIndex >= 0) {
            interest2Id = cursor.getString(nIndex);
        }

        nIndex = cursor.getColumnIndex(COL_TYPE);
        if (nIndex >= 0) {
            type = cursor.getInt(nIndex);
        }

        nIndex = cursor.getColumnIndex(COL_INTEREST2_NAME);
        if (nIndex >= 0) {
            interest2Name = cursor.getString(nIndex);
        }

        nIndex = cursor.getColumnIndex(COL_TOTAL_SELECT_COUNT);
        if (nIndex >= 0) {
            totalSelectCount = cursor.getInt(nIndex);
        }

        nIndex = cursor.getColumnIndex(COL_AGE_LINE);
        if (nIndex >= 0) {
            ageLine = cursor.getInt(nIndex);
        }

        nIndex = cursor.getColumnIndex(COL_LOCAL1_ID);
        if (nIndex >= 0) {
            local1Id = cursor.getString(nIndex);
        }

        nIndex = cursor.getColumnIndex(COL_LOCAL2_ID);
        if (nIndex >= 0) {
            local2Id = cursor.getString(nIndex);
        }

        nIndex = cursor.getColumnIndex(COL_RECENT_REFRESH_TIME);
        if (nIndex >= 0) {
            recentRefreshTime = cursor.getInt(nIndex);
        }
    }

    /**
     * Because JSONObject.put with a null value removes the name, a null String field produces no
     * key at all, e.g. interest2Name == null yields no "name" entry.
     */
    public JSONObject toJSONObject() throws JSONException {

        JSONObject jsonObject = new JSONObject();

        jsonObject.put(JSON_PK_ID, pkId);
        jsonObject.put(JSON_MEMBER_ID, memberId);
        jsonObject.put(JSON_INTEREST1_ID, interest1Id);
        jsonObject.put(JSON_INTEREST2_ID, interest2Id);
        jsonObject.put(JSON_TYPE, type);
        jsonObject.put(JSON_INTEREST2_NAME, interest2Name);
        jsonObject.put(JSON_TOTAL_SELECT_COUNT, totalSelectCount);
        jsonObject.put(JSON_AGE_LINE, ageLine);
        jsonObject.put(JSON_LOCAL1_ID, local1Id);
        jsonObject.put(JSON_LOCAL2_ID, local2Id);

        return jsonObject;
    }

    /**
     * Fills fields from jsonObj and, when row is non-null, mirrors each accepted value into row
     * under its column name. isNull is true both for a missing key and for an explicit JSON null,
     * so such fields keep their old values and get no row entry.
     */
    @Override
    public void initWithJSON(JSONObject jsonObj, ContentValues row)
            throws JSONException {

        if (!jsonObj.isNull(JSON_PK_ID)) {
            // getString also accepts a numeric value and returns its text, so an id sent as 42 is
            // stored as "42".
            pkId = jsonObj.getString(JSON_PK_ID);
            if (row != null) {
                row.put(COL_PK_ID, pkId);
            }
        }

        if (!jsonObj.isNull(JSON_MEMBER_ID)) {
            memberId = jsonObj.getString(JSON_MEMBER_ID);
            if (row != null) {
                row.put(COL_MEMBER_ID, memberId);
            }
        }

        if (!jsonObj.isNull(JSON_INTEREST1_ID)) {
            interest1Id = jsonObj.getString(JSON_INTEREST1_ID);
            if (row != null) {
                row.put(COL_INTEREST1_ID, interest1Id);
            }
        }

        if (!jsonObj.isNull(JSON_INTEREST2_ID)) {
            interest2Id = jsonObj.getString(JSON_INTEREST2_ID);
            if (row != null) {
                row.put(COL_INTEREST2_ID, interest2Id);
            }
        }

        if (!jsonObj.isNull(JSON_TYPE)) {
            // getInt accepts numeric strings such as "3" but throws JSONException for non-numeric
            // text, which stops the method; fields already assigned above stay set.
            type = jsonObj.getInt(JSON_TYPE);
            if (row != null) {
                row.put(COL_TYPE, type);
            }
        }

        if (!jsonObj.isNull(JSON_INTEREST2_NAME)) {
            interest2Name = jsonObj.getString(JSON_INTEREST2_NAME);
            if (row != null) {
                row.put(COL_INTEREST2_NAME, interest2Name);
            }
        }

        if (!jsonObj.isNull(JSON_TOTAL_SELECT_COUNT)) {
            totalSelectCount = jsonObj.getInt(JSON_TOTAL_SELECT_COUNT);
            if (row != null) {
                row.put(COL_TOTAL_SELECT_COUNT, totalSelectCount);
            }
        }

        if (!jsonObj.isNull(JSON_AGE_LINE)) {
            ageLine = jsonObj.getInt(JSON_AGE_LINE);
            if (row != null) {
                row.put(COL_AGE_LINE, ageLine);
            }
        }

        if (!jsonObj.isNull(JSON_LOCAL1_ID)) {
            local1Id = jsonObj.getString(JSON_LOCAL1_ID);
            if (row != null) {
                row.put(COL_LOCAL1_ID, local1Id);
            }
        }

        if (!jsonObj.isNull(JSON_LOCAL2_ID)) {
            local2Id = jsonObj.getString(JSON_LOCAL2_ID);
            if (row != null) {
                row.put(COL_LOCAL2_ID, local2Id);
            }
        }

        if (!jsonObj.isNull(JSON_RECENT_REFRESH_TIME)) {
            recentRefreshTime = jsonObj.getInt(JSON_RECENT_REFRESH_TIME);
            if (row != null) {
                row.put(COL_RECENT_REFRESH_TIME, recentRefreshTime);
            }
        }
    }

    /**
     * Copies the current state into row. Null Strings are skipped so the row has no key for them,
     * while type, totalSelectCount, ageLine and recentRefreshTime are always written, even when 0.
     */
    @Override
    public void initRow(ContentValues row) {

        // Logs the error and returns with nothing written.
        if (row == null) {
            FCLog.eLog("row is null error");
            return;
        }

        if (pkId != null) {
            row.put(COL_PK_ID, pkId);
        }

        if (memberId != null) {
            row.put(COL_MEMBER_ID, memberId);
        }

        if (interest1Id != null) {
            row.put(COL_INTEREST1_ID, interest1Id);
        }

        if (interest2Id != null) {
            row.put(COL_INTEREST2_ID, interest2Id);
        }

        row.put(COL_TYPE, type);

        if (interest2Name != null) {
            row.put(COL_INTEREST2_NAME, interest2Name);
        }

        row.put(COL_TOTAL_SELECT_COUNT, totalSelectCount);

        row.put(COL_AGE_LINE, ageLine);

        if (local1Id != null) {
            row.put(COL_LOCAL1_ID, local1Id);
        }

        if (local2Id != null) {
            row.put(COL_LOCAL2_ID, local2Id);
        }

        row.put(COL_RECENT_REFRESH_TIME, recentRefreshTime);

    }

    /**
     * Handles one field: the value is read from the parser's current token and stored in the field
     * whose JSON key matches field. Names that match no key are ignored.
     */
    @Override
    protected void parseField(JsonParser parser, String field) throws JsonParseException, IOException {

        try {

            if (field.equals(JSON_PK_ID)) {

                pkId = parser.getText();

            } else if (field.equals(JSON_MEMBER_ID)) {

                memberId = parser.getText();

            } else if (field.equals(JSON_INTEREST1_ID)) {

                interest1Id = parser.getText();

            } else if (field.equals(JSON_INTEREST2_ID)) {

                interest2Id = parser.getText();

            } else if (field.equals(JSON_TYPE)) {

                // getIntValue fails on a non-numeric token; the catch below handles it and the
                // field keeps its previous value.
                type = parser.getIntValue();

            } else if (field.equals(JSON_INTEREST2_NAME)) {

                interest2Name = parser.getText();

            } else if (field.equals(JSON_TOTAL_SELECT_COUNT)) {

                totalSelectCount = parser.getIntValue();

            } else if (field.equals(JSON_AGE_LINE)) {

                ageLine = parser.getIntValue();

            } else if (field.equals(JSON_LOCAL1_ID)) {

                local1Id = parser.getText();

            } else if (field.equals(JSON_LOCAL2_ID)) {

                local2Id = parser.getText();

            } else if (field.equals(JSON_RECENT_REFRESH_TIME)) {

                recentRefreshTime = parser.getIntValue();

            }

        } catch (Exception e) {
            // Any exception, including a null field name, is logged here and not rethrown.
            FCLog.exLog(e);
        }
    }

    /**
     * Used by CREATOR to rebuild an instance from a Parcel.
     */
    public FCMemberInterest(Parcel source) {
        readFromParcel(source);
    }

    /**
     * A Parcel carries no field names, so this order must match writeToParcel exactly; swapping
     * two readString calls would silently exchange values such as local1Id and local2Id.
     */
    private void readFromParcel(Parcel source) {
        pkId = source.readString();
        memberId = source.readString();
        interest1Id = source.readString();
        interest2Id = source.readString();
        type = source.readInt();
        interest2Name = source.readString();
        totalSelectCount = source.readInt();
        ageLine = source.readInt();
        local1Id = source.readString();
        local2Id = source.readString();
        recentRefreshTime = source.readInt();
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pkId);
        dest.writeString(memberId);
        dest.writeString(interest1Id);
        dest.writeString(interest2Id);
        dest.writeInt(type);
        dest.writeString(interest2Name);
        dest.writeInt(totalSelectCount);
        dest.writeInt(ageLine);
        dest.writeString(local1Id);
        dest.writeString(local2Id);
        dest.writeInt(recentRefreshTime);
    }

    /**
     * Factory that Parcelable requires for unmarshalling; createFromParcel delegates to the Parcel
     * constructor.
     */
    public static final Creator<FCMemberInterest> CREATOR
            = new Creator<FCMemberInterest>() {
        @Override
        public FCMemberInterest createFromParcel(Parcel in) {
            return new FCMemberInterest(in);
        }

        @Override
        public FCMemberInterest[] newArray(int size) {
            return new FCMemberInterest[size];
        }
    };

    @Override
    public String toString() {

        // Every entry is prefixed with ", ", so the result starts with a separator, e.g. ", pkId =
        // 7, memberId = null, ...".
        String cp = "";
        cp += ", pkId = " + pkId;
        cp += ", memberId = " + memberId;
        cp += ", interest1Id = " + interest1Id;
        cp += ", interest2Id = " + interest2Id;
        cp += ", type = " + type;
        cp += ", interest2Name = " + interest2Name;
        cp += ", totalSelectCount = " + totalSelectCount;
        cp += ", ageLine = " + ageLine;
        cp += ", local1Id = " + local1Id;
        cp += ", local2Id = " + local2Id;
        cp += ", recentRefreshTime = " + recentRefreshTime;
        return cp;
    }

}
