/*
 * Stores the current user's profile as one row, with _id 0, in its own database file, behind a
 * lazily built singleton. createTable makes the table and seeds that row. updateTable adds any
 * columns an older table lacks. Every write goes through updateMyRow, which targets _id 0 and
 * either encrypts the values through FCMyInfo or marks them with crypt 0. encryptAll rewrites the
 * whole row in the other mode and then reloads FCMyInfo.
 */
package com.dralevel.somoim.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.dralevel.somoim.FCApp;
import com.dralevel.somoim.abstraction.FCSQLiteOpenHelper;
import com.dralevel.somoim.data.FCMyInfo;
import com.dralevel.somoim.helper.FCLog;

import java.util.ArrayList;

/**
 * 나의 정보
 * Provides a single table
 */
public class DBMyInfoHelper extends FCSQLiteOpenHelper {

    public static final String tableName = "myinfo";

    // The helper instance.
    private static DBMyInfoHelper sInstance;             // 헬퍼 객체는 싱글톤으로 만들어 준다.

    // Get the instance method.
    public static synchronized DBMyInfoHelper getInstance() {
        // synchronized on the class, so concurrent first callers still create only one helper,
        // built from the application context rather than any caller's context.
        if (sInstance == null) {
            sInstance = new DBMyInfoHelper(FCApp.appContext);
        }

        return sInstance;
    }

    // Creating database file name and database version, and setting the table name
    private static final String helperName = "DBMyInfoHelper";
    /**
     * Each helper in this package uses its own database file, so this table never shares a file
     * with the lesson or notification tables.
     */
    private static final String fileName = "sqliteMyinfo.db";

    // Private constructor
    private DBMyInfoHelper(Context con) {
        // Passes database version 1 together with the helper and table names used by the base
        // helper.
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
            // The column defaults fill every column that initTable leaves unset in the seeded row.
            // For example, a fresh row reads step 0, is_open_chin 'Y', give_meet_intent 2 and fcid
            // 'N'. A new column has to be added both here and in updateTable's checks.
            sql = "CREATE TABLE " + tableName + "("
                    + " _id INTEGER PRIMARY KEY,"
                    + " fcid TEXT DEFAULT 'N',"
                    + " name TEXT,"
                    + " nickname TEXT,"

                    + " phone_num TEXT,"
                    + " is_auto_allow_chin TEXT DEFAULT 'Y',"
                    + " is_open_chin TEXT DEFAULT 'Y',"
                    + " image TEXT DEFAULT 'N',"

                    + " sex TEXT,"
                    + " nickname_initial TEXT,"
                    + " noti_id TEXT DEFAULT 'N',"
                    + " dev_id TEXT,"

                    + " os TEXT DEFAULT 'a1',"
                    + " step INTEGER DEFAULT 0,"
                    + " fbid TEXT,"
                    + " user_id TEXT,"

                    + " age INTEGER,"
                    + " saying TEXT DEFAULT '',"
                    + " keyword TEXT DEFAULT '',"
                    + " keyword2 TEXT DEFAULT '',"

                    + " key2ex TEXT DEFAULT '',"
                    + " favorited_cnt INTEGER,"
                    + " password TEXT,"
                    + " set_pw TEXT DEFAULT 'N',"

                    + " last_time INTEGER DEFAULT 0,"
                    + " nation TEXT,"
                    + " image1_time INTEGER DEFAULT 0,"
                    + " image2_time INTEGER DEFAULT 0,"

                    + " image3_time INTEGER DEFAULT 0,"
                    + " update_nickname_time INTEGER DEFAULT 0,"
                    + " update_saying_time INTEGER DEFAULT 0,"
                    + " update_keyword_time INTEGER DEFAULT 0,"

                    + " update_keyword2_time INTEGER DEFAULT 0,"
                    + " ido INTEGER DEFAULT 0,"
                    + " give_meet_intent INTEGER DEFAULT 2,"
                    + " recv_meet_intent INTEGER DEFAULT 2,"
                    + " home1 TEXT,"
                    + " home2 TEXT,"
                    + " home3 TEXT,"

                    + " home4 TEXT,"
                    + " home5 TEXT,"
                    + " interests TEXT DEFAULT '',"
                    + " location TEXT,"

                    + " location2 TEXT,"
                    + " birth INTEGER DEFAULT 0,"
                    + " age_line INTEGER DEFAULT 0,"
                    + " reg_time INTEGER DEFAULT 0,"
                    + " join_week INTEGER DEFAULT 0,"
                    + " join_month TEXT DEFAULT '',"
                    + " crypt INTEGER DEFAULT 0,"
                    + " is_teacher TEXT DEFAULT 'N',"

                    + " ng_location1_id TEXT DEFAULT 'N',"
                    + " ng_location2_id TEXT DEFAULT 'N',"
                    + " ng_location3_id TEXT DEFAULT 'N',"
                    + " ng_location4_id TEXT DEFAULT 'N',"
                    + " neighbor_id TEXT DEFAULT 'N',"
                    + " join_neighbor_time INTEGER DEFAULT 0,"
                    + " is_join_neighbor TEXT DEFAULT 'N',"
                    + " ng_location4_zone TEXT DEFAULT 'N',"
                    + " working_location4_id TEXT DEFAULT 'N',"
                    + " bookmark_location4_id TEXT DEFAULT 'N',"
                    + " working_neighbor_id TEXT DEFAULT 'N',"
                    + " bookmark_neighbor_id TEXT DEFAULT 'N'"
                    + ");";
            db.execSQL(sql);
        } catch (Exception e) {
            // A failure to create the table is only logged. initTable still runs; if the table is
            // missing, its insert fails and is logged too.
            FCLog.exLog(e);
        }

