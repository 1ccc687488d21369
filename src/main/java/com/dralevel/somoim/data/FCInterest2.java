/*
 * Holds one interest2 entry (id, name, parent interest1 id, type, number and a display flag) and
 * moves it between four forms: cursor rows and ContentValues under the COL_ names, JSON under the
 * JSON_ keys (read either from a JSONObject or field by field from a streaming Jackson parser),
 * and Android Parcels. Static helpers read stored entries through DBInterest2Helper and
 * DBGroupInterestHelper to build name strings, and they check and compare ids. As a Chip, the
 * entry shows its name as its text.
 */
package com.dralevel.somoim.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.dralevel.somoim.abstraction.FCBaseData;
import com.dralevel.somoim.database.DBGroupInterestHelper;
import com.dralevel.somoim.database.DBInterest2Helper;
import com.dralevel.somoim.helper.FCLog;
import com.dralevel.somoim.view.chipview.Chip;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class FCInterest2 extends FCBaseData implements Parcelable, Chip {
    public String interest2Id;

    public String name;

    public String interest1Id;

    public int type;

    public int number;

    /**
     * Kept as a string flag rather than a boolean; makeAllInterest2 sets it to "Y".
     */
    public String isDisplay;

    // 선택한 관심사
    public final static int SELECT_INTEREST2            = 1;

    // 선택한 직업
    public final static int SELECT_JOB                  = 2;

    public final static int MAX_GROUP_FOR_WORKNETWORKING1 = 1;

    public final static int MAX_GROUP_FOR_WORKNETWORKING2 = 1;

    public final static int MAX_GROUP_FOR_WORKNETWORKING3 = 2;

    public final static int MAX_MYINFO_FOR_WORKNETWORKING1 = 2;

    public final static int MAX_MYINFO_FOR_WORKNETWORKING2 = 2;

    public final static int MAX_MYINFO_FOR_WORKNETWORKING3 = 3;

    public FCInterest2() {

    }

    public FCInterest2(Cursor cursor) {
        initWithCursor(cursor);
    }

    /**
     * Each column is read only if the cursor's projection contains it (getColumnIndex returns -1
     * otherwise), so a partial query leaves the other fields at their previous values. A null
     * cursor changes nothing.
     */
    public void initWithCursor(Cursor cursor) {
        if (cursor != null) {
            int index;
            if ((index = cursor.getColumnIndex(COL_INTEREST2_ID)) >= 0)
                interest2Id = cursor.getString(index);
            if ((index = cursor.getColumnIndex(COL_INTEREST1_ID)) >= 0)
                interest1Id = cursor.getString(index);
            if ((index = cursor.getColumnIndex(COL_NAME)) >= 0)
                name = cursor.getString(index);
            if ((index = cursor.getColumnIndex(COL_TYPE)) >= 0)
                type = cursor.getInt(index);
            if ((index = cursor.getColumnIndex(COL_NUMBER)) >= 0)
                number = cursor.getInt(index);
            if ((index = cursor.getColumnIndex(COL_IS_DISPLAY)) >= 0)
                isDisplay = cursor.getString(index);
        }
    }

    /**
     * Chip text is the plain name, so an entry with a null name gives null text.
     */
    public String getText() {
        return name;
    }

    /**
     * Joins the names of every interest2 linked to the group. For example, stored names "A" and
     * "B" with separator ", " give "A, B". A group with no links gives "".
     */
    public static String getGroupInterest2Names(String groupId, String separator) {
        String names = "";
        try {
            for (FCGroupInterest groupInterest : DBGroupInterestHelper.getGroupInterests(groupId)) {
                FCInterest2 interest2 = DBInterest2Helper.getInterest2(groupInterest.interest2Id);
                // Links whose interest2 is not stored, or has no name, are skipped entirely, so
                // they add no stray separator.
                if (interest2 != null && interest2.name != null) {
                    // The separator goes only between names, never before the first one.
                    if (names.length() > 0)
                        names += separator;
                    names += interest2.name;
                }
            }
        } catch (Exception ex) {
            FCLog.exLog(ex);
            // Any failure during the lookups throws away the names collected so far and returns ""
            // rather than a partial list.
            return "";
        }
        return names;
    }

    /**
     * An id counts as valid only when it is non-null and at least 5 characters long. The "N" id
     * from makeAllInterest2 is therefore not valid.
     */
    public static boolean isValidId(String id) {
        return (id != null && id.length() >= 5);
    }

    /**
     * Two ids are equal only if both pass isValidId and match exactly. So isEqual("N", "N") is
     * false, and so is comparing two null ids.
     */
    public static boolean isEqual(String id1, String id2) {
        return (FCInterest2.isValidId(id1) && FCInterest2.isValidId(id2) && id1.equals(id2));
    }
    
    /**
     * Builds an in-memory pseudo-entry with id "N" and name "전체" under the given interest1 id,
     * shown with isDisplay "Y". number is left at 0, and nothing is written to the database.
     */
    public static FCInterest2 makeAllInterest2(String interest1Id) {
        FCInterest2 interest2 = new FCInterest2();
        interest2.interest2Id = "N";
        interest2.name = "전체";
        interest2.interest1Id = interest1Id;
        interest2.type = 0;
        interest2.isDisplay = "Y";
        return interest2;
    }

    // / JSON
    public final static String JSON_INTEREST2_ID  = "id";

    public final static String JSON_NAME          = "name";

    public final static String JSON_INTEREST1_ID  = "it";

    public final static String JSON_TYPE          = "type";

    public final static String JSON_NUMBER        = "num";

    public final static String JSON_IS_DISPLAY    = "disp";

    // / DB
    public final static String COL_INTEREST2_ID  = "interest2_id";

    public final static String COL_NAME          = "name";

    public final static String COL_INTEREST1_ID  = "interest1_id";

    public final static String COL_TYPE          = "type";

    public final static String COL_NUMBER        = "number";

    public final static String COL_IS_DISPLAY    = "is_display";

    /**
     * A null id short-circuits to "" without touching the database. Every other id is passed
     * straight to DBInterest2Helper.
     */
    public static String getInterestNameById(String interestId) {
        if (interestId == null)
            return "";
        return DBInterest2Helper.getInterest2Name(interestId);
    }

    /**
     * Copies each key that is present and non-null into its field. When row is given, the same
     * value is also put under the matching COL_ column, so the object and the ContentValues stay
     * in step. Missing or null keys leave both the field and the row untouched. getInt throws
     * JSONException for type or number values that are not numeric.
     */
    public void initWithJSON(JSONObject jsonObj, ContentValues row) throws JSONException {
        if (!jsonObj.isNull(FCInterest2.JSON_INTEREST2_ID)) {
            interest2Id = jsonObj.getString(FCInterest2.JSON_INTEREST2_ID);
            if (row != null) {
                row.put(FCInterest2.COL_INTEREST2_ID, interest2Id);
            }
        }

        if (!jsonObj.isNull(FCInterest2.JSON_NAME)) {
            name = jsonObj.getString(FCInterest2.JSON_NAME);
            if (row != null) {
                row.put(FCInterest2.COL_NAME, name);
            }
        }

        if (!jsonObj.isNull(FCInterest2.JSON_INTEREST1_ID)) {
            interest1Id = jsonObj.getString(FCInterest2.JSON_INTEREST1_ID);
            if (row != null) {
                row.put(FCInterest2.COL_INTEREST1_ID, interest1Id);
            }
        }
        if (!jsonObj.isNull(FCInterest2.JSON_TYPE)) {
            type = jsonObj.getInt(FCInterest2.JSON_TYPE);
            if (row != null) {
                row.put(FCInterest2.COL_TYPE, type);
            }
        }
        if (!jsonObj.isNull(FCInterest2.JSON_NUMBER)) {
            number = jsonObj.getInt(FCInterest2.JSON_NUMBER);
            if (row != null) {
                row.put(FCInterest2.COL_NUMBER, number);
            }
        }
        if (!jsonObj.isNull(FCInterest2.JSON_IS_DISPLAY)) {
            isDisplay = jsonObj.getString(FCInterest2.JSON_IS_DISPLAY);
            if (row != null) {
                row.put(FCInterest2.COL_IS_DISPLAY, isDisplay);
            }
        }
        return;
    }

    /**
     * Fills row from the current fields so it can be stored under the COL_ columns. A null row is
     * only logged.
     */
    public void initRow(ContentValues row) {
        if (row == null) {
            FCLog.eLog("row is null error");
            return;
        }
        if (interest2Id != null)
            row.put(FCInterest2.COL_INTEREST2_ID, interest2Id);
        if (name != null)
            row.put(FCInterest2.COL_NAME, name);
        if (interest1Id != null)
            row.put(FCInterest2.COL_INTEREST1_ID, interest1Id);
        // type and number are primitives, so they are always written, as 0 when never set. The
        // string columns are written only when they are non-null.
        row.put(FCInterest2.COL_TYPE, type);
        row.put(FCInterest2.COL_NUMBER, number);
        if (isDisplay != null)
            row.put(FCInterest2.COL_IS_DISPLAY, isDisplay);
    }

    /**
     * Called once per JSON field, with the parser positioned on that field's value. Field names
     * not listed here are ignored.
     */
    @Override
    protected void parseField(JsonParser jParser, String fieldName) throws JsonParseException, IOException {
        try {
            if (fieldName.equals(JSON_INTEREST2_ID)) {
                this.interest2Id = jParser.getText();
            } else if (fieldName.equals(JSON_NAME)) {
                this.name = jParser.getText();
            } else if (fieldName.equals(JSON_INTEREST1_ID)) {
                this.interest1Id = jParser.getText();
            } else if (fieldName.equals(JSON_TYPE)) {
                this.type = jParser.getIntValue();
            } else if (fieldName.equals(JSON_NUMBER)) {
                this.number = jParser.getIntValue();
            } else if (fieldName.equals(JSON_IS_DISPLAY)) {
                this.isDisplay = jParser.getText();
            }
        } catch (Exception ex) {
            // A value that cannot be read, such as a non-integer type, is logged and leaves that
            // field unchanged. Parsing of the other fields goes on.
            FCLog.exLog(ex);
        }
    }

    // Parcelable 인터페이스 (Intent data 전달용)

    @Override
    public int describeContents() {

        return 0;
    }

    public FCInterest2(Parcel parcel) {
        readFromParcel(parcel);
    }

    /**
     * Must read the fields in exactly the order writeToParcel writes them: string, string, string,
     * int, int, string. Any change to one side has to be made to the other as well.
     */
    private void readFromParcel(Parcel parcel) {
        interest2Id = parcel.readString();
        name = parcel.readString();
        interest1Id = parcel.readString();
        type = parcel.readInt();
        number = parcel.readInt();
        isDisplay = parcel.readString();
    }

    /**
     * Null strings survive the round trip, because Parcel's writeString and readString carry null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(interest2Id);
        dest.writeString(name);
        dest.writeString(interest1Id);
        dest.writeInt(type);
        dest.writeInt(number);
        dest.writeString(isDisplay);
    }

    /**
     * Lets Android rebuild instances, and typed arrays of them, from a Parcel, through the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<FCInterest2> CREATOR = new Parcelable.Creator<FCInterest2>() {
        public FCInterest2 createFromParcel(Parcel source) {
            return new FCInterest2(source);
        }

        public FCInterest2[] newArray(int size) {
            return new FCInterest2[size];
        }
    };

    // for log
    @Override
    public String toString() {
        // Every entry, the first included, is prefixed with the separator, so the text starts with
        // ", ".
        String str = "", separator = ", ";
        str += separator + "interest2Id = " + interest2Id;
        str += separator + "name = " + name;
        str += separator + "interest1Id = " + interest1Id;
        str += separator + "type = " + type;
        str += separator + "number = " + number;
        str += separator + "isDisplay = " + isDisplay;
        return str;
    }

}
