/*
 * Interest-group record that is filled from a database cursor row or one field at a time from
 * JSON, then written out as a JSONObject, as a string or to a Parcel. The cursor constructor and
 * readJsonField set the public fields, which toJson, toString and writeToParcel then read.
 * readJsonField accepts the keys zn and rr_t, but toJson never emits them, so zoneNum and
 * recentRefreshTime survive a parcel but not a toJson round trip.
 */
package app.model;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import app.check.MiscUtils;
import app.json.JsonReader;
import app.util.AppHelper;
import app.parcel.ParcelCreatorFactory;

import org.json.JSONException;
import org.json.JSONObject;

public final class InterestGroupRecord extends MiscUtils implements Parcelable
{
	/**
	 * Looks up each column by name. getColumnIndex returns -1 for a missing column, which leaves
	 * that field at its default of null or 0. The cursor must already be positioned on a row.
	 */
	public InterestGroupRecord(Cursor cursor)
	{
		int nColumnIdx = cursor.getColumnIndex("pk_id");
		if(nColumnIdx >= 0)
			pkId = cursor.getString(nColumnIdx);
		nColumnIdx = cursor.getColumnIndex("group_id");
		if(nColumnIdx >= 0)
			groupId = cursor.getString(nColumnIdx);
		nColumnIdx = cursor.getColumnIndex("interest1_id");
		if(nColumnIdx >= 0)
			interest1Id = cursor.getString(nColumnIdx);
		nColumnIdx = cursor.getColumnIndex("interest2_id");
		if(nColumnIdx >= 0)
			interest2Id = cursor.getString(nColumnIdx);
		nColumnIdx = cursor.getColumnIndex("type");
		if(nColumnIdx >= 0)
			type = cursor.getInt(nColumnIdx);
		nColumnIdx = cursor.getColumnIndex("interest2_name");
		if(nColumnIdx >= 0)
			interest2Name = cursor.getString(nColumnIdx);
		nColumnIdx = cursor.getColumnIndex("total_select_count");
		if(nColumnIdx >= 0)
			totalSelectCount = cursor.getInt(nColumnIdx);
		nColumnIdx = cursor.getColumnIndex("age_line");
		if(nColumnIdx >= 0)
			ageLine = cursor.getInt(nColumnIdx);
		nColumnIdx = cursor.getColumnIndex("local1_id");
		if(nColumnIdx >= 0)
			local1Id = cursor.getString(nColumnIdx);
		nColumnIdx = cursor.getColumnIndex("local2_id");
		if(nColumnIdx >= 0)
			local2Id = cursor.getString(nColumnIdx);
		nColumnIdx = cursor.getColumnIndex("zone_num");
		if(nColumnIdx >= 0)
			zoneNum = cursor.getString(nColumnIdx);
		nColumnIdx = cursor.getColumnIndex("recent_refresh_time");
		if(nColumnIdx >= 0)
			recentRefreshTime = cursor.getInt(nColumnIdx);
	}

	/**
	 * Every field stays null or 0 until something fills it.
	 */
	public InterestGroupRecord(){}

	public JSONObject toJson() throws JSONException
	{
		// org.json's put removes the key when the value is null, so null string fields are left
		// out of the output.
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("id", pkId);
		jsonObject.put("gid", groupId);
		jsonObject.put("it", interest1Id);
		jsonObject.put("it2", interest2Id);
		jsonObject.put("type", type);
		jsonObject.put("name", interest2Name);
		jsonObject.put("tsc", totalSelectCount);
		jsonObject.put("al", ageLine);
		jsonObject.put("loc", local1Id);
		jsonObject.put("loc2", local2Id);
		return jsonObject;
	}

	public String pkId;
	public String groupId;
	public String interest1Id;
	public String interest2Id;
	public String interest2Name;
	public int type;
	public int totalSelectCount;
	public int ageLine;
	public String local1Id;
	public String local2Id;
	public String zoneNum;
	public int recentRefreshTime;

	@Override
	public String toString()
	{
		String str = ", pkId = " + pkId;
		str += ", groupId = " + groupId;
		str += ", interest1Id = " + interest1Id;
		str += ", interest2Id = " + interest2Id;
		str += ", type = " + type;
		str += ", interest2Name = " + interest2Name;
		str += ", totalSelectCount = " + totalSelectCount;
		str += ", ageLine = " + ageLine;
		str += ", local1Id = " + local1Id;
		str += ", local2Id = " + local2Id;
		str += ", zoneNum = " + zoneNum;
		str += ", recentRefreshTime = " + recentRefreshTime;
		return str;
	}

	/**
	 * Compares one field name with the short JSON keys and reads the value as a string or an int
	 * to match; names with no match are ignored here. Any exception while reading is logged and
	 * swallowed, so that field keeps its earlier value.
	 */
	@Override
	public void readJsonField(JsonReader reader, String name)
	{
		try{
			if(name.equals("id") == true)
				pkId = reader.readString();
			else if(name.equals("gid") == true)
				groupId = reader.readString();
			else if(name.equals("it") == true)
				interest1Id = reader.readString();
			else if(name.equals("it2") == true)
				interest2Id = reader.readString();
			else if(name.equals("type") == true)
				type = reader.readInt();
			else if(name.equals("name") == true)
				interest2Name = reader.readString();
			else if(name.equals("tsc") == true)
				totalSelectCount = reader.readInt();
			else if(name.equals("al") == true)
				ageLine = reader.readInt();
			else if(name.equals("loc") == true)
				local1Id = reader.readString();
			else if(name.equals("loc2") == true)
				local2Id = reader.readString();
			else if(name.equals("zn") == true)
				zoneNum = reader.readString();
			else if(name.equals("rr_t") == true)
				recentRefreshTime = reader.readInt();
		}
		catch(Exception e){
			AppHelper.logException(e);
		}
	}

	@Override
	public int describeContents() {
		// 0 means the parcel holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags)
	{
		// Twelve values are written in a fixed order. Whatever reads the parcel must read the same
		// types in the same order, or every later field shifts.
		out.writeString(pkId);
		out.writeString(groupId);
		out.writeString(interest1Id);
		out.writeString(interest2Id);
		out.writeInt(type);
		out.writeString(interest2Name);
		out.writeInt(totalSelectCount);
		out.writeInt(ageLine);
		out.writeString(local1Id);
		out.writeString(local2Id);
		out.writeString(zoneNum);
		out.writeInt(recentRefreshTime);
	}

	public static final Parcelable.Creator<InterestGroupRecord> CREATOR = new ParcelCreatorFactory(27);
}
