/*
 * Caches notifications in their own database file, keyed by notification_id, behind a lazily built
 * singleton. Reads go through selectAll, which builds FCNotification objects. Counts, updates and
 * deletes go to the base helper's getCount, updateRow and deleteRow. Writes arrive in batches
 * through insertNotifications, which replaces rows that share an id. Storage type 1 rows are the
 * server notifications. Storage type 3 rows with a group_id are tracked separately by the
 * group-chat seen queries.
 */
package com.dralevel.somoim.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.dralevel.somoim.FCApp;
import com.dralevel.somoim.abstraction.FCSQLiteOpenHelper;
import com.dralevel.somoim.data.FCNotification;
import com.dralevel.somoim.helper.FCLog;

import java.util.ArrayList;

/**
 * 알림 DB
 * Provides a single table
 */
public class DBNotificationsHelper extends FCSQLiteOpenHelper {

    public static final String tableName = "notifications";

    // The helper instance.
    private static DBNotificationsHelper sInstance;

    // Get the instance method.
    public static synchronized DBNotificationsHelper getInstance() {
        // Creates the helper once from the application context; synchronized so concurrent first
        // calls share it.
        if (sInstance == null) {
            sInstance = new DBNotificationsHelper(FCApp.appContext);
        }

        return sInstance;
    }

    // Creating database file name and database version, and setting the table name
    private static final String helperName = "DBNotificationsHelper";
    private static final String fileName = "sqliteNotifications.db";

    // Private constructor
    private DBNotificationsHelper(Context con) {
        super(con, fileName, null, 1, helperName, tableName);
    }

