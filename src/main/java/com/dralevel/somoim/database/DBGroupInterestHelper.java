/*
 * Stores the interest rows attached to each group in a separate SQLite file, keyed by pk_id, with
 * group_id and interest1_id required. One lazily built instance serves the static helpers: reads
 * go through selectAll, which maps cursor rows to FCGroupInterest, deletes go through the base's
 * deleteRow, and inserts are written in one transaction. Inserts overwrite only rows whose pk_id
 * repeats, so rows a new list no longer contains stay until deleteGroupInterests removes them by
 * group_id.
 */
package com.dralevel.somoim.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.dralevel.somoim.FCApp;
import com.dralevel.somoim.abstraction.FCSQLiteOpenHelper;
import com.dralevel.somoim.data.FCGroupInterest;
import com.dralevel.somoim.helper.FCLog;

import java.util.ArrayList;

public class DBGroupInterestHelper extends FCSQLiteOpenHelper {
    private static final String fileName = "sqliteGroupInterests.db";
    private static final String helperName = "DBGroupInterestHelper";
    private static DBGroupInterestHelper sInstance;
    public static final String tableName = "group_interest";

    public static synchronized DBGroupInterestHelper getInstance() {
        // The method is synchronized so concurrent first calls share one helper; FCApp.appContext
        // is read at that first call.
        if (sInstance == null) {
            sInstance = new DBGroupInterestHelper(FCApp.appContext);
        }
        return sInstance;
    }
    private DBGroupInterestHelper(Context context) {
        super(context, fileName, null, 1, helperName, tableName);
    }

    @Override
    public void createTable(SQLiteDatabase db) {
        // A failure to create the table is only logged; later reads then fail inside selectAll and
        // come back empty or null.
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("CREATE TABLE " + tableName + "(");
            sb.append(" pk_id TEXT NOT NULL PRIMARY KEY,");
            sb.append(" group_id TEXT NOT NULL,");
            sb.append(" interest1_id TEXT NOT NULL,");
            sb.append(" interest2_id TEXT,");
            sb.append(" type INTEGER DEFAULT 0,");
            sb.append(" interest2_name TEXT,");
            sb.append(" total_select_count INTEGER DEFAULT 0,");
            sb.append(" age_line INTEGER DEFAULT 0,");
            sb.append(" local1_id TEXT,");
            sb.append(" local2_id TEXT,");
            sb.append(" zone_num TEXT DEFAULT 'N',");
            sb.append(" recent_refresh_time INTEGER DEFAULT 0");
            sb.append(");");

            db.execSQL(sb.toString());
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    // default select
    //-------------------------------------------------------------------------
    public ArrayList<FCGroupInterest> selectAll(String stmt, String [] params, boolean useDefault) {
        // Maps each row of stmt, with params bound, to an FCGroupInterest in query order. On
        // SQLiteException the cursor is closed and useDefault true returns null while false
        // returns an empty list; every helper here passes false.
        ArrayList<FCGroupInterest> gil = new ArrayList<FCGroupInterest>();
        Cursor cur = null;
        try {
            SQLiteDatabase db = getReadableDatabase();
            cur = db.rawQuery(stmt, params);
            if(cur.getCount() > 0){
                while (cur.moveToNext()) {
                    FCGroupInterest mi = new FCGroupInterest(cur);
                    gil.add(mi);
                }
            }
            cur.close();
            return gil;
        }
        catch (SQLiteException e) {
            FCLog.exLog(e);
            if(null != cur && !cur.isClosed()){
                cur.close();
            }
            return useDefault == true ? null : new ArrayList<FCGroupInterest>();
        }
    }


    // select depend on selectAll()
    //-------------------------------------------------------------------------
    public static ArrayList<FCGroupInterest> getGroupInterests(String groupId) {
        // Returns every interest row for the group, or an empty list when none match or the query
        // fails.
        return getInstance().selectAll("SELECT * FROM " + tableName + " WHERE group_id = ?", new String[]{groupId}, false);
    }
    public static ArrayList<FCGroupInterest> getGroupInterest2s(String groupId, String type1Id) {
        // Narrows getGroupInterests to rows under one interest1_id; parameters bind in order,
        // groupId then type1Id.
        return getInstance().selectAll("SELECT * FROM " + DBGroupInterestHelper.tableName + " WHERE group_id = ?" + " AND interest1_id = ?", new String[]{groupId, type1Id}, false);
    }

    // delete depend on deleteRow()
    //-------------------------------------------------------------------------
    public static void deleteGroupInterests(String groupId) {
        // Removes every row for the group, whatever its interest1_id.
        getInstance().deleteRow("group_id = ?", new String[]{groupId});
    }

    // insert
    //-------------------------------------------------------------------------
    public static void insertGroupInterests(ArrayList<FCGroupInterest> list) {
        // list must not be null; an empty list just opens and commits an empty transaction.
        SQLiteDatabase db = getInstance().getWritableDatabase();
        db.beginTransaction();
        try {
        // One ContentValues is reused, and clear() empties it each time so a key set for one item
        // does not carry into the next row.
        ContentValues values = new ContentValues();
        for (FCGroupInterest i : list) {
            values.clear();
            i.initRow(values);
            // pk_id is the primary key, so an item whose pk_id already exists replaces the stored
            // row instead of failing.
            db.insertWithOnConflict(tableName, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }
        if (db.inTransaction())
            db.setTransactionSuccessful();
        } finally {
            // If an insert throws, the transaction ends without being marked successful and all
            // rows from this call are rolled back.
            db.endTransaction();
        }
    }

    // test case
    //-------------------------------------------------------------------------
    public static void showAllRows() {
        // Debug-only check that logs how many interest rows are stored.
        if (FCApp.debugMode == false)
            return;
        ArrayList<FCGroupInterest> list = getInstance().selectAll("SELECT * FROM " + tableName, null, false);
        FCLog.tLog("rows size = " + list.size());
    }
}
