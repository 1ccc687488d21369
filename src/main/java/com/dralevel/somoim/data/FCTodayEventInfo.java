/*
 * Holds one event record and moves it between four forms: database cursor rows, ContentValues
 * rows, server JSON (both an org.json tree and a Jackson stream) and Android Parcels. Each form
 * has its own reader, and the database and JSON forms map the same public fields through the COL_
 * and JSON_ key tables declared below. Every path assigns a field only when its source supplies
 * it, so values not supplied keep their defaults or earlier values. The Parcel path has no keys
 * and depends on writeToParcel and readFromParcel using the same field order. The helpers at the
 * top format the HHMM event time for display, build a group view of the record and test ids and
 * yes/no flags.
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
import com.dralevel.somoim.helper.FCTodayEventHelper;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Event record with public mutable fields that any caller may set directly. The cursor, JSON and
 * Parcel paths fill them, and initRow turns them back into a database row.
 */
public class FCTodayEventInfo extends FCBaseData implements Parcelable, Cloneable {

    /**
     * Database column names. initWithCursor reads by these names and initRow writes them, so
     * renaming one changes both directions at once.
     */
    public static final String COL_NAME = "event_name";
    public static final String COL_DATE = "event_date";
    public static final String COL_TIME = "event_time";
    public static final String COL_LOCATION = "event_location";
    public static final String COL_EXPENSES = "event_expenses";
    public static final String COL_MIN_MEMBER = "event_min_member";
    public static final String COL_MAX_MEMBER = "event_max_member";
    public static final String COL_CURRENT_MEMBER = "event_current_member";
    public static final String COL_IS_FOLDED = "is_folded";
    public static final String COL_GROUP_ID = "group_id";
    public static final String COL_INTEREST1_ID = "interest1_id";
    public static final String COL_NEIGHBOR_ID = "neighbor_id";
    public static final String COL_LOCAL1_ID = "local1_id";
    public static final String COL_LOCAL2_ID = "local2_id";
    public static final String COL_NG_LOCATION3_ID = "ng_location3_id";
    public static final String COL_NG_LOCATION4_ID = "ng_location4_id";
    public static final String COL_HOST_FCID = "host_fcid";
    public static final String COL_HOST_NICKNAME = "host_nickname";
    public static final String COL_HOST_KEYWORD = "host_keyword";
    public static final String COL_YYMMDD = "yymmdd";
    public static final String COL_IS_PUBLIC = "is_public";
    public static final String COL_HOST_NOTI_ID = "host_noti_id";
    public static final String COL_HOST_APP_VERSION = "host_app_version";
    public static final String COL_HOST_IS_PUSH = "host_is_push";
    public static final String COL_HOST_OS = "host_os";
    public static final String COL_AGE_LINE = "age_line";
    public static final String COL_GROUP_TIME = "group_time";
    public static final String COL_FREE_DAYS = "free_days";
    public static final String COL_IS_JOIN = "is_join";
    public static final String COL_IS_PUSH = "is_push";
    public static final String COL_RECENT_CMT_NUMBER = "recent_cmt_number";
    public static final String COL_CMT_DELETED = "is_cmt_deleted";
    public static final String COL_APPLY_MODIFIED_CMT_TIME = "apply_modified_cmt_time";
    public static final String COL_OWNER_ID = "owner_id";
    public static final String COL_ITEM_LEVEL = "item_level";
    public static final String COL_LAST_SYNC_ITEM_TIME = "last_sync_item_time";
    public static final String COL_GROUP_NAME = "group_name";
    public static final String COL_OWNER_NAME = "owner_name";
    /**
     * Short keys used in server JSON. initWithJSON and parseField both match on these names; "id"
     * is also accepted as an alternative key for the group id.
     */
    public static final String JSON_NAME = "en";
    public static final String JSON_DATE = "e_d";
    public static final String JSON_TIME = "e_t";
    public static final String JSON_LOCATION = "el";
    public static final String JSON_EXPENSES = "ee";
    public static final String JSON_MIN_MEMBER = "min";
    public static final String JSON_MAX_MEMBER = "max";
    public static final String JSON_CURRENT_MEMBER = "cur";
    public static final String JSON_GROUP_ID = "gid";
    public static final String JSON_INTEREST1_ID = "it";
    public static final String JSON_NEIGHBOR_ID = "ng_id";
    public static final String JSON_LOCAL1_ID = "loc";
    public static final String JSON_LOCAL2_ID = "loc2";
    public static final String JSON_NG_LOCATION3_ID = "ng_loc3";
    public static final String JSON_NG_LOCATION4_ID = "ng_loc4";
    public static final String JSON_HOST_FCID = "hid";
    public static final String JSON_HOST_NICKNAME = "hn";
    public static final String JSON_HOST_KEYWORD = "key";
    public static final String JSON_YYMMDD = "ymd";
    public static final String JSON_IS_PUBLIC = "pub";
    public static final String JSON_HOST_NOTI_ID = "hnid";
    public static final String JSON_HOST_APP_VERSION = "hver";
    public static final String JSON_HOST_IS_PUSH = "hpush";
    public static final String JSON_HOST_OS = "hos";
    public static final String JSON_AGE_LINE = "al";
    public static final String JSON_GROUP_TIME = "g_t";
    public static final String JSON_GROUP_NAME = "gn";
    public static final String JSON_FREE_DAYS = "fr_d";
    public static final String JSON_RECENT_CMT_NUMBER = "rcn";
    public static final String JSON_RECENT_CMT_MODIFY_TIME = "rcm_t";
    public static final String JSON_OWNER_ID = "oid";
    public static final String JSON_OWNER_NAME = "on";
    public static final String JSON_ITEM_LEVEL = "il";
    public static final String JSON_LAST_SYNC_ITEM_TIME = "lsi_t";

