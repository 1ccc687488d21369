/*
 * Holds one member's membership in a group, filled from a database Cursor row, from streamed JSON
 * fields or from a JSONObject, and parceled as six fields. fromJson can also fill a ContentValues
 * using the same column names the Cursor constructor reads, so a row stored from those values
 * reads back into the same fields. When both groupId and memberId are set, fromJson also stores
 * their concatenation under gid_fcid.
 */
package app.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import app.check.MiscUtils;
import app.json.JsonReader;
import com.dralevel.somoim.helper.FCLog;

public final class GroupMembership extends MiscUtils implements Parcelable {

	public GroupMembership() {
		super();
	}

    public GroupMembership(Cursor cursor) {
        super();
		// getColumnIndex returns -1 for a column the cursor lacks, so each field is read only when
		// its column is present and otherwise keeps its default of null or 0.
		int groupIdCol = cursor.getColumnIndex("group_id");
		if (groupIdCol >= 0)
			groupId = cursor.getString(groupIdCol);
		int groupCategoryIdCol = cursor.getColumnIndex("group_category_id");
		if (groupCategoryIdCol >= 0)
			groupCategoryId = cursor.getString(groupCategoryIdCol);
		int groupCategoryNameCol = cursor.getColumnIndex("group_category_name");
		if (groupCategoryNameCol >= 0)
			groupCategoryName = cursor.getString(groupCategoryNameCol);
		int memberIdCol = cursor.getColumnIndex("member_id");
		if (memberIdCol >= 0)
			memberId = cursor.getString(memberIdCol);
		int startDayCol = cursor.getColumnIndex("my_start_day");
		if (startDayCol >= 0)
			myStartDay = cursor.getInt(startDayCol);
		int endDayCol = cursor.getColumnIndex("my_end_day");
		if (endDayCol >= 0)
			myEndDay = cursor.getInt(endDayCol);
    }

	@Override
	public void readJsonField(JsonReader reader, String name) {
        // Unknown names are ignored. A reader failure is logged and swallowed, leaving that field
        // unchanged.
        try {
            if (name.equals("gid")) {
                groupId = reader.nextString();
                return;
            }
            if (name.equals("cat")) {
                groupCategoryId = reader.nextString();
                return;
            }
            if (name.equals("catn")) {
                groupCategoryName = reader.nextString();
                return;
            }
            if (name.equals("mid")) {
                memberId = reader.nextString();
                return;
            }
            if (name.equals("st_d")) {
                myStartDay = reader.nextInt();
                return;
            }
            if (name.equals("end_d")) {
                myEndDay = reader.nextInt();
                return;
            }
        } catch (Exception ex) {
            FCLog.exLog(ex);
            return;
        }
	}

	public void fromJson(JSONObject json, ContentValues contentValues)
		throws JSONException {
		// Each present, non-null key sets its field and, when contentValues is not null, the
		// matching column. Absent keys add nothing to contentValues.
		if (json.isNull("gid") == false) {
			groupId = json.getString("gid");
            if (contentValues != null)
                contentValues.put("group_id", groupId);
		}
		if (json.isNull("cat") == false) {
			groupCategoryId = json.getString("cat");
            if (contentValues != null)
                contentValues.put("group_category_id", groupCategoryId);
		}
		if (json.isNull("catn") == false) {
			groupCategoryName = json.getString("catn");
            if (contentValues != null)
                contentValues.put("group_category_name", groupCategoryName);
		}
		if (json.isNull("mid") == false) {
			memberId = json.getString("mid");
            if (contentValues != null)
                contentValues.put("member_id", memberId);
		}
		if (json.isNull("st_d") == false) {
			myStartDay = json.getInt("st_d");
            if (contentValues != null)
                contentValues.put("my_start_day", myStartDay);
		}
		if (json.isNull("end_d") == false) {
			myEndDay = json.getInt("end_d");
            if (contentValues != null)
                contentValues.put("my_end_day", myEndDay);
		}
        // The key uses the current fields, which may still hold values from the Cursor or an
        // earlier call rather than only from this JSON. For example, groupId "g1" and memberId
        // "m7" give "g1m7". If either is null, no gid_fcid entry is added.
        if (contentValues != null) {
            String gidFcid = null;
            if (groupId != null && memberId != null) {
                gidFcid = groupId + memberId;
            }
            if (gidFcid != null)
                contentValues.put("gid_fcid", gidFcid);
        }
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// Six values in this order. A parcel reader must read them back in the same order and with
		// the same types.
		out.writeString(groupId);
		out.writeString(groupCategoryId);
		out.writeString(groupCategoryName);
		out.writeString(memberId);
		out.writeInt(myStartDay);
		out.writeInt(myEndDay);
	}

	public static final Creator<GroupMembership> CREATOR = new ParcelCreator2(1);

	@Override
	public String toString() {
		// Begins with ", " and has no brackets.
		String str = "";
		str += ", groupId = "+groupId;
		str += ", groupCategoryId = "+groupCategoryId;
		str += ", groupCategoryName = "+groupCategoryName;
		str += ", memberId = "+memberId;
		str += ", myStartDay = "+myStartDay;
		str += ", myEndDay = "+myEndDay;
		return str;
	}

	public String groupId;
	public String groupCategoryId;
	public String groupCategoryName;
	public String memberId;
	public int myStartDay;
	public int myEndDay;
}
