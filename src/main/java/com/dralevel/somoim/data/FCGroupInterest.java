/*
 * Holds one group-interest record and moves it between four forms: a database row read through a
 * Cursor or written into ContentValues, an org.json JSONObject, a streaming Jackson parse, and an
 * Android Parcel. Each field has a long column name (COL_*) and a short JSON key (JSON_*), and
 * each conversion maps between them field by field. String fields stay null and int fields stay 0
 * until some input sets them. Each loader overwrites only the fields its input actually carries.
 * Parcel writing and reading must list the fields in the same order.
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

public class FCGroupInterest extends FCBaseData implements Parcelable {
	/**
	 * Column names used for Cursor reads and ContentValues writes; they must match the table
	 * columns, or initWithCursor silently skips that field.
	 */
	public static final String COL_PK_ID = "pk_id";
	public static final String COL_GROUP_ID = "group_id";
	public static final String COL_INTEREST1_ID = "interest1_id";
	public static final String COL_INTEREST2_ID = "interest2_id";
	public static final String COL_TYPE = "type";
	public static final String COL_INTEREST2_NAME = "interest2_name";
	public static final String COL_TOTAL_SELECT_COUNT = "total_select_count";
	public static final String COL_AGE_LINE = "age_line";
	public static final String COL_LOCAL1_ID = "local1_id";
	public static final String COL_LOCAL2_ID = "local2_id";
	public static final String COL_ZONE_NUM = "zone_num";
	public static final String COL_RECENT_REFRESH_TIME = "recent_refresh_time";
	
	/**
	 * Short keys shared by toJSONObject, initWithJSON and parseField. Only JSON_TYPE equals its
	 * column name; the rest differ, e.g. "tsc" maps to total_select_count.
	 */
	public static final String JSON_PK_ID = "id";
	public static final String JSON_GROUP_ID = "gid";
	public static final String JSON_INTEREST1_ID = "it";
	public static final String JSON_INTEREST2_ID = "it2";
	public static final String JSON_TYPE = "type";
	public static final String JSON_INTEREST2_NAME = "name";
	public static final String JSON_TOTAL_SELECT_COUNT = "tsc";
	public static final String JSON_AGE_LINE = "al";
	public static final String JSON_LOCAL1_ID = "loc";
	public static final String JSON_LOCAL2_ID = "loc2";
	public static final String JSON_ZONE_NUM = "zn";
	public static final String JSON_RECENT_REFRESH_TIME = "rr_t";
	
	/**
	 * The loaders below leave a field unchanged when they find no value for it, so a reused
	 * instance can keep values from an earlier load.
	 */
	public String pkId;
	public String groupId;
	public String interest1Id;
	public String interest2Id;
	public int type;
	public String interest2Name;
	public int totalSelectCount;
	public int ageLine;
	public String local1Id;
	public String local2Id;
	public String zoneNum;
	public int recentRefreshTime;
	
	@Override
	public void initWithCursor(Cursor cursor) {
		// Reads only the row the cursor currently points at, so the caller must move the cursor
		// first; a null cursor leaves every field as it was.
		if(cursor==null) return;	
		int index;
		// getColumnIndex returns -1 when the column is not in the query projection, so a partial
		// projection loads just the columns it selected.
		index = cursor.getColumnIndex(COL_PK_ID);
		if(index>=0)
			pkId = cursor.getString(index);
		index = cursor.getColumnIndex(COL_GROUP_ID);
		if(index>=0)
			groupId = cursor.getString(index);
		index = cursor.getColumnIndex(COL_INTEREST1_ID);
		if(index>=0)
			interest1Id = cursor.getString(index);
		index = cursor.getColumnIndex(COL_INTEREST2_ID);
		if(index>=0)
			interest2Id = cursor.getString(index);
		index = cursor.getColumnIndex(COL_TYPE);
		if(index>=0)
			type = cursor.getInt(index);		
		index = cursor.getColumnIndex(COL_INTEREST2_NAME);
		if(index>=0)
			interest2Name = cursor.getString(index);
		index = cursor.getColumnIndex(COL_TOTAL_SELECT_COUNT);
		if(index>=0)
			totalSelectCount = cursor.getInt(index);	
		index = cursor.getColumnIndex(COL_AGE_LINE);
		if(index>=0)
			ageLine = cursor.getInt(index);
		index = cursor.getColumnIndex(COL_LOCAL1_ID);
		if(index>=0)
			local1Id = cursor.getString(index);		
		index = cursor.getColumnIndex(COL_LOCAL2_ID);
		if(index>=0)
			local2Id = cursor.getString(index);		
		index = cursor.getColumnIndex(COL_ZONE_NUM);
		if(index>=0)
			zoneNum = cursor.getString(index);	
		index = cursor.getColumnIndex(COL_RECENT_REFRESH_TIME);
		if(index>=0)
			recentRefreshTime = cursor.getInt(index);	
	}
	
	public JSONObject toJSONObject() throws JSONException {
		// org.json drops a key when put is given a null value, so null string fields are absent
		// from the output. The int fields are always present, as 0 if never set.
		JSONObject jObject = new JSONObject();	
		jObject.put(JSON_PK_ID, pkId);
		jObject.put(JSON_GROUP_ID, groupId);
		jObject.put(JSON_INTEREST1_ID, interest1Id);
		jObject.put(JSON_INTEREST2_ID, interest2Id);
		jObject.put(JSON_TYPE, type);
		jObject.put(JSON_INTEREST2_NAME, interest2Name);
		jObject.put(JSON_TOTAL_SELECT_COUNT, totalSelectCount);
		jObject.put(JSON_AGE_LINE, ageLine);
		jObject.put(JSON_LOCAL1_ID, local1Id);
		jObject.put(JSON_LOCAL2_ID, local2Id);
		jObject.put(JSON_ZONE_NUM, zoneNum);
		jObject.put(JSON_RECENT_REFRESH_TIME, recentRefreshTime);
		return jObject;
	}
	
	@Override
	public void initWithJSON(JSONObject jObject, ContentValues row) throws JSONException {
		// isNull is true both for a missing key and for an explicit JSON null; in either case the
		// field keeps its old value and no column is added to row.
		if(!jObject.isNull(JSON_PK_ID)) {
			pkId = jObject.getString(JSON_PK_ID);
			// row is optional; when given, it receives exactly the columns set here, mirrored
			// under their column names.
			if(row!=null)
				row.put(COL_PK_ID, pkId);
		}
		if(!jObject.isNull(JSON_GROUP_ID)) {
			groupId = jObject.getString(JSON_GROUP_ID);
			if(row!=null)
				row.put(COL_GROUP_ID, groupId);
		}
		if(!jObject.isNull(JSON_INTEREST1_ID)) {
			interest1Id = jObject.getString(JSON_INTEREST1_ID);
			if(row!=null)
				row.put(COL_INTEREST1_ID, interest1Id);
		}
		if(!jObject.isNull(JSON_INTEREST2_ID)) {
			interest2Id = jObject.getString(JSON_INTEREST2_ID);
			if(row!=null)
				row.put(COL_INTEREST2_ID, interest2Id);
		}
		if(!jObject.isNull(JSON_TYPE)) {
			// getInt accepts a number or a numeric string such as "3" and throws JSONException
			// otherwise. The exception ends the method, so fields before this point are already
			// set and the ones after are not.
			type = jObject.getInt(JSON_TYPE);
			if(row!=null)
				row.put(COL_TYPE, type);
		}
		if(!jObject.isNull(JSON_INTEREST2_NAME)) {
			interest2Name = jObject.getString(JSON_INTEREST2_NAME);
			if(row!=null)
				row.put(COL_INTEREST2_NAME, interest2Name);
		}
		if(!jObject.isNull(JSON_TOTAL_SELECT_COUNT)) {
			totalSelectCount = jObject.getInt(JSON_TOTAL_SELECT_COUNT);
			if(row!=null)
				row.put(COL_TOTAL_SELECT_COUNT, totalSelectCount);
		}
		if(!jObject.isNull(JSON_AGE_LINE)) {
			ageLine = jObject.getInt(JSON_AGE_LINE);
			if(row!=null)
				row.put(COL_AGE_LINE, ageLine);
		}
		if(!jObject.isNull(JSON_LOCAL1_ID)) {
			local1Id = jObject.getString(JSON_LOCAL1_ID);
			if(row!=null)
				row.put(COL_LOCAL1_ID, local1Id);
		}
		if(!jObject.isNull(JSON_LOCAL2_ID)) {
			local2Id = jObject.getString(JSON_LOCAL2_ID);
			if(row!=null)
				row.put(COL_LOCAL2_ID, local2Id);
		}
		if(!jObject.isNull(JSON_ZONE_NUM)) {
			zoneNum = jObject.getString(JSON_ZONE_NUM);
			if(row!=null)
				row.put(COL_ZONE_NUM, zoneNum);
		}
		if(!jObject.isNull(JSON_RECENT_REFRESH_TIME)) {
			recentRefreshTime = jObject.getInt(JSON_RECENT_REFRESH_TIME);
			if(row!=null)
				row.put(COL_RECENT_REFRESH_TIME, recentRefreshTime);
		}
	}

	@Override
	public void initRow(ContentValues row) {
		// Logs and returns instead of throwing, so the caller gets no signal apart from the log.
		if(row==null) {
			FCLog.eLog("row is null error");
			return;
		}		
		
		// Null strings are skipped, so they do not overwrite existing column values in an update.
		if(pkId!=null)
			row.put(COL_PK_ID, pkId);
		if(groupId!=null)
			row.put(COL_GROUP_ID, groupId);
		if(interest1Id!=null)
			row.put(COL_INTEREST1_ID, interest1Id);
		if(interest2Id!=null)
			row.put(COL_INTEREST2_ID, interest2Id);
		// type, totalSelectCount, ageLine and recentRefreshTime have no unset state, so a
		// never-loaded instance writes 0 into each of these columns.
		row.put(COL_TYPE, type);
		if(interest2Name!=null)
			row.put(COL_INTEREST2_NAME, interest2Name);
		row.put(COL_TOTAL_SELECT_COUNT, totalSelectCount);
		row.put(COL_AGE_LINE, ageLine);
		if(local1Id!=null)
			row.put(COL_LOCAL1_ID, local1Id);
		if(local2Id!=null)
			row.put(COL_LOCAL2_ID, local2Id);
		if(zoneNum!=null)
			row.put(COL_ZONE_NUM, zoneNum);
		row.put(COL_RECENT_REFRESH_TIME, recentRefreshTime);
	}

	@Override
	protected void parseField(JsonParser jp, String fieldName) throws IOException, JsonParseException {
		try {
			// Takes the parser's current token as the value for fieldName; a name that matches no
			// key leaves every field unchanged.
			if(fieldName.equals(JSON_PK_ID)) {
				pkId = jp.getText();
			} else if(fieldName.equals(JSON_GROUP_ID)) {
				groupId = jp.getText();
			} else if(fieldName.equals(JSON_INTEREST1_ID)) {
				interest1Id = jp.getText();
			} else if(fieldName.equals(JSON_INTEREST2_ID)) {
				interest2Id = jp.getText();
			} else if(fieldName.equals(JSON_TYPE)) {
				type = jp.getIntValue();
			} else if(fieldName.equals(JSON_INTEREST2_NAME)) {
				interest2Name = jp.getText();
			} else if(fieldName.equals(JSON_TOTAL_SELECT_COUNT)) {
				totalSelectCount = jp.getIntValue();
			} else if(fieldName.equals(JSON_AGE_LINE)) {
				ageLine = jp.getIntValue();
			} else if(fieldName.equals(JSON_LOCAL1_ID)) {
				local1Id = jp.getText();
			} else if(fieldName.equals(JSON_LOCAL2_ID)) {
				local2Id = jp.getText();
			} else if(fieldName.equals(JSON_ZONE_NUM)) {
				zoneNum = jp.getText();
			} else if(fieldName.equals(JSON_RECENT_REFRESH_TIME)) {
				recentRefreshTime = jp.getIntValue();
			}
		} catch(Exception e) {
			// Any failure, such as getIntValue on a non-numeric token, is logged and swallowed
			// here and never reaches the caller. Only the field being read stays unchanged.
			FCLog.exLog(e);
		}
	}

	//////////////////////////////// Parcelable ////////////////////////////////
	// 기본생성자
	public FCGroupInterest() {

	}

	// 커서 받아서 생성
	public FCGroupInterest(Cursor cursor) {
		// Follows the same rules as initWithCursor: it reads the current row only, and a null
		// cursor gives an all-default object.
		initWithCursor(cursor);
	}

	// 생성자
	public FCGroupInterest(Parcel source) {
		// Fields come back in the order writeToParcel wrote them.
		readFromParcel(source);
	}

	/**
	 * Android looks up this static CREATOR field to rebuild instances from a Parcel; newArray only
	 * allocates, so every slot starts null.
	 */
	public static final Creator<FCGroupInterest> CREATOR = new Creator<FCGroupInterest>() {
		@Override
		public FCGroupInterest createFromParcel(Parcel source) {
			return new FCGroupInterest(source);
		}

		@Override
		public FCGroupInterest[] newArray(int size) {
			return new FCGroupInterest[size];
		}
	};

	@Override
	public int describeContents() {
		// 0 means the parcel carries no file descriptors.
		return 0;
	}

	private void readFromParcel(Parcel source) {
		// Reading order must match writeToParcel exactly, because a Parcel stores no field names.
		// Swapping two reads, e.g. type and interest2Name, would read an int slot as a string and
		// shift every later field.
		pkId = source.readString();
		groupId = source.readString();
		interest1Id = source.readString();
		interest2Id  = source.readString();
		type = source.readInt();
		interest2Name = source.readString();
		totalSelectCount = source.readInt();
		ageLine = source.readInt();
		local1Id = source.readString();
		local2Id = source.readString();
		zoneNum = source.readString();
		recentRefreshTime = source.readInt();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Null strings are accepted here, and readString gives them back as null on the reading
		// side.
		dest.writeString(pkId);
		dest.writeString(groupId);
		dest.writeString(interest1Id);
		dest.writeString(interest2Id);
		dest.writeInt(type);
		dest.writeString(interest2Name);
		dest.writeInt(totalSelectCount);
		dest.writeInt(ageLine);
		dest.writeString(local1Id);
		dest.writeString(local2Id);
		dest.writeString(zoneNum);
		dest.writeInt(recentRefreshTime);
	}

	//////////////////////////////// for log ////////////////////////////////
	@Override
	public String toString() {
		// Each entry starts with ", ", so the result begins with a leading separator, e.g. ", pkId
		// = 7, groupId = null, ...".
		String s = "";
		s += ", pkId = " + pkId;
		s += ", groupId = " + groupId;
		s += ", interest1Id = " + interest1Id;
		s += ", interest2Id = " + interest2Id;
		s += ", type = " + type;
		s += ", interest2Name = " + interest2Name;
		s += ", totalSelectCount = " + totalSelectCount;
		s += ", ageLine = " + ageLine;
		s += ", local1Id = " + local1Id;
		s += ", local2Id = " + local2Id;
		s += ", zoneNum = " + zoneNum;
		s += ", recentRefreshTime = " + recentRefreshTime;
		return s;
	}

}