        // Seeds the single row with _id 0, which updateMyRow's where clause depends on.
        initTable(db);
    }

    /**
     * Update tables when we upgrade
     */
    @Override
    public void updateTable(SQLiteDatabase db) {
        // The ALTER statements below spell the table name "myinfo" literally, so they must change
        // together with tableName. If getSchema yields null, the table is left untouched.
        ArrayList<String> colNames = getSchema(db);
        if (colNames == null) {
            return;
        }

        try {
            // If any ALTER throws SQLException, setTransactionSuccessful is skipped and
            // endTransaction rolls back every column added in this pass, not just the failing one.
            db.beginTransaction();
            // Each column is added only when absent, so running this against an already-current
            // table changes nothing.
            if (!colNames.contains("reg_time"))
                db.execSQL("ALTER TABLE myinfo ADD COLUMN reg_time INTEGER DEFAULT 0;");
            if (!colNames.contains("join_week"))
                db.execSQL("ALTER TABLE myinfo ADD COLUMN join_week INTEGER DEFAULT 0;");
            if (!colNames.contains("join_month"))
                db.execSQL("ALTER TABLE myinfo ADD COLUMN join_month TEXT DEFAULT '';");
            if (!colNames.contains("crypt"))
                db.execSQL("ALTER TABLE myinfo ADD COLUMN crypt INTEGER DEFAULT 0;");
            if (!colNames.contains("is_teacher"))
                db.execSQL("ALTER TABLE myinfo ADD COLUMN is_teacher TEXT DEFAULT 'N';");

            if (!colNames.contains("ng_location1_id"))
                db.execSQL("ALTER TABLE myinfo ADD COLUMN ng_location1_id TEXT DEFAULT 'N';");
            if (!colNames.contains("ng_location2_id"))
                db.execSQL("ALTER TABLE myinfo ADD COLUMN ng_location2_id TEXT DEFAULT 'N';");
            if (!colNames.contains("ng_location3_id"))
                db.execSQL("ALTER TABLE myinfo ADD COLUMN ng_location3_id TEXT DEFAULT 'N';");
            if (!colNames.contains("ng_location4_id"))
                db.execSQL("ALTER TABLE myinfo ADD COLUMN ng_location4_id TEXT DEFAULT 'N';");
            if (!colNames.contains("neighbor_id"))
                db.execSQL("ALTER TABLE myinfo ADD COLUMN neighbor_id TEXT DEFAULT 'N';");
            if (!colNames.contains("join_neighbor_time"))
                db.execSQL("ALTER TABLE myinfo ADD COLUMN join_neighbor_time INTEGER DEFAULT 0;");

            if (!colNames.contains("is_join_neighbor"))
                db.execSQL("ALTER TABLE myinfo ADD COLUMN is_join_neighbor TEXT DEFAULT 'N';");

            if (!colNames.contains("ng_location4_zone"))
                db.execSQL("ALTER TABLE myinfo ADD COLUMN ng_location4_zone TEXT DEFAULT 'N';");

            if (!colNames.contains("working_location4_id"))
                db.execSQL("ALTER TABLE myinfo ADD COLUMN working_location4_id TEXT DEFAULT 'N';");

            if (!colNames.contains("bookmark_location4_id"))
                db.execSQL("ALTER TABLE myinfo ADD COLUMN bookmark_location4_id TEXT DEFAULT 'N';");

            if (!colNames.contains("working_neighbor_id"))
                db.execSQL("ALTER TABLE myinfo ADD COLUMN working_neighbor_id TEXT DEFAULT 'N';");

            if (!colNames.contains("bookmark_neighbor_id"))
                db.execSQL("ALTER TABLE myinfo ADD COLUMN bookmark_neighbor_id TEXT DEFAULT 'N';");

            db.setTransactionSuccessful();

        } catch (SQLException e) {
            FCLog.exLog(e);
        } finally {
            if (db != null)
                db.endTransaction();
        }
    }

    /**
     * Inserts the row with _id 0 and last_time 0. If that row already exists, the primary key
     * constraint raises an SQLException, which is logged and ignored, so the existing row is kept.
     */
    public void initTable(SQLiteDatabase db) {
        try {
            String sql = "INSERT INTO " + tableName + " (_id, last_time) VALUES (0, 0);";
            db.execSQL(sql);
        } catch (SQLException e) {
            FCLog.exLog(e);
        }
    }

    /**
     * Defaults to the encrypting path.
     */
    public static boolean updateMyRow(ContentValues newRow) {
        return updateMyRow(newRow, true);
    }

    /**
     * When isNeedEnrypt is true, newRow goes to FCMyInfo.encrypt before the write. Otherwise crypt
     * is set to 0 in the same update, so the stored flag matches the plain values written.
     */
    public static boolean updateMyRow(ContentValues newRow, boolean isNeedEnrypt) {
        if (isNeedEnrypt) {
            FCMyInfo.encrypt(newRow);
        } else {
            // 안 한다면 해제
            newRow.put("crypt", 0);
        }

        // Always updates only the seeded row with _id 0 and returns updateRow's result as the
        // success flag.
        return getInstance().updateRow(newRow, "_id = 0", null);
    }

    /**
     * Switches the stored row between encrypted and plain form. If the requested mode already
     * matches isEncrypted(), for example a request to encrypt when it is already encrypted,
     * nothing is written. Otherwise every field of the in-memory FCMyInfo is copied into a fresh
     * row by initRow and written in the requested mode. FCMyInfo.initMyInfo is called only after a
     * successful write. Any exception is logged and not rethrown.
     */
    public void encryptAll(boolean isToEncrypt) {
        try {
            FCMyInfo myInfo = FCMyInfo.myInfo();
            if (isToEncrypt == myInfo.isEncrypted()) {
                FCLog.dLog("already encrypted!!");
                return;
            }
            ContentValues newRow = new ContentValues();
            myInfo.initRow(newRow);
            if (updateMyRow(newRow, isToEncrypt)) {
                FCMyInfo.initMyInfo();

                FCLog.eLog("db success!!");
            } else {
                FCLog.eLog("db fail!!");
            }
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    public static void showAllRows() {
        if (FCApp.debugMode) {
            // Runs only in debug mode and reads just the _id 0 row.
            Cursor cursor = getInstance().getReadableDatabase().rawQuery("SELECT * FROM " + tableName + " WHERE _id = 0", null);
            // An empty table means the seed row is missing; the cursor is closed and nothing is
            // logged.
            if (cursor.getCount() <= 0) {
                cursor.close();
                return;
            }
            cursor.moveToFirst();
            FCMyInfo fcMyInfo = new FCMyInfo();
            fcMyInfo.initWithCursor(cursor);
            cursor.close();
            FCLog.tLog(fcMyInfo + "");
        }
    }

    /**
     * Writes an empty location2 through the default encrypting path.
     */
    public static void makeTestCase() {
        ContentValues newRow = new ContentValues();
        newRow.put("location2", "");
        updateMyRow(newRow);
    }
}
