/*
 * Stores item records keyed by receipt_id in their own SQLite database and answers lookups about
 * rows whose item_type is '04'. The static methods fetch the singleton and route queries through
 * selectAll, which maps rows to FCItemOwnerToday, or through the inherited getCount, updateRow and
 * deleteRow. Time-based queries take the current time in milliseconds from FCDateHelper and keep
 * only rows whose expiration_date is later, so a row drops out of those results once its date
 * passes. The lookups treat referred_group_id holding its default 'N' as having no linked group.
 */
package com.dralevel.somoim.database;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.dralevel.somoim.FCApp;
import com.dralevel.somoim.abstraction.FCSQLiteOpenHelper;
import com.dralevel.somoim.data.FCItemOwnerToday;
import com.dralevel.somoim.helper.FCDateHelper;
import com.dralevel.somoim.helper.FCLog;

import java.util.ArrayList;

public class DBItemOwnerTodaysHelper extends FCSQLiteOpenHelper {

    private static final String fileName = "sqliteItemOwnerTodays.db";
    private static final String helperName = "DBItemOwnerTodaysHelper";
    public static final String tableName = "item_owner_todays";
    /**
     * This lazily created single instance is shared by all the static helpers below.
     */
    private static DBItemOwnerTodaysHelper sInstance;

    /**
     * Synchronized lazy creation with FCApp's appContext, so only one helper exists.
     */
    public static synchronized DBItemOwnerTodaysHelper getInstance() {
        if (sInstance == null) sInstance = new DBItemOwnerTodaysHelper(FCApp.appContext);
        return sInstance;
    }


    private DBItemOwnerTodaysHelper(Context context) {
        super(context, fileName, null, 1, helperName, tableName);
    }


