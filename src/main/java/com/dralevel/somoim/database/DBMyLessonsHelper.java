/*
 * Keeps the user's lessons in their own database file, one row per lesson_id, behind a lazily
 * built singleton. createTable builds the table. updateTable adds any columns an older table
 * lacks. Every read goes through selectAll, which turns each cursor row into an FCLessonInfo; the
 * static queries only supply the SQL and its arguments.
 */
package com.dralevel.somoim.database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.dralevel.somoim.FCApp;
import com.dralevel.somoim.abstraction.FCSQLiteOpenHelper;
import com.dralevel.somoim.data.FCLessonInfo;
import com.dralevel.somoim.helper.FCDateHelper;
import com.dralevel.somoim.helper.FCLog;

import java.util.ArrayList;

/**
 * 나의 클래스
 * Provides a single table
 */
public class DBMyLessonsHelper extends FCSQLiteOpenHelper {

    public static final String tableName = "my_lessons";

    // The helper instance.
    private static DBMyLessonsHelper sInstance;             // 헬퍼 객체는 싱글톤으로 만들어 준다.

    // Get the instance method.
    public static synchronized DBMyLessonsHelper getInstance() {
        // Lazily creates the one helper with the application context; the synchronized method
        // keeps concurrent first calls from building two.
        if (sInstance == null) {
            sInstance = new DBMyLessonsHelper(FCApp.appContext);
        }

        return sInstance;
    }

    // Creating database file name and database version, and setting the table name
    private static final String helperName = "DBMyLessonsHelper";
    /**
     * A separate file from the other helpers, so this table is opened and upgraded on its own.
     */
    private static final String fileName = "sqliteMyLessons.db";