    /**
     * Group id, filled from either the "id" or the "gid" JSON key. isEventId treats an id
     * containing "_today" as an event id.
     */
    public String groupId;
    public String interest1Id;
    public String hostFcid;
    public String hostNickname;
    public String hostKeyword;
    public String eventName;
    /**
     * Read and written as a plain int, and only stored into a row when it is above zero.
     */
    public int eventDate;
    /**
     * Event start as HHMM, where the hundreds give the hour and the last two digits the minutes,
     * so 1305 is 13:05. The default of -1 marks it as unset: initRow writes the column only when
     * the value is 0 or more.
     */
    public int eventTime = -1;
    public String eventLocation;
    public String eventExpenses;
    public int minMember;
    public int maxMember;
    public int currentMember;
    /**
     * Yes/no style flags stored as strings; isPublicState treats only the exact string "Y" as true
     * for isPublic.
     */
    public String isFolded;
    public String local1Id;
    public String local2Id;
    public String neighborId;
    public String ngLocation3Id;
    public String ngLocation4Id;
    public String isPublic;
    /**
     * Whole-number date value read from the yymmdd column or the "ymd" key. It is only written to
     * a row when it is above zero.
     */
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
    /**
     * Stored as a long in the cursor, JSON and Parcel paths alike. initRow always writes it, even
     * when it is 0.
     */
    public long lastSyncItemTime;

    /**
     * Rejects null and any id of length 0 or 1, so "7" is invalid while "12" passes.
     */
    public static boolean isValidId(String id) {
        return id != null && id.length() > 1;
    }

    /**
     * Substring test, so "abc_today_1" matches and null does not.
     */
    public static boolean isEventId(String id) {
        return id != null && id.contains("_today");
    }

    /**
     * Builds a new FCGroupInfo carrying only the group id, interest id, group name, group time and
     * free days from this event. Any other FCGroupInfo fields keep whatever its constructor sets.
     * Each call returns a fresh object, so changes to it do not reach this event.
     */
    public FCGroupInfo getGroupInfo() {
        FCGroupInfo groupInfo = new FCGroupInfo();
        groupInfo.groupId = groupId;
        groupInfo.interest1Id = interest1Id;
        groupInfo.groupName = groupName;
        groupInfo.groupTime = groupTime;
        groupInfo.freeDays = freeDays;
        return groupInfo;
    }

    /**
     * Formats eventTime as a label plus hour:minute with no leading zero on the hour. For 1305 the
     * hour is 13 and the minute is 5, so the result is "오후 1:05". For 930 it is "오전 9:30", and
     * 1200 gives "오후 12:00" because only hours above 12 are reduced.
     */
    public String getEventTimeString() {
        try {
            // Integer division and remainder split HHMM into hour and minute; this assumes
            // eventTime was set to a real time and not left at -1.
            int hour = eventTime / 100;
            int min = eventTime % 100;
            String amOrPm = "오전";
            if (hour >= 12) amOrPm = "오후";
            // Minutes under 10 get a "0" prefix so 5 prints as "05"; the hour is not padded here,
            // unlike getTimeString.
            return amOrPm + " " + (hour > 12 ? (hour - 12) : hour) + ":" + (min >= 10 ? Integer.toString(min) : "0" + min);
        } catch (Exception e) {
            FCLog.exLog(e);
        }

        // Reached only when the try block throws; the error is logged and an empty string is
        // returned.
        return "";
    }

    /**
     * Returns only the label that getEventTimeString puts first: "오후" for hours 12 and above,
     * otherwise "오전". For 1305 that is "오후", and for 930 it is "오전".
     */
    public String getAmOrPM() {
        int hour = eventTime / 100;
        String amOrPm = "오전";
        return (hour >= 12) ? "오후" : amOrPm;
    }

    /**
     * Zero-padded twelve-hour clock without the label, meant to be shown next to getAmOrPM. 1305
     * gives "01:05" and 930 gives "09:30".
     */
    public String getTimeString() {
        int hour = eventTime / 100;
        int min = eventTime % 100;
        // Only hours above 12 are reduced, so 12 stays "12" while 13 becomes "01".
        hour = (hour > 12 ? (hour - 12) : hour);
        return (hour < 10 ? "0" : "") + hour + ":" + (min >= 10 ? "" : "0") + min;
    }

