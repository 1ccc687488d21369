/*
 * Stores at most one row of today-event state per group, since group_id is the primary key, in its
 * own SQLite file and answers questions about it. The singleton's createTable builds the full
 * current schema, while updateTable reads the existing columns through getSchema and adds any that
 * an older table lacks, all inside one transaction. Reads go through selectAll, which maps rows to
 * FCTodayEventInfo and reports SQLite failures as null or an empty list. The static lookups
 * compare the stored yymmdd and event_time against values from FCDateHelper, and the update and
 * delete methods hand a group_id filter to the base class's updateRow and deleteRow.
 */
package com.dralevel.somoim.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.dralevel.somoim.FCApp;
import com.dralevel.somoim.abstraction.FCSQLiteOpenHelper;
import com.dralevel.somoim.data.FCTodayEventInfo;
import com.dralevel.somoim.helper.FCDateHelper;
import com.dralevel.somoim.helper.FCLog;

import java.util.ArrayList;

public class DBTodayEventInfosHelper extends FCSQLiteOpenHelper {
    private static final String helperName = "DBTodayEventInfosHelper";
    private static final int version = 1;
    private static final String fileName = "sqliteTodayEventInfos.db";
    public static final String tableName = "today_event_infos";

    /**
     * singleton
     */
    private static DBTodayEventInfosHelper sInstance;

    /**
     * Synchronized so concurrent first calls cannot create two helpers over the same file.
     */
    public static synchronized DBTodayEventInfosHelper getInstance() {
        if (sInstance == null) {
            sInstance = new DBTodayEventInfosHelper(FCApp.appContext);
        }
        return sInstance;
    }

    private DBTodayEventInfosHelper(Context context) {
        super(context, fileName, null, version, helperName, tableName);
    }

    /**
     * ///////////////////////////////////////////////////////////////////////
     * FCSQLiteOpenHelper 오버라이드하는 부분
     * ///////////////////////////////////////////////////////////////////////
     */
    @Override
    public void createTable(SQLiteDatabase db) {
        //테이블 처음 생성시만 호출되는 것이기 때문에, 기존의 device에는 컬럼 새로 추가된게 없는지 직접 확인해 주어야함
        try {
            // The column types and defaults here must stay in step with the ALTER statements in
            // updateTable, so a newly created table and an upgraded one end up identical. is_push
            // defaults to 'Y' unlike the other flags, and apply_modified_cmt_time defaults to 2.
            String sql = "CREATE TABLE " + tableName + "("
                    + " group_id TEXT NOT NULL PRIMARY KEY,"
                    + " interest1_id TEXT,"
                    + " host_fcid TEXT,"
                    + " host_nickname TEXT,"
                    + " host_keyword TEXT,"
                    + " event_name TEXT,"
                    + " event_date INTEGER DEFAULT 0,"
                    + " event_time INTEGER DEFAULT 0,"
                    + " event_location TEXT,"
                    + " event_expenses TEXT,"
                    + " event_min_member INTEGER DEFAULT 0,"
                    + " event_max_member INTEGER DEFAULT 0,"
                    + " event_current_member INTEGER DEFAULT 0,"
                    + " is_folded TEXT DEFAULT 'N',"
                    + " local1_id TEXT,"
                    + " local2_id TEXT,"
                    + " is_public TEXT DEFAULT 'N',"
                    + " yymmdd INTEGER DEFAULT 0,"
                    + " host_noti_id TEXT,"
                    + " host_app_version INTEGER DEFAULT 0,"
                    + " host_is_push TEXT DEFAULT 'N',"
                    + " host_os TEXT,"
                    + " age_line INTEGER DEFAULT 0,"
                    + " group_time INTEGER DEFAULT 0,"
                    + " group_name TEXT,"
                    + " free_days INTEGER DEFAULT 0,"
                    + " is_join TEXT DEFAULT 'N',"
                    + " is_push TEXT DEFAULT 'Y',"
                    + " is_cmt_deleted TEXT DEFAULT 'N',"
                    + " apply_modified_cmt_time INTEGER DEFAULT 2,"
                    + " recent_cmt_number INTEGER DEFAULT 0,"
                    + " owner_id TEXT DEFAULT 'N',"
                    + " owner_name TEXT,"
                    + " item_level TEXT,"
                    + " last_sync_item_time INTEGER DEFAULT 0,"
                    + " ng_location3_id TEXT DEFAULT 'N',"
                    + " ng_location4_id TEXT DEFAULT 'N',"
                    + " neighbor_id TEXT DEFAULT 'N'"
                    + ");";
            db.execSQL(sql);
        } catch (Exception e) {
            // Logged and swallowed; without the table, later reads fail into selectAll's catch
            // branch.
            FCLog.exLog(e);
        }
    }

