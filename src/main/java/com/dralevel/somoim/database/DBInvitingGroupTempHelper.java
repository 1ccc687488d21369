/*
 * Keeps a local SQLite table of group records, one row per group_id, and reads them back as
 * FCGroupInfo objects. Callers use the static methods, which fetch the lazily created singleton
 * and run SQL through selectAll or the inherited getCount. getGroup picks one random row from the
 * full table, getGroupsCount counts the rows, and getCachedExecutionTime reads the largest
 * execution_time stored. createTable sets the table layout, and updateTable leaves an existing
 * table unchanged.
 */
package com.dralevel.somoim.database;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.dralevel.somoim.FCApp;
import com.dralevel.somoim.abstraction.FCSQLiteOpenHelper;
import com.dralevel.somoim.data.FCGroupInfo;
import com.dralevel.somoim.helper.FCLog;

import java.util.ArrayList;
import java.util.Collections;

public class DBInvitingGroupTempHelper extends FCSQLiteOpenHelper {

    /**
     * The database file name, helper name and table name are handed to the base class constructor.
     * tableName is public so other code can build SQL against the same table.
     */
    private static final String fileName   = "sqliteInvitingGroupTemp.db";
    private static final String helperName = "DBInvitingGroupTempHelper";
    public static final String tableName = "inviting_group_temp";


    /**
     * This single shared instance is created on the first getInstance call and reused after that.
     */
    private static DBInvitingGroupTempHelper sInstance;
    /**
     * Synchronized so that two threads calling at the same moment cannot each build their own
     * helper. The helper is always created with FCApp's appContext.
     */
    public static synchronized DBInvitingGroupTempHelper getInstance() { // Synchronized
        if( sInstance == null ) sInstance = new DBInvitingGroupTempHelper(FCApp.appContext);
        return sInstance;
    }
    /**
     * Private, so instances come only from getInstance. Schema version 1 is passed to the base
     * class.
     */
    private DBInvitingGroupTempHelper(Context context ) { // private constructor
        super( context, fileName, null, 1, helperName, tableName );
    }