    /**
     * Null-safe: a missing value counts as not public, and any string other than "Y" is also
     * false.
     */
    public boolean isPublicState() {
        return isPublic != null && isPublic.equals("Y");
    }

    /**
     * Whether the event has a neighbor area depends entirely on FCLocation4.isValidId applied to
     * neighborId.
     */
    public boolean isNeighborState() {
        return FCLocation4.isValidId(neighborId);
    }

    /**
     * False when hostFcid is null. Otherwise it compares the host id with the current user's id
     * from FCMyInfo.myFcid.
     */
    public boolean amIHost() {
        return hostFcid != null && hostFcid.equals(FCMyInfo.myFcid());
    }

    /**
     * Returns 2 when FCTodayEventHelper.isNewGroup accepts the group view built by getGroupInfo
     * together with this event, and returns 1 otherwise.
     */
    public int getGroupType() {
        if (FCTodayEventHelper.isNewGroup(getGroupInfo(), this)) {
            return 2;
        } else {
            return 1;
        }
    }

    /**
     * Fills the fields from the cursor's current row, so the caller must move the cursor onto a
     * row first.
     */
    public FCTodayEventInfo(Cursor c) {
        initWithCursor(c);
    }

    /**
     * Leaves every field at its default, with eventTime at -1, for callers that fill it from JSON
     * or by direct assignment.
     */
    public FCTodayEventInfo() {
    }

    /**
     * Looks each column up by name and reads it only when it exists in the cursor. A query that
     * selects fewer columns leaves the other fields unchanged instead of failing, so eventTime
     * stays -1 if the event_time column is absent.
     */
    @Override
    public void initWithCursor(Cursor c) {
        // A null cursor leaves the object untouched.
        if (c == null) {
            return;
        }

        int index;

        // getColumnIndex returns -1 for a column the query did not select, which is why every read
        // is guarded by index >= 0.
        index = c.getColumnIndex(COL_GROUP_ID);
        if (index >= 0) groupId = c.getString(index);
        index = c.getColumnIndex(COL_INTEREST1_ID);
        if (index >= 0) interest1Id = c.getString(index);
        index = c.getColumnIndex(COL_HOST_FCID);
        if (index >= 0) hostFcid = c.getString(index);
        index = c.getColumnIndex(COL_HOST_NICKNAME);
        if (index >= 0) hostNickname = c.getString(index);
        index = c.getColumnIndex(COL_HOST_KEYWORD);
        if (index >= 0) hostKeyword = c.getString(index);
        index = c.getColumnIndex(COL_NAME);
        if (index >= 0) eventName = c.getString(index);
        index = c.getColumnIndex(COL_DATE);
        if (index >= 0) eventDate = c.getInt(index);
        index = c.getColumnIndex(COL_TIME);
        if (index >= 0) eventTime = c.getInt(index);
        index = c.getColumnIndex(COL_LOCATION);
        if (index >= 0) eventLocation = c.getString(index);
        index = c.getColumnIndex(COL_EXPENSES);
        if (index >= 0) eventExpenses = c.getString(index);
        index = c.getColumnIndex(COL_MIN_MEMBER);
        if (index >= 0) minMember = c.getInt(index);
        index = c.getColumnIndex(COL_MAX_MEMBER);
        if (index >= 0) maxMember = c.getInt(index);
        index = c.getColumnIndex(COL_CURRENT_MEMBER);
        if (index >= 0) currentMember = c.getInt(index);
        index = c.getColumnIndex(COL_IS_FOLDED);
        if (index >= 0) isFolded = c.getString(index);
        index = c.getColumnIndex(COL_LOCAL1_ID);
        if (index >= 0) local1Id = c.getString(index);
        index = c.getColumnIndex(COL_LOCAL2_ID);
        if (index >= 0) local2Id = c.getString(index);
        index = c.getColumnIndex(COL_IS_PUBLIC);
        if (index >= 0) isPublic = c.getString(index);
        index = c.getColumnIndex(COL_YYMMDD);
        if (index >= 0) yymmdd = c.getInt(index);
        index = c.getColumnIndex(COL_HOST_NOTI_ID);
        if (index >= 0) hostNotiId = c.getString(index);
        index = c.getColumnIndex(COL_HOST_APP_VERSION);
        if (index >= 0) hostAppVersion = c.getInt(index);
        index = c.getColumnIndex(COL_HOST_IS_PUSH);
        if (index >= 0) hostIsPush = c.getString(index);
        index = c.getColumnIndex(COL_HOST_OS);
        if (index >= 0) hostOs = c.getString(index);
        index = c.getColumnIndex(COL_AGE_LINE);
        if (index >= 0) ageLine = c.getInt(index);
        index = c.getColumnIndex(COL_GROUP_TIME);
        if (index >= 0) groupTime = c.getInt(index);
        index = c.getColumnIndex(COL_GROUP_NAME);
        if (index >= 0) groupName = c.getString(index);
        index = c.getColumnIndex(COL_FREE_DAYS);
        if (index >= 0) freeDays = c.getInt(index);
        index = c.getColumnIndex(COL_IS_JOIN);
        if (index >= 0) isJoin = c.getString(index);
        index = c.getColumnIndex(COL_IS_PUSH);
        if (index >= 0) isPush = c.getString(index);
        index = c.getColumnIndex(COL_CMT_DELETED);
        if (index >= 0) isCmtDeleted = c.getString(index);
        index = c.getColumnIndex(COL_APPLY_MODIFIED_CMT_TIME);
        if (index >= 0) applyModifiedCmtTime = c.getInt(index);
        index = c.getColumnIndex(COL_RECENT_CMT_NUMBER);
        if (index >= 0) recentCmtNumber = c.getInt(index);
        index = c.getColumnIndex(COL_OWNER_ID);
        if (index >= 0) ownerId = c.getString(index);
        index = c.getColumnIndex(COL_OWNER_NAME);
        if (index >= 0) ownerName = c.getString(index);
        index = c.getColumnIndex(COL_ITEM_LEVEL);
        if (index >= 0) itemLevel = c.getString(index);
        index = c.getColumnIndex(COL_LAST_SYNC_ITEM_TIME);
        if (index >= 0) lastSyncItemTime = c.getLong(index);
        index = c.getColumnIndex(COL_NG_LOCATION3_ID);
        if (index >= 0) ngLocation3Id = c.getString(index);
        index = c.getColumnIndex(COL_NG_LOCATION4_ID);
        if (index >= 0) ngLocation4Id = c.getString(index);
        index = c.getColumnIndex(COL_NEIGHBOR_ID);
        if (index >= 0) neighborId = c.getString(index);
    }