    @Override
    public void createTable(SQLiteDatabase db) {

        try {
            // receipt_id is the primary key and item_id cannot be null. referred_group_id and
            // referred_group_interest1_id default to 'N', which is the value the unused-item query
            // matches on.
            String sql = "CREATE TABLE " + tableName + "("
                    + " receipt_id             TEXT    NOT NULL PRIMARY KEY"
                    + ", item_id               TEXT    NOT NULL"
                    + ", owner_id              TEXT "
                    + ", first_payment_date    INTEGER "
                    + ", expiration_date       INTEGER "
                    + ", is_payment_complete   TEXT    DEFAULT 'N'"
                    + ", os_type               TEXT    DEFAULT '01'"
                    + ", paying_type           TEXT "
                    + ", item_type             TEXT "
                    + ", item_level            TEXT "
                    + ", is_expired_payment    TEXT DEFAULT 'N'"
                    + ", referred_group_id            TEXT    DEFAULT 'N'"
                    + ", referred_group_interest1_id  TEXT    DEFAULT 'N'"
                    + ");";
            // Errors are logged and not rethrown.
            db.execSQL(sql);
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    /**
     * Builds one FCItemOwnerToday per row. On a SQLiteException the cursor is closed if it is
     * still open, and the caller gets null or an empty list according to retNullOnError.
     */
    @SuppressLint("Recycle")
    public ArrayList<FCItemOwnerToday> selectAll(String query, String[] whereArgs, boolean retNullOnError) {

        ArrayList<FCItemOwnerToday> rows = new ArrayList<>();

        Cursor cursor = null;
        SQLiteDatabase db;
        try {
            db = getReadableDatabase();
            cursor = db.rawQuery(query, whereArgs);
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    FCItemOwnerToday row = new FCItemOwnerToday(cursor);
                    rows.add(row);
                }
            }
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
        return rows;
    }

    /**
     * Looks up a row by receipt_id through a bound argument. Because receipt_id is the primary
     * key, at most one row matches, and a null result covers both no match and a failed query.
     */
    public static FCItemOwnerToday getItemOwnerToday(String receiptId) {
        String sql = "SELECT * FROM " + tableName + " WHERE receipt_id = ?" ;
        String[] selectionArgs  = {receiptId};
        ArrayList<FCItemOwnerToday> itemOwnerTodays = getInstance().selectAll(sql, selectionArgs, true);
        if (itemOwnerTodays == null || itemOwnerTodays.isEmpty()) return null;
        return itemOwnerTodays.get(0);
    }

    public static int getItemOwnerTodayCount() {

        // 현재 시간
        long currentTime = FCDateHelper.getNowMilliseconds();

        // Counts only item_type '04' rows that have not yet expired. The test is strictly greater
        // than now: with now = 1000 ms, a row expiring at 1500 is counted and a row expiring at
        // 1000 is not.
        String sql = "SELECT COUNT(*) AS count FROM " + tableName + " WHERE expiration_date > ? AND item_type = '04'" ;
        String[] strings = new String[]{Long.valueOf(currentTime).toString()};
        return getInstance().getCount(sql, strings);
    }

    // *** 아직 한번도 사용하지 않은 아이템을 리턴한다.
    // itemLevel: 아이템 레벨

    public static FCItemOwnerToday getUnUsedTodayItem(String itemLevel) {

        // 현재 시간
        long currentTime = FCDateHelper.getNowMilliseconds();

        // Requires a completed payment, no linked group ('N'), a future expiration_date, item_type
        // '04' and the given level. There is no ORDER BY, so when several rows match, SQLite
        // decides which one comes first.
        String sql = "SELECT * FROM " + tableName + " WHERE is_payment_complete = 'Y' AND referred_group_id = 'N' AND expiration_date > ? AND item_type = '04'" +
                " AND item_level = ?" ;
        String[] selectionArgs  = {Long.valueOf(currentTime).toString(), itemLevel, };
        ArrayList<FCItemOwnerToday> itemOwnerTodays = getInstance().selectAll(sql, selectionArgs, true);
        if (itemOwnerTodays == null || itemOwnerTodays.isEmpty()) return null;
        return itemOwnerTodays.get(0);
    }

    /**
     * Finds an unexpired '04' row whose referred_group_id equals groupId. It returns null if there
     * is none or if the query fails.
     */
    public static FCItemOwnerToday getItemOwnerTodayByGroupId(String groupId) {

        // 현재 시간
        long currentTime = FCDateHelper.getNowMilliseconds();

        String sql = "SELECT * FROM " + tableName + " WHERE referred_group_id = ? AND expiration_date > ? AND item_type = '04'" ;
        String[] strings = new String[]{groupId, Long.valueOf(currentTime).toString()};
        ArrayList<FCItemOwnerToday> itemOwnerTodays = getInstance().selectAll(sql, strings, true);
        if (itemOwnerTodays == null || itemOwnerTodays.isEmpty()) return null;
        return itemOwnerTodays.get(0);
    }

    /**
     * Runs only in debug mode. Passing false guarantees a non-null list, so calling size() cannot
     * fail.
     */
    public static void showAllRows() {
        if (FCApp.debugMode) {
            ArrayList<FCItemOwnerToday> rows = getInstance().selectAll("SELECT * FROM " + tableName, null,false);
            FCLog.tLog("rows size = " + rows.size());
            FCLog.tLog("rows = " + rows.toString());
        }
    }

    /**
     * Sets is_payment_complete to 'N' on every item_type '04' row, whatever its receipt. After
     * that, getUnUsedTodayItem returns none of those rows until the flag is set back to 'Y'.
     */
    public static void makeTestCase() {

        ContentValues values3 = new ContentValues();
        values3.put("is_payment_complete", "N");

        String where = "item_type = '04'";
        getInstance().updateRow(values3, where, null);
    }

    /**
     * Removes only the row whose receipt_id is the fixed value 'test_receipt_id'.
     */
    public static void deleteTestCase() {

        String where = "receipt_id = 'test_receipt_id'";
        getInstance().deleteRow(where, null);
    }
}