    /**
     * Create the database tables
     */
    @Override
    public void createTable(SQLiteDatabase db) {
        String sql;
        // create sql
        try {
            // notification_id is the primary key that insertNotifications relies on to replace
            // duplicates. fcid must be non-null in every inserted row.
            sql = "CREATE TABLE " + tableName + "("
                    + " notification_id TEXT NOT NULL PRIMARY KEY,"
                    + " fcid TEXT NOT NULL,"
                    + " write_time INTEGER DEFAULT 0,"
                    + " microsecond INTEGER DEFAULT 0,"
                    + " type INTEGER DEFAULT 0,"

                    + " group_type INTEGER DEFAULT 0,"
                    + " storage_type INTEGER DEFAULT 0,"
                    + " group_id TEXT,"
                    + " sender_id TEXT,"
                    + " content_hk TEXT,"

                    + " content_rk TEXT,"
                    + " upper_hk TEXT,"
                    + " upper_rk INTEGER DEFAULT 0,"
                    + " upper_ui_hk TEXT,"
                    + " upper_ui_rk INTEGER DEFAULT 0,"

                    + " content TEXT,"
                    + " sender_name TEXT,"
                    + " group_name TEXT,"
                    + " bold_name TEXT,"

                    + " is_read TEXT DEFAULT 'N',"
                    + " is_seen TEXT DEFAULT 'N',"
                    + " use_ssl TEXT DEFAULT 'N',"
                    + " board_id TEXT DEFAULT 'N'"
                    + ");";
            db.execSQL(sql);
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    /**
     * Update tables when we upgrade
     */
    @Override
    public void updateTable(SQLiteDatabase db) {
        // The ALTER below names "notifications" literally. A null schema skips the upgrade.
        ArrayList<String> colNames = getSchema(db);
        if (colNames == null) {
            return;
        }

        try {
            // Unlike the other helpers, this catches any Exception. A failure leaves the
            // transaction unmarked, so endTransaction rolls it back.
            db.beginTransaction();

            if (!colNames.contains("board_id"))
                db.execSQL("ALTER TABLE notifications ADD COLUMN board_id TEXT DEFAULT 'N';");

            db.setTransactionSuccessful();

        } catch (Exception e) {
            FCLog.exLog(e);
        } finally {
            if (db != null)
                db.endTransaction();
        }
    }

    /**
     * Same mapping as the lesson helper. It returns an empty list when nothing matches. On
     * SQLiteException it closes the cursor and returns null or an empty list according to
     * isNullIfOnError.
     */
    public ArrayList<FCNotification> selectAll(String sql,
                                          String[] argList,
                                          boolean isNullIfOnError) {
        ArrayList<FCNotification> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = getReadableDatabase();
            cursor = db.rawQuery(sql, argList);

            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    FCNotification data = new FCNotification(cursor);
                    list.add(data);
                }
            }
            cursor.close();
        } catch (SQLiteException e) {
            FCLog.exLog(e);
            if (cursor != null && !cursor.isClosed()) cursor.close();
            return isNullIfOnError ? null : new ArrayList<>();
        }
        return list;
    }

    public static int getUnSeenCount() {
        String sql = "SELECT COUNT(*) AS count FROM " + tableName + " WHERE is_seen = 'N'";
        // Counts every notification whose is_seen is still 'N', whatever its storage type.
        return getInstance().getCount(sql, null);
    }

    public static ArrayList<FCNotification> getAllNotifications() {
        return getAllNotifications(0);
    }

    /**
     * A positive nLimit adds a LIMIT clause; zero or a negative value returns all rows, newest
     * write_time first. For example, nLimit 1 builds "... ORDER BY write_time DESC LIMIT 1".
     */
    public static ArrayList<FCNotification> getAllNotifications(int nLimit) {
        String sql;
        if(nLimit > 0){
            sql = "SELECT * FROM " + tableName + " ORDER BY write_time DESC LIMIT " + nLimit;
        } else {
            sql = "SELECT * FROM " + tableName + " ORDER BY write_time DESC";
        }
        return getInstance().selectAll(sql, null, false);
    }

    public static FCNotification getLatestNotification() {
        ArrayList<FCNotification> list = getAllNotifications(1);
        // Returns the newest row by write_time, or null when the table is empty or the read
        // failed.
        if(list != null && !list.isEmpty()) {
            return list.get(0);
        }
        return null;
    }

    /**
     * Same limit rule as getAllNotifications, restricted to storage_type 1.
     */
    public static ArrayList<FCNotification> getServerNotifications(int nLimit)  {
        String sql;
        if(nLimit > 0){
            sql = "SELECT * FROM " + tableName + " WHERE storage_type = 1 ORDER BY write_time DESC LIMIT " + nLimit;
        } else {
            sql = "SELECT * FROM " + tableName + " WHERE storage_type = 1 ORDER BY write_time DESC";
        }
        return getInstance().selectAll(sql, null, false);
    }

    public static int getServerNotificationsCount() {
        // Counts the same storage_type 1 rows that getServerNotifications returns.
        String sql = "SELECT COUNT(*) AS count FROM " + tableName + " WHERE storage_type = 1";
        return getInstance().getCount(sql, null);
    }

    public static void updateAllSeen() {
        ContentValues newRow = new ContentValues();
        newRow.put("is_seen", "Y");
        // Sets is_seen to 'Y' and passes a null where clause with no arguments, so the update is
        // not narrowed to any row.
        getInstance().updateRow(newRow, null, null);
    }

    public static void updateRead(String notification_id) {
        ContentValues newRow = new ContentValues();
        newRow.put("is_read", "Y");
        // Marks one notification read by id; an unknown id matches no row.
        getInstance().updateRow(newRow, "notification_id = ?", new String[] { notification_id });
    }

    public static ArrayList<FCNotification> getUnSeenGroupChat(String group_id) {
        String sql = "SELECT * FROM " + tableName + " WHERE group_id = ? AND storage_type = ? AND is_seen = 'N'";
        // Storage type 3 is passed as the string "3". The INTEGER affinity of storage_type makes
        // SQLite compare it numerically.
        String[] argList = new String[] { group_id, String.valueOf(3) };
        return getInstance().selectAll(sql, argList, false);
    }

    /**
     * Uses the same filter as getUnSeenGroupChat, so the rows that query returns are the ones
     * marked both seen and read here.
     */
    public static void updateSeenGroupChat(String group_id) {
        ContentValues newRow = new ContentValues();
        newRow.put("is_seen", "Y");
        newRow.put("is_read", "Y");
        String where = "group_id = ? AND storage_type = ? AND is_seen = 'N'";
        String[] argList = new String[] { group_id, String.valueOf(3) };
        getInstance().updateRow(newRow, where, argList);
    }

    public static int getRecentNotificationTime() {
        // Skips storage type 3 rows, so group-chat entries never set the newest time.
        String sql = "SELECT * FROM " + tableName + " WHERE storage_type != 3 ORDER BY write_time DESC LIMIT 1";
        ArrayList<FCNotification> list = getInstance().selectAll(sql, null, false);
        // selectAll is called with isNullIfOnError false, so the list is never null here. An empty
        // table, or a failed read, returns 0.
        if(!list.isEmpty()) {
            FCNotification notification = list.get(0);
            return notification.writeTime;
        }
        return 0;
    }

    public static int getAllStorageType1Count() {
        // Runs the same count as getServerNotificationsCount.
        String sql = "SELECT COUNT(*) AS count FROM " + tableName + " WHERE storage_type = 1";
        return getInstance().getCount(sql, null);
    }

    public static void deleteAllUnderWriteTime(int writeTime) {
        // Strictly older rows are removed. With writeTime 100, a row written at 99 is deleted and
        // one written at 100 is kept.
        String where = "write_time < ?";
        String[] argList = new String[] { Integer.toString(writeTime) };
        getInstance().deleteRow(where, argList);
    }

    public void insertNotifications(ArrayList<FCNotification> list) {
        // One ContentValues is reused for the whole batch to avoid allocating one per item.
        ContentValues newRow = new ContentValues();
        SQLiteDatabase db = getWritableDatabase();
        // The whole batch commits as one transaction. If anything inside throws,
        // setTransactionSuccessful is never reached and endTransaction rolls back every insert
        // made so far.
        db.beginTransaction();
        try {
        for (FCNotification item : list) {
            // Cleared before each item so keys set by the previous notification cannot leak into
            // this row.
            newRow.clear();
            item.initRow(newRow);
            // CONFLICT_REPLACE makes a notification_id already stored, or repeated within the
            // list, overwrite the earlier row instead of failing.
            db.insertWithOnConflict(tableName, null, newRow, SQLiteDatabase.CONFLICT_REPLACE);
        }

        db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public static void showAllRows() {
        // Debug-only; logs the row count.
        if (FCApp.debugMode) {
            String sql = "SELECT * FROM " + tableName;
            ArrayList<FCNotification> list = getInstance().selectAll(sql, null, false);
            FCLog.tLog("rows size = " + list.size());
        }
    }

    public static void deleteAllType(int nType) {
        // Filters on the type column, not storage_type, and binds the number as text, which the
        // INTEGER affinity compares numerically.
        String where = "type = ?";
        String[] argList = new String[] { Integer.toString(nType) };
        getInstance().deleteRow(where, argList);
    }
}