    /**
     * Copies set fields into a row for insert or update and skips unset ones, so the row changes
     * only the columns that actually carry a value. Strings are written when non-null and most
     * ints when above zero. is_folded, is_join, is_push, is_cmt_deleted and
     * apply_modified_cmt_time are read by initWithCursor but never put here, so this row leaves
     * those columns as they are.
     */
    @Override
    public void initRow(ContentValues row) {

        // A null row is logged and ignored rather than thrown.
        if (row == null) {
            FCLog.eLog("row is null error");
            return;
        }

        if (groupId != null) row.put(COL_GROUP_ID, groupId);
        if (interest1Id != null) row.put(COL_INTEREST1_ID, interest1Id);
        if (hostFcid != null) row.put(COL_HOST_FCID, hostFcid);
        if (hostNickname != null) row.put(COL_HOST_NICKNAME, hostNickname);
        if (hostKeyword != null) row.put(COL_HOST_KEYWORD, hostKeyword);
        if (eventName != null) row.put(COL_NAME, eventName);
        // The zero test means a count or date of 0 never overwrites a stored column through this
        // row; currentMember 0, for example, is left out.
        if (eventDate > 0) row.put(COL_DATE, eventDate);
        // Uses >= 0 rather than > 0 so midnight (0) is written while the unset -1 is skipped.
        if (eventTime >= 0) row.put(COL_TIME, eventTime);
        if (eventLocation != null) row.put(COL_LOCATION, eventLocation);
        if (eventExpenses != null) row.put(COL_EXPENSES, eventExpenses);
        if (minMember > 0) row.put(COL_MIN_MEMBER, minMember);
        if (maxMember > 0) row.put(COL_MAX_MEMBER, maxMember);
        if (currentMember > 0) row.put(COL_CURRENT_MEMBER, currentMember);
        if (local1Id != null) row.put(COL_LOCAL1_ID, local1Id);
        if (local2Id != null) row.put(COL_LOCAL2_ID, local2Id);
        if (isPublic != null) row.put(COL_IS_PUBLIC, isPublic);
        if (yymmdd > 0) row.put(COL_YYMMDD, yymmdd);
        if (hostNotiId != null) row.put(COL_HOST_NOTI_ID, hostNotiId);
        if (hostAppVersion > 0) row.put(COL_HOST_APP_VERSION, hostAppVersion);
        if (hostIsPush != null) row.put(COL_HOST_IS_PUSH, hostIsPush);
        if (hostOs != null) row.put(COL_HOST_OS, hostOs);
        // Also >= 0, so an ageLine of 0 is written, unlike the member counts.
        if (ageLine >= 0) row.put(COL_AGE_LINE, ageLine);
        if (groupTime > 0) row.put(COL_GROUP_TIME, groupTime);
        if (groupName != null) row.put(COL_GROUP_NAME, groupName);
        // freeDays and recentCmtNumber have no guard and are written even when 0.
        row.put(COL_FREE_DAYS, freeDays);
        row.put(COL_RECENT_CMT_NUMBER, recentCmtNumber);
        if (ownerId != null) row.put(COL_OWNER_ID, ownerId);
        if (ownerName != null) row.put(COL_OWNER_NAME, ownerName);
        if (itemLevel != null) row.put(COL_ITEM_LEVEL, itemLevel);
        // Written even at 0, so a row from a new object stores 0 for this column.
        row.put(COL_LAST_SYNC_ITEM_TIME, lastSyncItemTime);
        if (ngLocation3Id != null) row.put(COL_NG_LOCATION3_ID, ngLocation3Id);
        if (ngLocation4Id != null) row.put(COL_NG_LOCATION4_ID, ngLocation4Id);
        if (neighborId != null) row.put(COL_NEIGHBOR_ID, neighborId);
    }

