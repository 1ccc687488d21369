/*
 * Keeps item records keyed by receipt_id in a separate SQLite database, with the same columns as
 * the item_owner_todays table, and reads them back as FCItemOwner objects. All access goes through
 * the lazily created singleton. showAllRows logs the whole table in debug mode, while makeTestCase
 * and deleteTestCase add and remove one fixed test row through the inherited insertOrReplace and
 * deleteRow.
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
import com.dralevel.somoim.data.FCItemOwner;
import com.dralevel.somoim.helper.FCLog;

import java.util.ArrayList;

public class DBItemOwnersHelper extends FCSQLiteOpenHelper {

    private static final String fileName = "sqliteItemOwners.db";
    private static final String helperName = "DBItemOwnersHelper";
    public static final String tableName = "item_owners";
    /**
     * Created on first use by the synchronized getInstance and shared after that.
     */
    private static DBItemOwnersHelper sInstance;

    public static synchronized DBItemOwnersHelper getInstance() {
        if (sInstance == null) sInstance = new DBItemOwnersHelper(FCApp.appContext);
        return sInstance;
    }


    private DBItemOwnersHelper(Context context) {
        super(context, fileName, null, 1, helperName, tableName);
    }


    @Override
    public void createTable(SQLiteDatabase db) {

        try {
            // Same layout as item_owner_todays: receipt_id is the key, item_id cannot be null, and
            // the group-link columns default to 'N'.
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
            db.execSQL(sql);
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    /**
     * Builds one FCItemOwner per row. A SQLiteException closes the cursor if it is still open,
     * then returns null when retNullOnError is true and an empty list otherwise.
     */
    @SuppressLint("Recycle")
    public ArrayList<FCItemOwner> selectAll(String query, String[] whereArgs, boolean retNullOnError) {

        ArrayList<FCItemOwner> rows = new ArrayList<>();

        Cursor cursor = null;
        SQLiteDatabase db;
        try {
            db = getReadableDatabase();
            cursor = db.rawQuery(query, whereArgs);
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    FCItemOwner row = new FCItemOwner(cursor);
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
     * Debug-only dump of the table. Because false is passed, rows is never null.
     */
    public static void showAllRows() {
        if (FCApp.debugMode) {
            ArrayList<FCItemOwner> rows = getInstance().selectAll("SELECT * FROM " + tableName, null,false);
            FCLog.tLog("count = " + rows.size() + ", ios = " + rows.toString());
        }
    }

    /**
     * Uses the fixed key 'test_receipt_id', the same key deleteTestCase removes. Only four columns
     * are set here.
     */
    public static void makeTestCase() {
        ContentValues values = new ContentValues();
        values.put("receipt_id", "test_receipt_id");
        values.put("item_id", "01010301004");
        values.put("is_payment_complete", "Y");
        values.put("is_expired_payment", "N");
        getInstance().insertOrReplace(values);
    }

    /**
     * Deletes only the fixed test row, matched by its receipt_id.
     */
    public static void deleteTestCase() {
        String where = "receipt_id = 'test_receipt_id'";
        getInstance().deleteRow(where, null);
    }
}