    @Override
    public void updateTable(SQLiteDatabase db) {
        // When getSchema yields null nothing is altered and no transaction is opened.
        ArrayList<String> columnList = getSchema(db);
        if (columnList == null) {
            return;
        }
        try {
            //추가된 column이 없는지 확인하기 위해 위의 schema에 해당 column 이 있는지 확인하여 없으면 추가해준다
            db.beginTransaction();

            // Each test is an exact string match against the names getSchema returned. ADD COLUMN
            // gives existing rows the column's default: an old row gains is_push 'Y' and
            // apply_modified_cmt_time 2, while columns without DEFAULT, such as local1_id, read
            // NULL.
            if (!columnList.contains("local1_id")) {
                String sql = "ALTER TABLE " + tableName
                        + " ADD COLUMN local1_id TEXT;";
                db.execSQL(sql);
            }
            if (!columnList.contains("local2_id")) {
                String sql = "ALTER TABLE " + tableName
                        + " ADD COLUMN local2_id TEXT;";
                db.execSQL(sql);
            }
            if (!columnList.contains("is_public")) {
                String sql = "ALTER TABLE " + tableName
                        + " ADD COLUMN is_public TEXT DEFAULT 'N';";
                db.execSQL(sql);
            }
            if (!columnList.contains("yymmdd")) {
                String sql = "ALTER TABLE " + tableName
                        + " ADD COLUMN yymmdd INTEGER DEFAULT 0;";
                db.execSQL(sql);
            }
            if (!columnList.contains("host_noti_id")) {
                String sql = "ALTER TABLE " + tableName
                        + " ADD COLUMN host_noti_id TEXT;";
                db.execSQL(sql);
            }
            if (!columnList.contains("host_app_version")) {
                String sql = "ALTER TABLE " + tableName
                        + " ADD COLUMN host_app_version INTEGER DEFAULT 0;";
                db.execSQL(sql);
            }
            if (!columnList.contains("host_is_push")) {
                String sql = "ALTER TABLE " + tableName
                        + " ADD COLUMN host_is_push TEXT DEFAULT 'N';";
                db.execSQL(sql);
            }
            if (!columnList.contains("host_os")) {
                String sql = "ALTER TABLE " + tableName
                        + " ADD COLUMN host_os TEXT;";
                db.execSQL(sql);
            }

            if (!columnList.contains("age_line")) {
                String sql = "ALTER TABLE " + tableName
                        + " ADD COLUMN age_line INTEGER DEFAULT 0;";
                db.execSQL(sql);
            }

            if (!columnList.contains("group_time")) {
                String sql = "ALTER TABLE " + tableName
                        + " ADD COLUMN group_time INTEGER DEFAULT 0;";
                db.execSQL(sql);
            }
            if (!columnList.contains("group_name")) {
                String sql = "ALTER TABLE " + tableName
                        + " ADD COLUMN group_name TEXT;";
                db.execSQL(sql);
            }

            if (!columnList.contains("free_days")) {
                String sql = "ALTER TABLE " + tableName
                        + " ADD COLUMN free_days INTEGER DEFAULT 0;";
                db.execSQL(sql);
            }
            if (!columnList.contains("is_join")) {
                String sql = "ALTER TABLE " + tableName
                        + " ADD COLUMN is_join TEXT DEFAULT 'N';";
                db.execSQL(sql);
            }
            // Defaults to 'Y', the same as in createTable, so upgraded rows read as push-enabled.
            if (!columnList.contains("is_push")) {
                String sql = "ALTER TABLE " + tableName
                        + " ADD COLUMN is_push TEXT DEFAULT 'Y';";
                db.execSQL(sql);
            }
            if (!columnList.contains("is_cmt_deleted")) {
                String sql = "ALTER TABLE " + tableName
                        + " ADD COLUMN is_cmt_deleted TEXT DEFAULT 'N';";
                db.execSQL(sql);
            }
            // The default of 2 must match createTable's, or upgraded and fresh rows would
            // disagree.
            if (!columnList.contains("apply_modified_cmt_time")) {
                String sql = "ALTER TABLE " + tableName
                        + " ADD COLUMN apply_modified_cmt_time INTEGER DEFAULT 2;";
                db.execSQL(sql);
            }
            if (!columnList.contains("recent_cmt_number")) {
                String sql = "ALTER TABLE " + tableName
                        + " ADD COLUMN recent_cmt_number INTEGER DEFAULT 0;";
                db.execSQL(sql);
            }
            if (!columnList.contains("owner_id")) {
                String sql = "ALTER TABLE " + tableName
                        + " ADD COLUMN owner_id TEXT DEFAULT 'N';";
                db.execSQL(sql);
            }
            if (!columnList.contains("owner_name")) {
                String sql = "ALTER TABLE " + tableName
                        + " ADD COLUMN owner_name TEXT;";
                db.execSQL(sql);
            }

            if (!columnList.contains("item_level")) {
                String sql = "ALTER TABLE " + tableName
                        + " ADD COLUMN item_level TEXT;";
                db.execSQL(sql);
            }
            if (!columnList.contains("last_sync_item_time")) {
                String sql = "ALTER TABLE " + tableName
                        + " ADD COLUMN last_sync_item_time INTEGER DEFAULT 0;";
                db.execSQL(sql);
            }
            if (!columnList.contains("ng_location3_id")) {
                String sql = "ALTER TABLE " + tableName
                        + " ADD COLUMN ng_location3_id TEXT DEFAULT 'N';";
                db.execSQL(sql);
            }
            if (!columnList.contains("ng_location4_id")) {
                String sql = "ALTER TABLE " + tableName
                        + " ADD COLUMN ng_location4_id TEXT DEFAULT 'N';";
                db.execSQL(sql);
            }
            if (!columnList.contains("neighbor_id")) {
                String sql = "ALTER TABLE " + tableName
                        + " ADD COLUMN neighbor_id TEXT DEFAULT 'N';";
                db.execSQL(sql);
            }

            // Reached only when every ALTER succeeded. An SQLException skips it, so endTransaction
            // rolls back all columns added in this run, and the next updateTable sees the same
            // gaps and tries again.
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            // Only android.database.SQLException, the parent of SQLiteException, is caught; any
            // other exception propagates after the finally block ends the transaction.
            FCLog.exLog(e);
        } finally {
            if (db != null) {
                // endTransaction commits if setTransactionSuccessful ran and otherwise rolls back.
                db.endTransaction();
            }
        }
    }