    /**
     * Applies every key present in the JSON object to the fields. When row is non-null it also
     * puts each parsed value into the matching column, so the object and the row are built in one
     * pass; pass a null row to fill only the object. A key that holds a value of the wrong type
     * throws JSONException, and the fields assigned before that key keep their new values.
     */
    @Override
    public void initWithJSON(JSONObject json, ContentValues row) throws JSONException {
        // isNull is true both for a missing key and for an explicit JSON null, so either case
        // leaves the field as it was.
        if (!json.isNull("id")) {
            groupId = json.getString("id");
            if (row != null) {
                row.put(COL_GROUP_ID, groupId);
            }
        }
        // Checked after "id", so when both keys are present the value from "gid" is the one kept
        // in the field and the row.
        if (!json.isNull(JSON_GROUP_ID)) {
            groupId = json.getString(JSON_GROUP_ID);
            if (row != null) {
                row.put(COL_GROUP_ID, groupId);
            }
        }
        if (!json.isNull(JSON_INTEREST1_ID)) {
            interest1Id = json.getString(JSON_INTEREST1_ID);
            if (row != null) {
                row.put(COL_INTEREST1_ID, interest1Id);
            }
        }
        if (!json.isNull(JSON_HOST_FCID)) {
            hostFcid = json.getString(JSON_HOST_FCID);
            if (row != null) {
                row.put(COL_HOST_FCID, hostFcid);
            }
        }
        if (!json.isNull(JSON_HOST_NICKNAME)) {
            hostNickname = json.getString(JSON_HOST_NICKNAME);
            if (row != null) {
                row.put(COL_HOST_NICKNAME, hostNickname);
            }
        }
        if (!json.isNull(JSON_HOST_KEYWORD)) {
            hostKeyword = json.getString(JSON_HOST_KEYWORD);
            if (row != null) {
                row.put(COL_HOST_KEYWORD, hostKeyword);
            }
        }
        if (!json.isNull(JSON_NAME)) {
            eventName = json.getString(JSON_NAME);
            if (row != null) {
                row.put(COL_NAME, eventName);
            }
        }
        if (!json.isNull(JSON_DATE)) {
            eventDate = json.getInt(JSON_DATE);
            if (row != null) {
                row.put(COL_DATE, eventDate);
            }
        }
        // A JSON time replaces the -1 default, and the row receives it even when it is 0 or
        // negative, since this path has no range test.
        if (!json.isNull(JSON_TIME)) {
            eventTime = json.getInt(JSON_TIME);
            if (row != null) {
                row.put(COL_TIME, eventTime);
            }
        }
        if (!json.isNull(JSON_LOCATION)) {
            eventLocation = json.getString(JSON_LOCATION);
            if (row != null) {
                row.put(COL_LOCATION, eventLocation);
            }
        }
        if (!json.isNull(JSON_EXPENSES)) {
            eventExpenses = json.getString(JSON_EXPENSES);
            if (row != null) {
                row.put(COL_EXPENSES, eventExpenses);
            }
        }
        if (!json.isNull(JSON_MIN_MEMBER)) {
            minMember = json.getInt(JSON_MIN_MEMBER);
            if (row != null) {
                row.put(COL_MIN_MEMBER, minMember);
            }
        }
        if (!json.isNull(JSON_MAX_MEMBER)) {
            maxMember = json.getInt(JSON_MAX_MEMBER);
            if (row != null) {
                row.put(COL_MAX_MEMBER, maxMember);
            }
        }
        if (!json.isNull(JSON_CURRENT_MEMBER)) {
            currentMember = json.getInt(JSON_CURRENT_MEMBER);
            if (row != null) {
                row.put(COL_CURRENT_MEMBER, currentMember);
            }
        }
        if (!json.isNull(JSON_LOCAL1_ID)) {
            local1Id = json.getString(JSON_LOCAL1_ID);
            if (row != null) {
                row.put(COL_LOCAL1_ID, local1Id);
            }
        }
        if (!json.isNull(JSON_LOCAL2_ID)) {
            local2Id = json.getString(JSON_LOCAL2_ID);
            if (row != null) {
                row.put(COL_LOCAL2_ID, local2Id);
            }
        }
        if (!json.isNull(JSON_IS_PUBLIC)) {
            isPublic = json.getString(JSON_IS_PUBLIC);
            if (row != null) {
                row.put(COL_IS_PUBLIC, isPublic);
            }
        }
        if (!json.isNull(JSON_YYMMDD)) {
            yymmdd = json.getInt(JSON_YYMMDD);
            if (row != null) {
                row.put(COL_YYMMDD, yymmdd);
            }
        }
        if (!json.isNull(JSON_HOST_NOTI_ID)) {
            hostNotiId = json.getString(JSON_HOST_NOTI_ID);
            if (row != null) {
                row.put(COL_HOST_NOTI_ID, hostNotiId);
            }
        }
        if (!json.isNull(JSON_HOST_APP_VERSION)) {
            hostAppVersion = json.getInt(JSON_HOST_APP_VERSION);
            if (row != null) {
                row.put(COL_HOST_APP_VERSION, hostAppVersion);
            }
        }
        if (!json.isNull(JSON_HOST_IS_PUSH)) {
            hostIsPush = json.getString(JSON_HOST_IS_PUSH);
            if (row != null) {
                row.put(COL_HOST_IS_PUSH, hostIsPush);
            }
        }
        if (!json.isNull(JSON_HOST_OS)) {
            hostOs = json.getString(JSON_HOST_OS);
            if (row != null) {
                row.put(COL_HOST_OS, hostOs);
            }
        }
        if (!json.isNull(JSON_AGE_LINE)) {
            ageLine = json.getInt(JSON_AGE_LINE);
            if (row != null) {
                row.put(COL_AGE_LINE, ageLine);
            }
        }
        if (!json.isNull(JSON_GROUP_TIME)) {
            groupTime = json.getInt(JSON_GROUP_TIME);
            if (row != null) {
                row.put(COL_GROUP_TIME, groupTime);
            }
        }
        if (!json.isNull(JSON_GROUP_NAME)) {
            groupName = json.getString(JSON_GROUP_NAME);
            if (row != null) {
                row.put(COL_GROUP_NAME, groupName);
            }
        }
        if (!json.isNull(JSON_FREE_DAYS)) {
            freeDays = json.getInt(JSON_FREE_DAYS);
            if (row != null) {
                row.put(COL_FREE_DAYS, freeDays);
            }
        }
        if (!json.isNull(JSON_RECENT_CMT_NUMBER)) {
            recentCmtNumber = json.getInt(JSON_RECENT_CMT_NUMBER);
            if (row != null) {
                row.put(COL_RECENT_CMT_NUMBER, recentCmtNumber);
            }
        }
        // The only key that updates just the field: recentCmtModifyTime has no column constant and
        // is never put into the row.
        if (!json.isNull(JSON_RECENT_CMT_MODIFY_TIME)) {
            recentCmtModifyTime = json.getInt(JSON_RECENT_CMT_MODIFY_TIME);
        }
        if (!json.isNull(JSON_OWNER_ID)) {
            ownerId = json.getString(JSON_OWNER_ID);
            if (row != null) {
                row.put(COL_OWNER_ID, ownerId);
            }
        }
        if (!json.isNull(JSON_OWNER_NAME)) {
            ownerName = json.getString(JSON_OWNER_NAME);
            if (row != null) {
                row.put(COL_OWNER_NAME, ownerName);
            }
        }
        if (!json.isNull(JSON_ITEM_LEVEL)) {
            itemLevel = json.getString(JSON_ITEM_LEVEL);
            if (row != null) {
                row.put(COL_ITEM_LEVEL, itemLevel);
            }
        }
        // Read with getLong so values beyond the int range are kept whole.
        if (!json.isNull(JSON_LAST_SYNC_ITEM_TIME)) {
            lastSyncItemTime = json.getLong(JSON_LAST_SYNC_ITEM_TIME);
            if (row != null) {
                row.put(COL_LAST_SYNC_ITEM_TIME, lastSyncItemTime);
            }
        }
        if (!json.isNull(JSON_NG_LOCATION3_ID)) {
            ngLocation3Id = json.getString(JSON_NG_LOCATION3_ID);
            if (row != null) {
                row.put(COL_NG_LOCATION3_ID, ngLocation3Id);
            }
        }
        if (!json.isNull(JSON_NG_LOCATION4_ID)) {
            ngLocation4Id = json.getString(JSON_NG_LOCATION4_ID);
            if (row != null) {
                row.put(COL_NG_LOCATION4_ID, ngLocation4Id);
            }
        }
        if (!json.isNull(JSON_NEIGHBOR_ID)) {
            neighborId = json.getString(JSON_NEIGHBOR_ID);
            if (row != null) {
                row.put(COL_NEIGHBOR_ID, neighborId);
            }
        }
    }

