/*
 * Stores each member's trip period per group in a local SQLite table and reads it back as
 * FCTripPeriod objects. The table is keyed by the group id and member id joined into one string.
 * Every static lookup gets the one shared helper from getInstance, builds a parameterized SELECT
 * and hands it to selectAll, which maps each cursor row to an FCTripPeriod. Lookups return the
 * first matching row or null, and deletion expects the already joined key.
 */
package com.dralevel.somoim.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.dralevel.somoim.FCApp;
import com.dralevel.somoim.abstraction.FCSQLiteOpenHelper;
import com.dralevel.somoim.data.FCTripPeriod;
import com.dralevel.somoim.helper.FCDateHelper;
import com.dralevel.somoim.helper.FCLog;

import java.util.ArrayList;

public class DBTripPeriodHelper extends FCSQLiteOpenHelper {

    public static final String tableName = "trip_period";

    private static final String fileName = "sqliteTripPeriod.db";
    private static final String helperName = "DBTripPeriodHelper";

    private static DBTripPeriodHelper sInstance;
    /**
     * It is synchronized, so two threads making the first call at the same time still get one
     * instance. The instance is built from the application context, not from any caller's context.
     */
    public static synchronized DBTripPeriodHelper getInstance() {
        if (sInstance == null) {
            sInstance = new DBTripPeriodHelper(FCApp.appContext);
        }
        return sInstance;
    }

    // 기본 생성자입니다.
    private DBTripPeriodHelper(Context context) {
        super(context, fileName, null, 1, helperName, tableName);
    }

    @Override
    public void createTable(SQLiteDatabase db) {
        try {
            // 테이블 생성
            StringBuilder query = new StringBuilder();
            query.append("CREATE TABLE ");
            query.append(tableName);
            query.append("(");

            // Holds gid followed directly by fcid, as built in getTripPeriod. group_id and
            // member_id are also stored separately in their own columns.
            query.append(" gid_fcid TEXT NOT NULL PRIMARY KEY,");
            query.append(" group_id TEXT NOT NULL,");
            query.append(" group_category_id TEXT,");
            query.append(" group_category_name TEXT,");
            query.append(" member_id TEXT NOT NULL,");
            // Day values that getTomorrowTripPeriod compares against the integer from
            // FCDateHelper.
            query.append(" my_start_day INTEGER,");
            query.append(" my_end_day INTEGER");

            query.append(");");

            db.execSQL(query.toString());
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    /**
     * Runs the query and turns each row into an FCTripPeriod. On SQLiteException the cursor is
     * closed, and nullForError picks the result: null, or an empty list. With no rows and no
     * error, the list is empty.
     */
    public ArrayList<FCTripPeriod> selectAll(String query, String[] args, boolean nullForError) {
        ArrayList<FCTripPeriod> datas = new ArrayList<>();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = getReadableDatabase();
            cursor = db.rawQuery(query, args);
            int count = cursor.getCount();
            if (count > 0) {
                while (cursor.moveToNext()) {
                    datas.add(new FCTripPeriod(cursor));
                }
            }
            cursor.close();
        } catch (SQLiteException e) {
            FCLog.exLog(e);
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            if (nullForError) {
                return null;
            } else {
                return new ArrayList<>();
            }
        }
        return datas;
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////////
    // 이하 static method

    public static FCTripPeriod getTripPeriod(String gid, String fcid) {
        DBTripPeriodHelper helper = DBTripPeriodHelper.getInstance();

        StringBuilder query = new StringBuilder();
        query.append("SELECT * FROM ");
        query.append(tableName);
        query.append(" WHERE gid_fcid = ?");

        String[] args = new String[1];
        // Example: gid "g1" and fcid "u9" give the key "g1u9".
        args[0] = gid + fcid;

        // Passing false turns a query error into an empty list, so this method then returns null,
        // the same as for a missing row.
        ArrayList<FCTripPeriod> rows = helper.selectAll(query.toString(), args, false);
        if (rows != null && !rows.isEmpty()) {
            FCTripPeriod row = rows.get(0);
            return row;
        }
        return null;
    }

    public static FCTripPeriod getTomorrowTripPeriod(String gid) {
        // Tomorrow as an integer, passed as a string. The compared columns are declared INTEGER,
        // so SQLite converts the bound text to a number before comparing.
        String dateInt = String.valueOf(FCDateHelper.getIntegerFromToday(1));

        DBTripPeriodHelper helper = DBTripPeriodHelper.getInstance();

        StringBuilder query = new StringBuilder();
        query.append("SELECT * FROM ");
        query.append(tableName);
        // Matches on group_category_id, not group_id. Both comparisons are strict, so a period
        // that starts or ends exactly on tomorrow does not match. For example, with tomorrow as
        // 20, a period 19..21 matches but 20..25 does not.
        query.append(" WHERE group_category_id = ? AND my_start_day < ? AND my_end_day > ?");

        String[] args = new String[3];
        args[0] = gid;
        args[1] = dateInt;
        args[2] = dateInt;

        ArrayList<FCTripPeriod> rows = helper.selectAll(query.toString(), args, false);
        if (rows != null && !rows.isEmpty()) {
            // There is no ORDER BY, so when several periods cover tomorrow, SQLite decides which
            // one comes first.
            FCTripPeriod row = rows.get(0);
            return row;
        }
        return null;
    }

    /**
     * Takes the combined key (gid followed by fcid), not the two parts, and returns whatever
     * deleteRow reports.
     */
    public static boolean deleteTripPeriod(String gid_fcid) {
        DBTripPeriodHelper helper = DBTripPeriodHelper.getInstance();

        String whereClause = "gid_fcid = ?";

        String[] whereArgs = new String[1];
        whereArgs[0] = gid_fcid;

        return helper.deleteRow(whereClause, whereArgs);
    }

    public static void showAllRows() {
        // Does nothing outside debug mode. rows cannot be null here, because selectAll is called
        // with nullForError set to false.
        if (FCApp.debugMode) {
            DBTripPeriodHelper helper = DBTripPeriodHelper.getInstance();

            StringBuilder query = new StringBuilder();
            query.append("SELECT * FROM ").append(tableName);

            ArrayList<FCTripPeriod> rows = helper.selectAll(query.toString(), null, false);
            FCLog.tLog("rows size = " + rows.size());
        }
    }

}