    // Private constructor
    private DBMyLessonsHelper(Context con) {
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
            // lesson_id is a required text primary key, so two rows can never share an id. Unlike
            // the profile table, no row is seeded after creation.
            sql = "CREATE TABLE " + tableName + "("
                    + " lesson_id TEXT NOT NULL PRIMARY KEY,"
                    + " write_time INTEGER DEFAULT 0,"
                    + " article_hk TEXT,"
                    + " article_rk INTEGER DEFAULT 0,"
                    + " is_approval TEXT,"

                    + " lesson_name TEXT,"
                    + " lesson_start_day INTEGER DEFAULT 0,"
                    + " lesson_end_day INTEGER DEFAULT 0,"
                    + " lesson_start_time INTEGER DEFAULT 0,"
                    + " lesson_end_time INTEGER DEFAULT 0,"

                    + " is_mon TEXT DEFAULT 'N',"
                    + " is_tue TEXT DEFAULT 'N',"
                    + " is_wed TEXT DEFAULT 'N',"
                    + " is_thu TEXT DEFAULT 'N',"
                    + " is_fri TEXT DEFAULT 'N',"
                    + " is_sat TEXT DEFAULT 'N',"
                    + " is_sun TEXT DEFAULT 'N',"

                    + " ng_location1_id TEXT DEFAULT 'N',"
                    + " ng_location2_id TEXT DEFAULT 'N',"
                    + " ng_location3_id TEXT DEFAULT 'N',"
                    + " ng_location4_id TEXT DEFAULT 'N',"
                    + " neighbor_id TEXT DEFAULT 'N',"

                    + " lesson_place TEXT,"
                    + " student_max INTEGER DEFAULT 0,"
                    + " student_min INTEGER DEFAULT 0,"
                    + " lesson_price INTEGER DEFAULT 0,"

                    + " teacher_introduce TEXT,"
                    + " lesson_plan TEXT,"
                    + " lesson_times INTEGER DEFAULT 0,"
                    + " map_latlng TEXT,"
                    + " teacher_fcid TEXT,"
                    + " teacher_name TEXT,"

                    + " group_id TEXT,"
                    + " interest1_id TEXT DEFAULT 'N',"
                    + " interest2_id TEXT DEFAULT 'N',"
                    + " interest2_id2 TEXT DEFAULT 'N',"
                    + " ktid TEXT DEFAULT 'N',"
                    + " lesson_type INTEGER DEFAULT 1"
                    + ");";
            db.execSQL(sql);
        } catch (Exception e) {
            // A creation failure is only logged, so a caller can later meet a missing table
            // through selectAll's error path.
            FCLog.exLog(e);
        }
    }

    /**
     * Update tables when we upgrade
     */
    @Override
    public void updateTable(SQLiteDatabase db) {
        // The ALTER statements spell "my_lessons" literally and must follow any change to
        // tableName. A null schema skips the upgrade.
        ArrayList<String> colNames = getSchema(db);
        if (colNames == null) {
            return;
        }

        try {
            // All column additions commit together. An SQLException leaves the transaction
            // unmarked, so endTransaction rolls back every addition in this pass.
            db.beginTransaction();
            // group_id is added with no default, so existing rows get NULL. The later columns fill
            // existing rows with 'N', or with 1 for lesson_type.
            if (!colNames.contains("group_id"))
                db.execSQL("ALTER TABLE my_lessons ADD COLUMN group_id TEXT;");

            if (!colNames.contains("interest1_id"))
                db.execSQL("ALTER TABLE my_lessons ADD COLUMN interest1_id TEXT DEFAULT 'N';");
            if (!colNames.contains("interest2_id"))
                db.execSQL("ALTER TABLE my_lessons ADD COLUMN interest2_id TEXT DEFAULT 'N';");
            if (!colNames.contains("interest2_id2"))
                db.execSQL("ALTER TABLE my_lessons ADD COLUMN interest2_id2 TEXT DEFAULT 'N';");

            if (!colNames.contains("ktid"))
                db.execSQL("ALTER TABLE my_lessons ADD COLUMN ktid TEXT DEFAULT 'N';");

            if (!colNames.contains("lesson_type"))
                db.execSQL("ALTER TABLE my_lessons ADD COLUMN lesson_type INTEGER DEFAULT 1;");

            db.setTransactionSuccessful();

        } catch (SQLException e) {
            FCLog.exLog(e);
        } finally {
            if (db != null)
                db.endTransaction();
        }
    }

    /**
     * Maps every row of the query into an FCLessonInfo, in cursor order. A query with no matches
     * yields an empty list. Only SQLiteException is handled: the cursor is closed, then null or an
     * empty list is returned depending on isNullIfOnError.
     */
    public ArrayList<FCLessonInfo> selectAll(String sql,
                                           String[] argList,
                                           boolean isNullIfOnError) {
        ArrayList<FCLessonInfo> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = getReadableDatabase();
            cursor = db.rawQuery(sql, argList);

            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    FCLessonInfo data = new FCLessonInfo(cursor);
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

//////////////////////////////////////////////////////////////////////////////////////////////////// select
    public static ArrayList<FCLessonInfo> selectAllTable() {
        // Calls with isNullIfOnError false, so callers always get a list, empty on error.
        String sql = "SELECT * FROM " + tableName;
        return getInstance().selectAll(sql, null, false);
    }

    public static ArrayList<FCLessonInfo> getActiveLessons() {
        // Keeps lessons whose end day is today or later. If getTodayInteger returns a value equal
        // to a lesson's lesson_end_day, that lesson is still included. rawQuery binds the argument
        // as text; the INTEGER affinity of lesson_end_day makes SQLite compare it as a number.
        String sql = "SELECT * FROM " + tableName + " WHERE lesson_end_day >= ?";
        String[] argList = new String[] { Integer.toString(FCDateHelper.getTodayInteger()) };

        return getInstance().selectAll(sql, argList, false);
    }

    public static void showAllRows() {
        // Debug-only; logs just the row count, not the rows.
        if (FCApp.debugMode) {
            String sql = "SELECT * FROM " + tableName;
            ArrayList<FCLessonInfo> list = getInstance().selectAll(sql, null, false);
            FCLog.tLog("rows size = " + list.size());
        }
    }
}