    /**
     * Called once per JSON field name while streaming, with the parser already on that field's
     * value. Each known key assigns one field, and unknown keys are ignored. Any exception, such
     * as a value that cannot be read as a number, is logged and swallowed, so that field keeps its
     * earlier value and parsing can continue with the next field.
     */
    @Override
    protected void parseField(JsonParser jsonParser, String field) throws JsonParseException, IOException {
        try {
            // "id" and "gid" both set groupId, so whichever comes later in the stream wins, unlike
            // initWithJSON where "gid" always wins.
            if (field.equals("id")) {
                groupId = jsonParser.getText();
            } else if (field.equals(JSON_GROUP_ID)) {
                groupId = jsonParser.getText();
            } else if (field.equals(JSON_INTEREST1_ID)) {
                interest1Id = jsonParser.getText();
            } else if (field.equals(JSON_HOST_FCID)) {
                hostFcid = jsonParser.getText();
            } else if (field.equals(JSON_HOST_NICKNAME)) {
                hostNickname = jsonParser.getText();
            } else if (field.equals(JSON_HOST_KEYWORD)) {
                hostKeyword = jsonParser.getText();
            } else if (field.equals(JSON_NAME)) {
                eventName = jsonParser.getText();
            } else if (field.equals(JSON_DATE)) {
                // getIntValue expects a numeric token; a quoted or non-numeric value throws and
                // ends up in the catch below.
                eventDate = jsonParser.getIntValue();
            } else if (field.equals(JSON_TIME)) {
                eventTime = jsonParser.getIntValue();
            } else if (field.equals(JSON_LOCATION)) {
                eventLocation = jsonParser.getText();
            } else if (field.equals(JSON_EXPENSES)) {
                eventExpenses = jsonParser.getText();
            } else if (field.equals(JSON_MIN_MEMBER)) {
                minMember = jsonParser.getIntValue();
            } else if (field.equals(JSON_MAX_MEMBER)) {
                maxMember = jsonParser.getIntValue();
            } else if (field.equals(JSON_CURRENT_MEMBER)) {
                currentMember = jsonParser.getIntValue();
            } else if (field.equals(JSON_LOCAL1_ID)) {
                local1Id = jsonParser.getText();
            } else if (field.equals(JSON_LOCAL2_ID)) {
                local2Id = jsonParser.getText();
            } else if (field.equals(JSON_IS_PUBLIC)) {
                isPublic = jsonParser.getText();
            } else if (field.equals(JSON_YYMMDD)) {
                yymmdd = jsonParser.getIntValue();
            } else if (field.equals(JSON_HOST_NOTI_ID)) {
                hostNotiId = jsonParser.getText();
            } else if (field.equals(JSON_HOST_APP_VERSION)) {
                hostAppVersion = jsonParser.getIntValue();
            } else if (field.equals(JSON_HOST_IS_PUSH)) {
                hostIsPush = jsonParser.getText();
            } else if (field.equals(JSON_HOST_OS)) {
                hostOs = jsonParser.getText();
            } else if (field.equals(JSON_AGE_LINE)) {
                ageLine = jsonParser.getIntValue();
            } else if (field.equals(JSON_GROUP_TIME)) {
                groupTime = jsonParser.getIntValue();
            } else if (field.equals(JSON_GROUP_NAME)) {
                groupName = jsonParser.getText();
            } else if (field.equals(JSON_FREE_DAYS)) {
                freeDays = jsonParser.getIntValue();
            } else if (field.equals(JSON_RECENT_CMT_NUMBER)) {
                recentCmtNumber = jsonParser.getIntValue();
            } else if (field.equals(JSON_RECENT_CMT_MODIFY_TIME)) {
                recentCmtModifyTime = jsonParser.getIntValue();
            } else if (field.equals(JSON_OWNER_ID)) {
                ownerId = jsonParser.getText();
            } else if (field.equals(JSON_OWNER_NAME)) {
                ownerName = jsonParser.getText();
            } else if (field.equals(JSON_ITEM_LEVEL)) {
                itemLevel = jsonParser.getText();
            } else if (field.equals(JSON_LAST_SYNC_ITEM_TIME)) {
                lastSyncItemTime = jsonParser.getLongValue();
            } else if (field.equals(JSON_NG_LOCATION3_ID)) {
                ngLocation3Id = jsonParser.getText();
            } else if (field.equals(JSON_NG_LOCATION4_ID)) {
                ngLocation4Id = jsonParser.getText();
            } else if (field.equals(JSON_NEIGHBOR_ID)) {
                neighborId = jsonParser.getText();
            }
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    /**
     * Used by CREATOR to rebuild an object that writeToParcel flattened.
     */
    public FCTodayEventInfo(Parcel parcel) {
        readFromParcel(parcel);
    }

    /**
     * Reads values in exactly the order writeToParcel wrote them, with matching types. Adding,
     * removing or reordering a field in only one of the two methods shifts every later read onto
     * the wrong bytes.
     */
    private void readFromParcel(Parcel parcel) {
        groupId = parcel.readString();
        interest1Id = parcel.readString();
        hostFcid = parcel.readString();
        hostNickname = parcel.readString();
        hostKeyword = parcel.readString();
        eventName = parcel.readString();
        eventDate = parcel.readInt();
        eventTime = parcel.readInt();
        eventLocation = parcel.readString();
        eventExpenses = parcel.readString();
        minMember = parcel.readInt();
        maxMember = parcel.readInt();
        currentMember = parcel.readInt();
        isFolded = parcel.readString();
        local1Id = parcel.readString();
        local2Id = parcel.readString();
        isPublic = parcel.readString();
        yymmdd = parcel.readInt();
        hostNotiId = parcel.readString();
        hostAppVersion = parcel.readInt();
        hostIsPush = parcel.readString();
        hostOs = parcel.readString();
        ageLine = parcel.readInt();
        groupTime = parcel.readInt();
        groupName = parcel.readString();
        freeDays = parcel.readInt();
        isJoin = parcel.readString();
        isPush = parcel.readString();
        recentCmtNumber = parcel.readInt();
        recentCmtModifyTime = parcel.readInt();
        isCmtDeleted = parcel.readString();
        applyModifiedCmtTime = parcel.readInt();
        ownerId = parcel.readString();
        ownerName = parcel.readString();
        itemLevel = parcel.readString();
        // The only long in the sequence; it pairs with writeLong in writeToParcel and must stay at
        // the same position.
        lastSyncItemTime = parcel.readLong();
        ngLocation3Id = parcel.readString();
        ngLocation4Id = parcel.readString();
        neighborId = parcel.readString();
    }

    /**
     * Zero because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Parcelable contract looks up this static CREATOR to rebuild objects and arrays on the
     * receiving side.
     */
    public static final Parcelable.Creator<FCTodayEventInfo> CREATOR = new Parcelable.Creator<FCTodayEventInfo>() {

        @Override
        public FCTodayEventInfo createFromParcel(Parcel in) {
            return new FCTodayEventInfo(in);
        }

        @Override
        public FCTodayEventInfo[] newArray(int size) {
            return new FCTodayEventInfo[size];
        }
    };

    /**
     * Writes every field, including the flags and times that initRow skips, so a Parcel round trip
     * keeps the whole object. The order here is the format readFromParcel depends on.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(groupId);
        out.writeString(interest1Id);
        out.writeString(hostFcid);
        out.writeString(hostNickname);
        out.writeString(hostKeyword);
        out.writeString(eventName);
        out.writeInt(eventDate);
        out.writeInt(eventTime);
        out.writeString(eventLocation);
        out.writeString(eventExpenses);
        out.writeInt(minMember);
        out.writeInt(maxMember);
        out.writeInt(currentMember);
        out.writeString(isFolded);
        out.writeString(local1Id);
        out.writeString(local2Id);
        out.writeString(isPublic);
        out.writeInt(yymmdd);
        out.writeString(hostNotiId);
        out.writeInt(hostAppVersion);
        out.writeString(hostIsPush);
        out.writeString(hostOs);
        out.writeInt(ageLine);
        out.writeInt(groupTime);
        out.writeString(groupName);
        out.writeInt(freeDays);
        out.writeString(isJoin);
        out.writeString(isPush);
        out.writeInt(recentCmtNumber);
        out.writeInt(recentCmtModifyTime);
        out.writeString(isCmtDeleted);
        out.writeInt(applyModifiedCmtTime);
        out.writeString(ownerId);
        out.writeString(ownerName);
        out.writeString(itemLevel);
        out.writeLong(lastSyncItemTime);
        out.writeString(ngLocation3Id);
        out.writeString(ngLocation4Id);
        out.writeString(neighborId);
    }

    /**
     * Delegates to the superclass clone and narrows the return type to this class, so callers need
     * no cast.
     */
    @Override
    public FCTodayEventInfo clone() throws CloneNotSupportedException {
        return (FCTodayEventInfo) super.clone();
    }

    /**
     * Builds a one-line, comma-separated text of field names and values with repeated
     * concatenation, for logging.
     */
    @Override
    public String toString() {
        String string = "groupId = " + groupId;
        string += ", interest1Id = " + interest1Id;
        string += ", hostFcid = " + hostFcid;
        string += ", hostNickname = " + hostNickname;
        string += ", hostKeyword = " + hostKeyword;
        string += ", name = " + eventName;
        string += ", date = " + eventDate;
        string += ", time = " + eventTime;
        string += ", location = " + eventLocation;
        string += ", expenses = " + eventExpenses;
        string += ", maxMember = " + maxMember;
        string += ", minMember = " + minMember;
        string += ", currentMember = " + currentMember;
        string += ", isFolded = " + isFolded;
        string += ", groupName = " + groupName;
        string += ", local1Id = " + local1Id;
        string += ", local2Id = " + local2Id;
        string += ", isPublic = " + isPublic;
        string += ", yymmdd = " + yymmdd;
        string += ", hostNotiId = " + hostNotiId;
        string += ", hostAppVersion = " + hostAppVersion;
        string += ", hostIsPush = " + hostIsPush;
        string += ", hostOs = " + hostOs;
        string += ", ageLine = " + ageLine;
        string += ", groupTime = " + groupTime;
        string += ", groupName = " + groupName;
        string += ", freeDays = " + freeDays;
        string += ", isJoin = " + isJoin;
        string += ", isPush = " + isPush;
        string += ", recentCmtNumber = " + recentCmtNumber;
        string += ", recentCmtModifyTime = " + recentCmtModifyTime;
        string += ", isCmtDeleted = " + isCmtDeleted;
        string += ", applyModifiedCmtTime = " + applyModifiedCmtTime;
        string += ", ownerId = " + ownerId;
        string += ", lastSyncItemTime = " + lastSyncItemTime;
        string += ", ngLocation3Id = " + ngLocation3Id;
        string += ", ngLocation4Id = " + ngLocation4Id;
        string += ", neighborId = " + neighborId;
        return string;
    }

}