    @Override
    public void createTable(SQLiteDatabase db) {

        try {
            // group_id is the primary key, so no two rows can share it. Most other columns carry
            // defaults such as 0, 'N', 'Y', -1 for free_days and 1 for group_type, so a row
            // inserted with only some fields still reads back with values.
            String sql = "CREATE TABLE " + tableName + "("
                    + " group_id               TEXT    NOT NULL PRIMARY KEY"
                    + ", interest1_id          TEXT"
                    + ", local1_id             TEXT"
                    + ", local2_id             TEXT"
                    + ", age_line              INTEGER DEFAULT 0"
                    + ", group_name            TEXT"
                    + ", group_explain         TEXT"
                    + ", group_member_max      INTEGER DEFAULT 0"
                    + ", group_member_count    INTEGER DEFAULT 0"
                    + ", group_time            INTEGER DEFAULT 0"
                    + ", notice_time           INTEGER DEFAULT 0"
                    + ", notice                TEXT"
                    + ", admin_id              TEXT"
                    + ", admin_name            TEXT"
                    + ", last_chat_time        INTEGER DEFAULT 0"
                    + ", privacy               INTEGER	DEFAULT 0"
                    + ", is_fold_notice        TEXT    DEFAULT 'N'"
                    + ", is_push               TEXT    DEFAULT 'Y'"
                    + ", event_name            TEXT    DEFAULT ''"
                    + ", event_date            INTEGER DEFAULT 0"
                    + ", event_time            INTEGER	DEFAULT 0"
                    + ", event_location        TEXT	DEFAULT ''"
                    + ", event_expenses        TEXT	DEFAULT ''"
                    + ", version                  INTEGER DEFAULT 0"
                    + ", latest_article_id        TEXT DEFAULT ''"
                    + ", latest_article_write_time INTEGER DEFAULT 0"
                    + ", create_month          TEXT DEFAULT 'null'"
                    + ", am_i_manager          TEXT DEFAULT 'N'"
                    + ", am_i_member           TEXT DEFAULT 'N'"
                    + ", is_join_offmoim       TEXT DEFAULT 'N'"
                    + ", did_join_chat         TEXT DEFAULT 'Y'"
                    + ", event_name2           TEXT DEFAULT ''"
                    + ", event_name3           TEXT DEFAULT ''"
                    + ", event_date2           INTEGER DEFAULT 0"
                    + ", event_date3           INTEGER DEFAULT 0"
                    + ", event_time2           INTEGER DEFAULT 0"
                    + ", event_time3           INTEGER DEFAULT 0"
                    + ", event_location2       TEXT DEFAULT ''"
                    + ", event_location3       TEXT DEFAULT ''"
                    + ", event_expenses2       TEXT DEFAULT ''"
                    + ", event_expenses3       TEXT DEFAULT ''"
                    + ", event_max_member      INTEGER DEFAULT 0"
                    + ", event_max_member2     INTEGER DEFAULT 0"
                    + ", event_max_member3     INTEGER DEFAULT 0"
                    + ", is_join_offmoim2      TEXT DEFAULT 'N'"
                    + ", is_join_offmoim3      TEXT DEFAULT 'N'"
                    + ", did_join_chat2        TEXT DEFAULT 'Y'"
                    + ", did_join_chat3        TEXT DEFAULT 'Y'"
                    + ", date_for_sort         INTEGER DEFAULT 0"
                    + ", has_new_article       TEXT DEFAULT 'N'"
                    + ", has_new_event         TEXT DEFAULT 'N'"
                    + ", is_new                TEXT DEFAULT 'N'"
                    + ", point                 INTEGER DEFAULT 0"
                    + ", editor_point          TEXT DEFAULT 'N'"
                    + ", last_sync_time        INTEGER DEFAULT 0"
                    + ", owner_id              TEXT DEFAULT 'N'"
                    + ", owner_name            TEXT"
                    + ", item_level            TEXT"
                    + ", last_sync_item_time   INTEGER DEFAULT 0"
                    + ", image_time            INTEGER DEFAULT 0"
                    + ", free_days             INTEGER DEFAULT -1"
                    + ", did_first_invite      TEXT DEFAULT 'N'"
                    + ", did_free_noti         TEXT DEFAULT 'N'"
                    + ", join_time             INTEGER DEFAULT 0"
                    + ", earliest_event_time   INTEGER DEFAULT 0"
                    + ", has_together_group    TEXT DEFAULT 'N'"
                    + ", event_map_latlng      TEXT"
                    + ", event_map_latlng2     TEXT"
                    + ", event_map_latlng3     TEXT"
                    + ", group_type            INTEGER DEFAULT 1"
                    + ", local4_id             TEXT DEFAULT 'N'"
                    + ", interest2_id          TEXT DEFAULT 'N'"
                    + ", interest2_id2         TEXT DEFAULT 'N'"
                    + ", my_grade_level        INTEGER DEFAULT 1"
                    + ", local3_id             TEXT DEFAULT 'N'"
                    + ", neighbor_id           TEXT DEFAULT 'N'"
                    + ", execution_time        INTEGER DEFAULT 0"
                    + ");";
            // Any failure here, such as the table already existing, is logged and swallowed, so
            // callers never see an exception from table creation.
            db.execSQL(sql);
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }


    @Override
    public void updateTable(SQLiteDatabase db) {
    }


    /**
     * Runs a raw query and builds one FCGroupInfo from the cursor for each result row. When a
     * SQLiteException occurs, retNullOnError true yields null and false yields an empty list, so
     * only callers that ask for null can tell a failed query from an empty table. Example: three
     * matching rows give a list of three, and zero rows give an empty list in either mode.
     */
    @SuppressLint("Recycle")
    public ArrayList<FCGroupInfo> selectAll (String query, String[] whereArgs, boolean retNullOnError) {

        ArrayList<FCGroupInfo> groups = new ArrayList<>();

        Cursor cursor = null;
        SQLiteDatabase db;
        try {
            db = getReadableDatabase();
            cursor = db.rawQuery(query, whereArgs);
            // A fresh cursor starts before the first row, so moveToNext walks every row from the
            // start. The count check only skips the loop when nothing matched.
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    FCGroupInfo userInfo = new FCGroupInfo(cursor);
                    groups.add(userInfo);
                }
            }
            // The cursor is closed here on the success path. The catch block closes it only if it
            // is still open.
            cursor.close();

        } catch (SQLiteException e) {
            FCLog.exLog(e);
            if (cursor != null) {
                if (!cursor.isClosed()) cursor.close();
            }
            if (retNullOnError) {
                return null; //select 실패 시 null을 리턴함
            } else {
                return new ArrayList<>();
            }
        }
        // 정상적으로 처리되었음
        return groups;
    }

    /**
     * Loads every row with getGroups, then shuffles the list so that index 0 is a random group.
     * getGroups passes false, so the list is never null and an error shows up as an empty list,
     * which returns null just like an empty table does.
     */
    public static FCGroupInfo getGroup () {
        ArrayList<FCGroupInfo> groups = getGroups();
        if (groups == null || groups.isEmpty()) return null;

        Collections.shuffle(groups);
        return groups.get(0);
    }

    /**
     * Reads the whole table with no filter and no order. An error gives an empty list, never null.
     */
    public static ArrayList<FCGroupInfo> getGroups() {
        return getInstance().selectAll("SELECT * FROM " + tableName, null,false);
    }

    public static int getGroupsCount() {
        return getInstance().getCount("SELECT COUNT(*) AS count FROM " + tableName, null);
    }

    /**
     * Sorts by execution_time in descending order and keeps one row, so the result is the largest
     * time stored. For rows with times 100 and 250 it returns 250. Passing true makes a failed
     * query return null, which is then handled the same way as an empty table.
     */
    public static int getCachedExecutionTime() {
        ArrayList<FCGroupInfo> groups = getInstance().selectAll("SELECT * FROM " + tableName + " ORDER BY execution_time DESC LIMIT 1", null,true);
        if (groups == null || groups.isEmpty()) return 0; // 한 번도 실행한 적이 없다면 0을 리턴 한다.

        return groups.get(0).executionTime;
    }
}
