/*
 * Keeps pairs of linked groups in their own SQLite file, each row naming an elder and a younger
 * group with their names, interest ids and a together_time. A lazily built singleton opens the
 * database and createTable builds the table. selectAll turns query rows into FCTogetherGroup
 * objects, and the static methods look up or delete pairs either by pk_id or by a group id that
 * may sit on either side of the pair.
 */
package com.dralevel.somoim.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.dralevel.somoim.FCApp;
import com.dralevel.somoim.abstraction.FCSQLiteOpenHelper;
import com.dralevel.somoim.data.FCTogetherGroup;
import com.dralevel.somoim.helper.FCLog;

import java.util.ArrayList;

public class DBTogetherGroupsHelper extends FCSQLiteOpenHelper {
    private static String helperName = "DBTogetherGroupsHelper";
    private static final int version = 1;
    private static String fileName = "sqliteTogetherGroups.db";
    public static final String tableName = "together_groups";

    /**
     * singleton
     */
    private static DBTogetherGroupsHelper sInstance;

    /**
     * Synchronized so concurrent first calls cannot build two helpers over the same file.
     */
    public static synchronized DBTogetherGroupsHelper getInstance() {
        if (sInstance == null) {
            sInstance = new DBTogetherGroupsHelper(FCApp.appContext);
        }
        return sInstance;
    }

    private DBTogetherGroupsHelper(Context context) {
        super(context, fileName, null, version, helperName, tableName);
    }

    // ///////////////////////////////////////////////////////////////////////
    // FCSQLiteOpenHelper 오버라이드하는 부분
    // ///////////////////////////////////////////////////////////////////////
    @Override
    public void createTable(SQLiteDatabase db) {
        //테이블 처음 생성시만 호출되는 것이기 때문에, 기존의 device에는 컬럼 새로 추가된게 없는지 직접 확인해 주어야함
        try {
            // Both group ids are NOT NULL, so every stored pair names two groups; pk_id alone
            // identifies a pair.
            String sql = "CREATE TABLE " + tableName + "("
                    + " pk_id TEXT NOT NULL PRIMARY KEY,"
                    + " group_id_elder TEXT NOT NULL,"
                    + " group_id_younger TEXT NOT NULL,"
                    + " group_name_elder TEXT,"
                    + " group_name_younger TEXT,"
                    + " interest1_id_elder TEXT,"
                    + " interest1_id_younger TEXT,"
                    + " together_time INTEGER DEFAULT 0"
                    + ");";
            db.execSQL(sql);
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    /**
     * Binds selectionArgs to the ? marks in order and builds one FCTogetherGroup per row. Only
     * SQLiteException is caught, and isNullWhenFail then picks between null and an empty list.
     */
    public ArrayList<FCTogetherGroup> selectAll(
            String rawQuery,
            String[] selectionArgs,
            boolean isNullWhenFail) {
        ArrayList<FCTogetherGroup> rows = new ArrayList<FCTogetherGroup>();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = getReadableDatabase();
            cursor = db.rawQuery(rawQuery, selectionArgs);
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    FCTogetherGroup row = new FCTogetherGroup(cursor);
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
            return new ArrayList<FCTogetherGroup>();
        }
    }

    public static ArrayList<FCTogetherGroup> getTogetherGroups(String groupId) {
        DBTogetherGroupsHelper helper = getInstance();
        // groupId is bound twice, once for each placeholder, so a pair is found whichever side
        // holds the group. Rows come oldest together_time first, and passing false makes a failure
        // return an empty list rather than null.
        String sql = "SELECT * FROM " + tableName + " WHERE " +
                "group_id_elder = ? OR group_id_younger = ? ORDER BY together_time";
        ArrayList<FCTogetherGroup> rows
                = helper.selectAll(sql, new String[]{groupId, groupId}, false);
        return rows;
    }

    public static void deleteTogetherGroupById(String pkId) {
        DBTogetherGroupsHelper helper = getInstance();
        // pk_id is the primary key, so at most one row is removed.
        helper.deleteRow("pk_id = ?", new String[]{pkId});
    }

    public static void deleteTogetherGroups(String groupId) {
        DBTogetherGroupsHelper helper = getInstance();
        // Removes every pair in which the group appears on either side.
        helper.deleteRow("group_id_elder = ? OR group_id_younger = ?",
                new String[]{groupId, groupId});
    }

    public static void showAllRows() {
        // debugging 용 row 보는 부분
        if (FCApp.debugMode) {
            DBTogetherGroupsHelper helper = getInstance();
            String sql = "SELECT * FROM " + tableName;
            // Passing false guarantees a list, so rows.size() still works when the query fails.
            ArrayList<FCTogetherGroup> rows = helper.selectAll(sql, null, false);
            FCLog.tLog("rows size = " + rows.size());
        }
    }
}