    /**
     * Same pattern as the other helpers: ? marks are bound from selectionArgs, rows are mapped one
     * by one, and on SQLiteException isNullWhenFail picks between null and an empty list.
     */
    public ArrayList<FCTodayEventInfo> selectAll(
            String rawQuery,
            String[] selectionArgs,
            boolean isNullWhenFail) {
        ArrayList<FCTodayEventInfo> rows = new ArrayList<FCTodayEventInfo>();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = getReadableDatabase();
            cursor = db.rawQuery(rawQuery, selectionArgs);
            // An empty cursor would fail moveToNext anyway; the count check only skips the loop.
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    FCTodayEventInfo row = new FCTodayEventInfo(cursor);
                    rows.add(row);
                }
            }
            cursor.close();
            return rows;

        } catch (SQLiteException e) {
            FCLog.exLog(e);
            if (cursor != null) {
                if (!cursor.isClosed()) {
                    cursor.close();
                }
            }
            if (isNullWhenFail) {
                return null;
            }
            return new ArrayList<FCTodayEventInfo>();
        }
    }

    public static FCTodayEventInfo getTodayEventInfo(String groupId) {
        DBTodayEventInfosHelper helper = getInstance();
        // group_id is the primary key, so at most one row comes back; the result is null when the
        // row is absent or the query fails.
        String sql = "SELECT * FROM " + tableName + " WHERE " +
                "group_id = ?";
        ArrayList<FCTodayEventInfo> rows
                = helper.selectAll(sql, new String[]{groupId}, true);
        if (rows == null || rows.isEmpty()) {
            return null;
        }
        return rows.get(0);     //getOne
    }

    public static boolean updateIsFolded(String groupId, String isFolded) {
        ContentValues values = new ContentValues();
        // The isFolded string is stored as given, and the method returns whatever updateRow
        // reports.
        values.put("is_folded", isFolded);
        DBTodayEventInfosHelper helper = getInstance();
        return helper.updateRow(values, "group_id = ?", new String[]{groupId});
    }

    public static boolean deleteTodayEventInfo(String groupId) {
        DBTodayEventInfosHelper helper = getInstance();
        // Returns deleteRow's result for the single row keyed by groupId.
        return helper.deleteRow("group_id = ?", new String[]{groupId});
    }

    public static FCTodayEventInfo getJoiningTodayEvent() {
        int today = FCDateHelper.getTodayInteger();
        // Searches across all groups. There is no ORDER BY, so when several groups have a joined
        // event dated today, the row returned is whichever SQLite yields first.
        String sql = "SELECT * FROM " + tableName + " WHERE " +
                "yymmdd = ? AND is_join = 'Y'";
        ArrayList<FCTodayEventInfo> rows
                = getInstance().selectAll(sql, new String[]{Integer.toString(today)}, true);
        if (rows == null || rows.isEmpty()) {
            return null;
        }
        return rows.get(0);     //getOne
    }

    public static boolean isJoiningTodayEvent() {
        // A query failure also reads as false, since getJoiningTodayEvent returns null then.
        return (getJoiningTodayEvent() != null);
    }

    public static boolean isJoiningTodayEvent(String groupId) {
        // Decides in Java rather than SQL, requiring both isJoin "Y" and a stored yymmdd equal to
        // today: a joined row whose yymmdd differs from today by one returns false, and a null
        // isJoin returns false.
        FCTodayEventInfo todayEventInfo = getTodayEventInfo(groupId);
        if (todayEventInfo == null) {
            return false;
        }
        int today = FCDateHelper.getTodayInteger();
        String isJoin = todayEventInfo.isJoin;
        int yymmdd = todayEventInfo.yymmdd;
        return (isJoin != null && isJoin.equals("Y") && today == yymmdd);
    }

    public static boolean isJoinedTodayEvent(String groupId) {
        // Unlike isJoiningTodayEvent, the date is ignored, so a row joined on any day returns
        // true.
        FCTodayEventInfo todayEventInfo = getTodayEventInfo(groupId);
        if (todayEventInfo == null) {
            return false;
        }
        String isJoin = todayEventInfo.isJoin;
        return (isJoin != null && isJoin.equals("Y"));
    }

    public static FCTodayEventInfo getNowTodayEventInGroup(String groupId) {
        int today = FCDateHelper.getTodayInteger();
        // Because each group keeps one row, an event row stored for a different day gives null
        // here.
        String sql = "SELECT * FROM " + tableName + " WHERE " +
                "group_id = ? AND yymmdd = ?";
        ArrayList<FCTodayEventInfo> rows
                = getInstance().selectAll(sql, new String[]{groupId, Integer.toString(today)}, true);
        if (rows == null || rows.isEmpty()) {
            return null;
        }
        return rows.get(0);     //getOne
    }

    public static FCTodayEventInfo getYesterdayJoinedTodayEvent() {
        // Matches joined rows whose yymmdd equals FCDateHelper.getIntegerFromToday(-1). When none
        // match, or the query fails and returns null, it falls back to
        // getYesterdayJoinedTodayEvent2, which looks at rows dated today instead.
        int yesterday = FCDateHelper.getIntegerFromToday(-1);
        String sql = "SELECT * FROM " + tableName + " WHERE " +
                "is_join = 'Y' AND yymmdd = ?";
        ArrayList<FCTodayEventInfo> rows
                = getInstance().selectAll(sql, new String[]{Integer.toString(yesterday)}, true);
        if (rows == null || rows.isEmpty()) {
            return getYesterdayJoinedTodayEvent2();
        }
        return rows.get(0);     //getOne
    }

    // nowTime이 2000 이상일 때만, 오늘 참여한 이벤트 중 event_time이 지난 것을 찾음
    public static FCTodayEventInfo getYesterdayJoinedTodayEvent2() {
        int today = FCDateHelper.getTodayInteger();
        int nowTime = FCDateHelper.getNowTimeInteger();
        // nowTime values below 2000 return null without any query: 1959 gives null, while 2000
        // lets the query run.
        if (nowTime < 2000) {
            return null;
        }
        String sql = "SELECT * FROM " + tableName + " WHERE " +
                "is_join = 'Y' AND yymmdd = ? AND event_time < ?";
        ArrayList<FCTodayEventInfo> rows
                = getInstance().selectAll(
                        sql, new String[]{
                                Integer.toString(today), Integer.toString(nowTime)}, true);
        if (rows == null || rows.isEmpty()) {
            return null;
        }
        return rows.get(0);     //getOne
    }

    public static boolean updateIsCmtDeleted(String groupId) {
        ContentValues values = new ContentValues();
        // Only ever sets the flag to 'Y'; nothing in this class sets it back.
        values.put("is_cmt_deleted", "Y");
        DBTodayEventInfosHelper helper = getInstance();
        return helper.updateRow(values, "group_id = ?", new String[]{groupId});
    }
}
