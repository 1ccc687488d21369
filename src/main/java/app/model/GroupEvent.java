/*
 * Holds one group event record and converts it between four forms: a database Cursor row,
 * ContentValues for writes, server JSON, and an Android Parcel. The Cursor constructor and
 * toContentValues share the snake_case column names, while fromJson and readJsonField share the
 * short JSON keys, so a new field has to be added to each of these maps as well as to
 * writeToParcel. An eventTime of -1 means no time is known, which is why both the no-argument and
 * Cursor constructors set it before anything else. fromJson can fill the object and a
 * ContentValues in one pass, and readJsonField does the same field mapping for a streaming reader
 * without producing ContentValues.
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
import app.util.AppHelper;

public final class GroupEvent extends MiscUtils implements Cloneable, Parcelable {
	public String groupId;
	public String interest1Id;
	public String hostFcid;
	public String hostNickname;
	public String hostKeyword;
	public String eventName;
	public int eventDate;
	/**
	 * Time of day packed as HHmm (for example 1430), with -1 used by the constructors to mean
	 * unset.
	 */
	public int eventTime;
	public String eventLocation;
	public String eventExpenses;
	public int minMember;
	public int maxMember;
	public int currentMember;
	public String isFolded;
	public String local1Id;
	public String local2Id;
	public String neighborId;
	public String isPublic;
	public int yymmdd;
	public String hostNotiId;
	public int hostAppVersion;
	public String hostIsPush;
	public String hostOs;
	public int ageLine;
	public int groupTime;
	public String groupName;
	public int freeDays;
	public String isJoin;
	public String isPush;
	public int recentCmtNumber;
	public int recentCmtModifyTime;
	public String isCmtDeleted;
	public int applyModifiedCmtTime;
	public String ownerId;
	public String ownerName;
	public String itemLevel;
	public long lastSyncItemTime;
	public String ngLocation3Id;
	public String ngLocation4Id;

	public boolean isPublic() {
		// Null-safe and exact: only the string "Y" counts as public, so "y", "YES" or null all
		// give false.
		return isPublic != null && isPublic.equals("Y");
	}

	public static boolean isToday(String interest1Id) {
		// Matches the marker anywhere in the id, not only as a suffix; a null id throws
		// NullPointerException before the check.
		if (interest1Id.contains("_today")) return true;
		else return false;
	}

	/**
	 * Same field-by-field copy as clone(), but typed as GroupEvent so callers need no cast.
	 */
	public GroupEvent copy() throws CloneNotSupportedException {
		return (GroupEvent) super.clone();
	}

	// eventTime is stored as HHmm; formats it as a 12-hour clock with an AM/PM prefix.
	public String formatTime() {
		try {
			// Integer division splits HHmm: 1430 gives hour 14 and min 30, and 905 gives hour 9
			// and min 5.
			int hour = eventTime / 100, min = eventTime % 100;
			// Hours 12 through 23 take the afternoon prefix, so noon (1200) is afternoon, while 0
			// to 11 take the morning prefix.
			String am_pm = hour >= 12 ? "오후" : "오전";

			// Only hours above 12 are shifted, so 1430 becomes "오후 2:30", 1200 stays "오후 12:00",
			// and a single-digit minute is zero-padded, as in 905 to "오전 9:05".
			return (am_pm
				+ " "
				+ (hour > 12 ? hour - 12 : hour)
				+ ":"
				+ (min >= 10 ? Integer.toString(min) : "0" + min));
		} catch (Exception ex) {
			// Any failure is logged, and the method then falls through to return an empty string
			// rather than throw.
			AppHelper.logException(ex);
		}

		return "";
	}

	/**
	 * Copies only the five group-level fields into a new MoimGroup; all event, host and location
	 * fields are left out.
	 */
	public MoimGroup toGroupSummary() {
		MoimGroup summary = new MoimGroup();
		summary.groupId = groupId;
		summary.interest1Id = interest1Id;
		summary.groupName = groupName;
		summary.groupTime = groupTime;
		summary.freeDays = freeDays;

		return summary;
	}

	/**
	 * Reads whatever columns the cursor's projection includes; getColumnIndex returns -1 for a
	 * missing column, so that field keeps its default and a partial query still builds a usable
	 * object.
	 */
	public GroupEvent(Cursor cursor) {
		// Set before the lookups so that, when event_time is not in the projection, the value
		// stays -1 and toContentValues will not write a bogus time back.
		eventTime = -1;

		int index = cursor.getColumnIndex("group_id");

		if (index >= 0) {
			groupId = cursor.getString(index);
		}

		index = cursor.getColumnIndex("interest1_id");

		if (index >= 0) {
			interest1Id = cursor.getString(index);
		}

		index = cursor.getColumnIndex("host_fcid");

		if (index >= 0) {
			hostFcid = cursor.getString(index);
		}

		index = cursor.getColumnIndex("host_nickname");

		if (index >= 0) {
			hostNickname = cursor.getString(index);
		}

		index = cursor.getColumnIndex("host_keyword");

		if (index >= 0) {
			hostKeyword = cursor.getString(index);
		}

		index = cursor.getColumnIndex("event_name");

		if (index >= 0) {
			eventName = cursor.getString(index);
		}

		index = cursor.getColumnIndex("event_date");

		if (index >= 0) {
			eventDate = cursor.getInt(index);
		}

		index = cursor.getColumnIndex("event_time");

		if (index >= 0) {
			eventTime = cursor.getInt(index);
		}

		index = cursor.getColumnIndex("event_location");

		if (index >= 0) {
			eventLocation = cursor.getString(index);
		}

		index = cursor.getColumnIndex("event_expenses");

		if (index >= 0) {
			eventExpenses = cursor.getString(index);
		}

		index = cursor.getColumnIndex("event_min_member");

		if (index >= 0) {
			minMember = cursor.getInt(index);
		}

		index = cursor.getColumnIndex("event_max_member");

		if (index >= 0) {
			maxMember = cursor.getInt(index);
		}

		index = cursor.getColumnIndex("event_current_member");

		if (index >= 0) {
			currentMember = cursor.getInt(index);
		}

		index = cursor.getColumnIndex("is_folded");

		if (index >= 0) {
			isFolded = cursor.getString(index);
		}

		index = cursor.getColumnIndex("local1_id");

		if (index >= 0) {
			local1Id = cursor.getString(index);
		}

		index = cursor.getColumnIndex("local2_id");

		if (index >= 0) {
			local2Id = cursor.getString(index);
		}

		index = cursor.getColumnIndex("is_public");

		if (index >= 0) {
			isPublic = cursor.getString(index);
		}

		index = cursor.getColumnIndex("yymmdd");

		if (index >= 0) {
			yymmdd = cursor.getInt(index);
		}

		index = cursor.getColumnIndex("host_noti_id");

		if (index >= 0) {
			hostNotiId = cursor.getString(index);
		}

		index = cursor.getColumnIndex("host_app_version");

		if (index >= 0) {
			hostAppVersion = cursor.getInt(index);
		}

		index = cursor.getColumnIndex("host_is_push");

		if (index >= 0) {
			hostIsPush = cursor.getString(index);
		}

		index = cursor.getColumnIndex("host_os");

		if (index >= 0) {
			hostOs = cursor.getString(index);
		}

		index = cursor.getColumnIndex("age_line");

		if (index >= 0) {
			ageLine = cursor.getInt(index);
		}

		index = cursor.getColumnIndex("group_time");

		if (index >= 0) {
			groupTime = cursor.getInt(index);
		}

		index = cursor.getColumnIndex("group_name");

		if (index >= 0) {
			groupName = cursor.getString(index);
		}

		index = cursor.getColumnIndex("free_days");

		if (index >= 0) {
			freeDays = cursor.getInt(index);
		}

		index = cursor.getColumnIndex("is_join");

		if (index >= 0) {
			isJoin = cursor.getString(index);
		}

		index = cursor.getColumnIndex("is_push");

		if (index >= 0) {
			isPush = cursor.getString(index);
		}

		index = cursor.getColumnIndex("is_cmt_deleted");

		if (index >= 0) {
			isCmtDeleted = cursor.getString(index);
		}

		index = cursor.getColumnIndex("apply_modified_cmt_time");

		if (index >= 0) {
			applyModifiedCmtTime = cursor.getInt(index);
		}

		index = cursor.getColumnIndex("recent_cmt_number");

		if (index >= 0) {
			recentCmtNumber = cursor.getInt(index);
		}

		index = cursor.getColumnIndex("owner_id");

		if (index >= 0) {
			ownerId = cursor.getString(index);
		}

		index = cursor.getColumnIndex("owner_name");

		if (index >= 0) {
			ownerName = cursor.getString(index);
		}

		index = cursor.getColumnIndex("item_level");

		if (index >= 0) {
			itemLevel = cursor.getString(index);
		}

		index = cursor.getColumnIndex("last_sync_item_time");

		if (index >= 0) {
			lastSyncItemTime = cursor.getLong(index);
		}

		index = cursor.getColumnIndex("ng_location3_id");

		if (index >= 0) {
			ngLocation3Id = cursor.getString(index);
		}

		index = cursor.getColumnIndex("ng_location4_id");

		if (index >= 0) {
			ngLocation4Id = cursor.getString(index);
		}

		index = cursor.getColumnIndex("neighbor_id");

		if (index >= 0) {
			neighborId = cursor.getString(index);
		}
	}

	/**
	 * Starts eventTime at -1 instead of 0 because 0 is a valid HHmm value (midnight), and
	 * toContentValues treats only negative times as absent.
	 */
	public GroupEvent() {
		eventTime = -1;
	}

	// Leaves every field at its default value, including eventTime.
	public GroupEvent(int ignored) {}

	/**
	 * Writes only the values that look set, so the result can update a row without overwriting
	 * columns this object never loaded. Strings are skipped when null, and most ints are skipped
	 * when zero or negative. isFolded, isJoin, isPush, isCmtDeleted, applyModifiedCmtTime and
	 * recentCmtModifyTime are never put.
	 */
	public void toContentValues(ContentValues cv) {
		if (groupId != null) cv.put("group_id", groupId);

		if (interest1Id != null) cv.put("interest1_id", interest1Id);

		if (hostFcid != null) cv.put("host_fcid", hostFcid);

		if (hostNickname != null) cv.put("host_nickname", hostNickname);

		if (hostKeyword != null) cv.put("host_keyword", hostKeyword);

		if (eventName != null) cv.put("event_name", eventName);

		// Zero is treated as no date, so a date of 0 never reaches the row.
		if (eventDate > 0) cv.put("event_date", eventDate);

		// Uses >= 0 rather than > 0 so a midnight time of 0 is kept, while the -1 set by the
		// constructors is skipped.
		if (eventTime >= 0) cv.put("event_time", eventTime);

		if (eventLocation != null) cv.put("event_location", eventLocation);

		if (eventExpenses != null) cv.put("event_expenses", eventExpenses);

		if (minMember > 0) cv.put("event_min_member", minMember);

		if (maxMember > 0) cv.put("event_max_member", maxMember);

		if (currentMember > 0) cv.put("event_current_member", currentMember);

		if (local1Id != null) cv.put("local1_id", local1Id);

		if (local2Id != null) cv.put("local2_id", local2Id);

		if (isPublic != null) cv.put("is_public", isPublic);

		if (yymmdd > 0) cv.put("yymmdd", yymmdd);

		if (hostNotiId != null) cv.put("host_noti_id", hostNotiId);

		if (hostAppVersion > 0) cv.put("host_app_version", hostAppVersion);

		if (hostIsPush != null) cv.put("host_is_push", hostIsPush);

		if (hostOs != null) cv.put("host_os", hostOs);

		// Also >= 0, so a fresh object built with GroupEvent() writes age_line = 0 even if no age
		// line was ever set.
		if (ageLine >= 0) cv.put("age_line", ageLine);

		if (groupTime > 0) cv.put("group_time", groupTime);

		if (groupName != null) cv.put("group_name", groupName);

		// Written without any check, so an object whose freeDays was never filled overwrites the
		// stored value with 0.
		cv.put("free_days", freeDays);

		// Also unconditional, so an update from a freshly built object resets recent_cmt_number to
		// 0.
		cv.put("recent_cmt_number", recentCmtNumber);

		if (ownerId != null) cv.put("owner_id", ownerId);

		if (ownerName != null) cv.put("owner_name", ownerName);

		if (itemLevel != null) cv.put("item_level", itemLevel);

		// Unconditional like free_days, so a default of 0 replaces any stored sync time.
		cv.put("last_sync_item_time", lastSyncItemTime);

		if (ngLocation3Id != null) cv.put("ng_location3_id", ngLocation3Id);
		if (ngLocation4Id != null) cv.put("ng_location4_id", ngLocation4Id);
		if (neighborId != null) cv.put("neighbor_id", neighborId);
	}

	/**
	 * Sets each field whose key is present and not JSON null, and when cv is non-null it mirrors
	 * the same value under its database column name. cv therefore ends up holding exactly the
	 * columns the JSON carried, and absent or null keys leave both the field and cv untouched. A
	 * value that cannot be converted, such as a non-numeric "e_d", throws JSONException, leaving
	 * the fields that were already read assigned.
	 */
	public void fromJson(JSONObject json, ContentValues cv) throws JSONException {
		// Both "id" and "gid" carry the group id.
		if (!json.isNull("id"))		{ groupId = json.getString("id");		if ( cv != null ) cv.put("group_id", groupId);}
		// Checked after "id", so when both keys are present the "gid" value wins in the field and
		// in cv.
		if (!json.isNull("gid"))	{ groupId = json.getString("gid");		if ( cv != null ) cv.put("group_id", groupId);}

		if (!json.isNull("it"))		{ interest1Id = json.getString("it");		if ( cv != null ) cv.put("interest1_id", interest1Id);}
		if (!json.isNull("hid"))	{ hostFcid = json.getString("hid");		if ( cv != null ) cv.put("host_fcid", hostFcid);}
		if (!json.isNull("hn"))		{ hostNickname = json.getString("hn");		if ( cv != null ) cv.put("host_nickname", hostNickname);}
		if (!json.isNull("key"))	{ hostKeyword = json.getString("key");		if ( cv != null ) cv.put("host_keyword", hostKeyword);}
		if (!json.isNull("en"))		{ eventName = json.getString("en");		if ( cv != null ) cv.put("event_name", eventName);}
		if (!json.isNull("e_d"))	{ eventDate = json.getInt("e_d");		if ( cv != null ) cv.put("event_date", eventDate);}
		if (!json.isNull("e_t"))	{ eventTime = json.getInt("e_t");		if ( cv != null ) cv.put("event_time", eventTime);}
		if (!json.isNull("el"))		{ eventLocation = json.getString("el");		if ( cv != null ) cv.put("event_location", eventLocation);}
		if (!json.isNull("ee"))		{ eventExpenses = json.getString("ee");		if ( cv != null ) cv.put("event_expenses", eventExpenses);}
		if (!json.isNull("min"))	{ minMember = json.getInt("min");		if ( cv != null ) cv.put("event_min_member", minMember);}
		if (!json.isNull("max"))	{ maxMember = json.getInt("max");		if ( cv != null ) cv.put("event_max_member", maxMember);}
		if (!json.isNull("cur"))	{ currentMember = json.getInt("cur");		if ( cv != null ) cv.put("event_current_member", currentMember);}
		if (!json.isNull("loc"))	{ local1Id = json.getString("loc");		if ( cv != null ) cv.put("local1_id", local1Id);}
		if (!json.isNull("loc2"))	{ local2Id = json.getString("loc2");		if ( cv != null ) cv.put("local2_id", local2Id);}
		if (!json.isNull("pub"))	{ isPublic = json.getString("pub");		if ( cv != null ) cv.put("is_public", isPublic);}
		if (!json.isNull("ymd"))	{ yymmdd = json.getInt("ymd");			if ( cv != null ) cv.put("yymmdd", yymmdd);}
		if (!json.isNull("hnid"))	{ hostNotiId = json.getString("hnid");		if ( cv != null ) cv.put("host_noti_id", hostNotiId);}
		if (!json.isNull("hver"))	{ hostAppVersion = json.getInt("hver");		if ( cv != null ) cv.put("host_app_version", hostAppVersion);}
		if (!json.isNull("hpush"))	{ hostIsPush = json.getString("hpush");		if ( cv != null ) cv.put("host_is_push", hostIsPush);}
		if (!json.isNull("hos"))	{ hostOs = json.getString("hos");		if ( cv != null ) cv.put("host_os", hostOs);}
		if (!json.isNull("al"))		{ ageLine = json.getInt("al");			if ( cv != null ) cv.put("age_line", ageLine);}
		if (!json.isNull("g_t"))	{ groupTime = json.getInt("g_t");		if ( cv != null ) cv.put("group_time", groupTime);}
		if (!json.isNull("gn"))		{ groupName = json.getString("gn");		if ( cv != null ) cv.put("group_name", groupName);}
		if (!json.isNull("fr_d"))	{ freeDays = json.getInt("fr_d");		if ( cv != null ) cv.put("free_days", freeDays);}
		if (!json.isNull("rcn"))	{ recentCmtNumber = json.getInt("rcn");		if ( cv != null ) cv.put("recent_cmt_number", recentCmtNumber);}
		// Kept only on the object: no column is put into cv for this value.
		if (!json.isNull("rcm_t")) recentCmtModifyTime = json.getInt("rcm_t");
		if (!json.isNull("oid"))	{ ownerId = json.getString("oid");		if ( cv != null ) cv.put("owner_id", ownerId);}
		if (!json.isNull("on"))		{ ownerName = json.getString("on");		if ( cv != null ) cv.put("owner_name", ownerName);}
		if (!json.isNull("il"))		{ itemLevel = json.getString("il");		if ( cv != null ) cv.put("item_level", itemLevel);}
		// Read as a long, matching the long field and the getLong read in the Cursor constructor.
		if (!json.isNull("lsi_t"))	{ lastSyncItemTime = json.getLong("lsi_t");	if ( cv != null ) cv.put("last_sync_item_time", lastSyncItemTime);}
		if (!json.isNull("ng_loc3"))	{ ngLocation3Id = json.getString("ng_loc3");	if ( cv != null ) cv.put("ng_location3_id", ngLocation3Id);}
		if (!json.isNull("ng_loc4"))	{ ngLocation4Id = json.getString("ng_loc4");	if ( cv != null ) cv.put("ng_location4_id", ngLocation4Id);}
		if (!json.isNull("ng_id"))	{ neighborId = json.getString("ng_id");		if ( cv != null ) cv.put("neighbor_id", neighborId);}
	}

	@Override public int describeContents() {
		// No file descriptors are written, so no content flags are reported.
		return 0;
	}

	/**
	 * Writes all 39 fields, including those toContentValues leaves out. The order here, with
	 * neighborId last rather than in declaration order, must match the order the CREATOR reads
	 * back, or every later field would be read into the wrong slot.
	 */
	@Override public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(groupId);
		dest.writeString(interest1Id);
		dest.writeString(hostFcid);
		dest.writeString(hostNickname);
		dest.writeString(hostKeyword);
		dest.writeString(eventName);
		dest.writeInt(eventDate);
		dest.writeInt(eventTime);
		dest.writeString(eventLocation);
		dest.writeString(eventExpenses);
		dest.writeInt(minMember);
		dest.writeInt(maxMember);
		dest.writeInt(currentMember);
		dest.writeString(isFolded);
		dest.writeString(local1Id);
		dest.writeString(local2Id);
		dest.writeString(isPublic);
		dest.writeInt(yymmdd);
		dest.writeString(hostNotiId);
		dest.writeInt(hostAppVersion);
		dest.writeString(hostIsPush);
		dest.writeString(hostOs);
		dest.writeInt(ageLine);
		dest.writeInt(groupTime);
		dest.writeString(groupName);
		dest.writeInt(freeDays);
		dest.writeString(isJoin);
		dest.writeString(isPush);
		dest.writeInt(recentCmtNumber);
		dest.writeInt(recentCmtModifyTime);
		dest.writeString(isCmtDeleted);
		dest.writeInt(applyModifiedCmtTime);
		dest.writeString(ownerId);
		dest.writeString(ownerName);
		dest.writeString(itemLevel);
		dest.writeLong(lastSyncItemTime);
		dest.writeString(ngLocation3Id);
		dest.writeString(ngLocation4Id);
		dest.writeString(neighborId);
	}

	@Override public Object clone() throws CloneNotSupportedException {
		// Relies on the class implementing Cloneable. Every field is a primitive or an immutable
		// String, so the field-by-field copy shares no state that a change to either object could
		// affect.
		return (GroupEvent) super.clone();
	}

	/**
	 * Android looks up this static field by name to rebuild a GroupEvent from a Parcel written by
	 * writeToParcel.
	 */
	public static final Parcelable.Creator<GroupEvent> CREATOR = new ParcelCreator(27);

	@Override public String toString() {

		// Builds a single comma-separated name = value line for logging, with nulls printed as
		// "null".
		String outString = "groupId = " + groupId;
		outString = outString + ", interest1Id = " + interest1Id;
		outString = outString + ", hostFcid = " + hostFcid;
		outString = outString + ", hostNickname = " + hostNickname;
		outString = outString + ", hostKeyword = " + hostKeyword;
		outString = outString + ", name = " + eventName;
		outString = outString + ", date = " + eventDate;
		outString = outString + ", time = " + eventTime;
		outString = outString + ", location = " + eventLocation;
		outString = outString + ", expenses = " + eventExpenses;
		outString = outString + ", maxMember = " + maxMember;
		outString = outString + ", minMember = " + minMember;
		outString = outString + ", currentMember = " + currentMember;
		outString = outString + ", isFolded = " + isFolded;
		outString = outString + ", groupName = " + groupName;
		outString = outString + ", local1Id = " + local1Id;
		outString = outString + ", local2Id = " + local2Id;
		outString = outString + ", isPublic = " + isPublic;

		outString = outString + ", yymmdd = " + yymmdd;
		outString = outString + ", hostNotiId = " + hostNotiId;
		outString = outString + ", hostAppVersion = " + hostAppVersion;
		outString = outString + ", hostIsPush = " + hostIsPush;
		outString = outString + ", hostOs = " + hostOs;
		outString = outString + ", ageLine = " + ageLine;
		outString = outString + ", groupTime = " + groupTime;
		outString = outString + ", groupName = " + groupName;
		outString = outString + ", freeDays = " + freeDays;
		outString = outString + ", isJoin = " + isJoin;
		outString = outString + ", isPush = " + isPush;
		outString = outString + ", recentCmtNumber = " + recentCmtNumber;
		outString = outString + ", recentCmtModifyTime = " + recentCmtModifyTime;
		outString = outString + ", isCmtDeleted = " + isCmtDeleted;
		outString = outString + ", applyModifiedCmtTime = " + applyModifiedCmtTime;
		outString = outString + ", ownerId = " + ownerId;
		outString = outString + ", lastSyncItemTime = " + lastSyncItemTime;
		outString = outString + ", ngLocation3Id = " + ngLocation3Id;
		outString = outString + ", ngLocation4Id = " + ngLocation4Id;
		outString = outString + ", neighborId = " + neighborId;
		return outString;
	}

	/**
	 * Streaming counterpart of fromJson that uses the same short keys but produces no
	 * ContentValues. It assigns the one field matching name and returns at the first match, so
	 * each call reads at most one value. A name with no match reads nothing and leaves the object
	 * unchanged.
	 */
	@Override public final void readJsonField(JsonReader reader, final String name) {
		try {
			if ( name.equals("id"))		{ groupId = reader.readString()       ; return; }
			// Shares the field with "id", so whichever of the two keys the stream delivers later
			// is the value kept.
			if ( name.equals("gid"))	{ groupId = reader.readString()       ; return; }
			if ( name.equals("it"))		{ interest1Id = reader.readString()   ; return; }
			if ( name.equals("hid"))	{ hostFcid = reader.readString()      ; return; }
			if ( name.equals("hn"))		{ hostNickname = reader.readString()  ; return; }
			if ( name.equals("key"))	{ hostKeyword = reader.readString()   ; return; }
			if ( name.equals("en"))		{ eventName = reader.readString()     ; return; }
			if ( name.equals("e_d"))	{ eventDate = reader.readInt()        ; return; }
			// A streamed time replaces the -1 sentinel, so toContentValues will then write
			// event_time for any value of 0 or more.
			if ( name.equals("e_t"))	{ eventTime = reader.readInt()        ; return; }
			if ( name.equals("el"))		{ eventLocation = reader.readString() ; return; }
			if ( name.equals("ee"))		{ eventExpenses = reader.readString() ; return; }
			if ( name.equals("min"))	{ minMember = reader.readInt()        ; return; }
			if ( name.equals("max"))	{ maxMember = reader.readInt()        ; return; }
			if ( name.equals("cur"))	{ currentMember = reader.readInt()    ; return; }
			if ( name.equals("loc"))	{ local1Id = reader.readString()      ; return; }
			if ( name.equals("loc2"))	{ local2Id = reader.readString()      ; return; }
			if ( name.equals("pub"))	{ isPublic = reader.readString()      ; return; }
			if ( name.equals("ymd"))	{ yymmdd = reader.readInt()           ; return; }
			if ( name.equals("hnid"))	{ hostNotiId = reader.readString()    ; return; }
			if ( name.equals("hver"))	{ hostAppVersion = reader.readInt()   ; return; }
			if ( name.equals("hpush"))	{ hostIsPush = reader.readString()    ; return; }
			if ( name.equals("hos"))	{ hostOs = reader.readString()        ; return; }
			if ( name.equals("al"))		{ ageLine = reader.readInt()          ; return; }
			if ( name.equals("g_t"))	{ groupTime = reader.readInt()        ; return; }
			if ( name.equals("gn"))		{ groupName = reader.readString()     ; return; }
			if ( name.equals("fr_d"))	{ freeDays = reader.readInt()         ; return; }
			if ( name.equals("rcn"))	{ recentCmtNumber = reader.readInt()  ; return; }
			// Unlike most fields here, this one has no database column, so the value lives only on
			// the object and in the Parcel.
			if ( name.equals("rcm_t"))	{ recentCmtModifyTime = reader.readInt(); return; }
			if ( name.equals("oid"))	{ ownerId = reader.readString()       ; return; }
			if ( name.equals("on"))		{ ownerName = reader.readString()     ; return; }
			if ( name.equals("il"))		{ itemLevel = reader.readString()     ; return; }
			if ( name.equals("lsi_t"))	{ lastSyncItemTime = reader.readLong(); return; }
			if ( name.equals("ng_loc3"))	{ ngLocation3Id = reader.readString() ; return; }
			if ( name.equals("ng_loc4"))	{ ngLocation4Id = reader.readString() ; return; }
			if ( name.equals("ng_id"))	{ neighborId = reader.readString()    ; return; }
		} catch (Exception ex) {
			// A read failure on one value is logged and swallowed, so that field keeps its
			// previous value and the caller sees no exception.
			AppHelper.logException(ex);
		}
	}
}
