/*
 * Caches lesson listings in their own SQLite file behind a lazily created singleton. createTable
 * builds the current schema, and updateTable adds the six newer columns to a table that predates
 * them, with the same defaults, so old and new installs read the same shape. selectAll turns rows
 * into FCLessonInfo objects, and selectAllTable, getActiveLessons and showAllRows are static
 * wrappers over it.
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

public class DBSponsoredLessonsHelper extends FCSQLiteOpenHelper{
    private static final String helperName = "DBAdsLessonsHelper";
    public static final String tableName = "ads_lessons";
    private static final String fileName = "sqliteAdsLessons.db";
    private static DBSponsoredLessonsHelper sInstance;

    /**
     * Synchronized so that racing first calls build one instance from FCApp.appContext.
     */
    public synchronized static DBSponsoredLessonsHelper getInstance() {
        if (sInstance == null) {
            sInstance = new DBSponsoredLessonsHelper(FCApp.appContext);
        }         
        return sInstance;
    }
    private DBSponsoredLessonsHelper(Context context) {
        super(context, fileName, null, 1, helperName, tableName);
    }
    @Override
    public void createTable(SQLiteDatabase database) {
        try {
	        // lesson_id is the primary key; text flags and location ids default to 'N', counts and
	        // times to 0, and lesson_type to 1, so an insert that omits them still gets defined
	        // values.
	        database.execSQL(
	        		"CREATE TABLE " + tableName + "(" +
	        		"lesson_id TEXT NOT NULL PRIMARY KEY, " +
	        		"write_time INTEGER DEFAULT 0, " +
	        		"article_hk TEXT, " +
	        		"article_rk INTEGER DEFAULT 0, " +
	        		"is_approval TEXT, " +
	        		"lesson_name TEXT, " +
	        		"lesson_start_day INTEGER DEFAULT 0, " +
	        		"lesson_end_day INTEGER DEFAULT 0, " +
	        		"lesson_start_time INTEGER DEFAULT 0, " +
	        		"lesson_end_time INTEGER DEFAULT 0, " +
	        		"is_mon TEXT DEFAULT 'N', " +
	        		"is_tue TEXT DEFAULT 'N', " +
	        		"is_wed TEXT DEFAULT 'N', " +
	        		"is_thu TEXT DEFAULT 'N', " +
	        		"is_fri TEXT DEFAULT 'N', " +
	        		"is_sat TEXT DEFAULT 'N', " +
	        		"is_sun TEXT DEFAULT 'N', " +
	        		"ng_location1_id TEXT DEFAULT 'N', " +
	        		"ng_location2_id TEXT DEFAULT 'N', " +
	        		"ng_location3_id TEXT DEFAULT 'N', " +
	        		"ng_location4_id TEXT DEFAULT 'N', " +
	        		"neighbor_id TEXT DEFAULT 'N', " +
	        		"lesson_place TEXT, " +
	        		"map_latlng TEXT, " +
	        		"student_max INTEGER DEFAULT 0, " +
	        		"student_min INTEGER DEFAULT 0, " +
	        		"lesson_price INTEGER DEFAULT 0, " +
	        		"teacher_introduce TEXT, " +
	        		"lesson_plan TEXT, " +
	        		"lesson_times INTEGER DEFAULT 0, " +
	        		"teacher_fcid TEXT, " +
	        		"teacher_name TEXT, " +
	        		"group_id TEXT, " +
	        		"interest1_id TEXT DEFAULT 'N', " +
	        		"interest2_id TEXT DEFAULT 'N', " +
	        		"interest2_id2 TEXT DEFAULT 'N', " +
	        		"ktid TEXT DEFAULT 'N', " +
	        		"lesson_type INTEGER DEFAULT 1" +
	        		");");
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }
    @Override
    public void updateTable(SQLiteDatabase database) {
        // Columns are read from the live table so each ALTER runs only when its column is missing;
        // a null schema list skips the whole upgrade.
        ArrayList<String> list = getSchema(database);
        if (list == null) {
            return;
        }
        try {
        	// All ALTERs run in one transaction: an SQLException skips setTransactionSuccessful,
        	// endTransaction then rolls back every column added in this pass, and the error is
        	// only logged.
        	database.beginTransaction();
	        if (!list.contains("group_id")) {
	            database.execSQL("ALTER TABLE " + tableName + " ADD COLUMN group_id TEXT;");
	        }
	        if (!list.contains("interest1_id")) {
	            database.execSQL("ALTER TABLE " + tableName + " ADD COLUMN interest1_id TEXT DEFAULT 'N';");
	        }
	        if (!list.contains("interest2_id")) {
	            database.execSQL("ALTER TABLE " + tableName + " ADD COLUMN interest2_id TEXT DEFAULT 'N';");
	        }
	        if (!list.contains("interest2_id2")) {
	            database.execSQL("ALTER TABLE " + tableName + " ADD COLUMN interest2_id2 TEXT DEFAULT 'N';");
	        }
	        if (!list.contains("ktid")) {
	            database.execSQL("ALTER TABLE " + tableName + " ADD COLUMN ktid TEXT DEFAULT 'N';");
	        }
	        if (!list.contains("lesson_type")) {
	            database.execSQL("ALTER TABLE " + tableName + " ADD COLUMN lesson_type INTEGER DEFAULT 1;");
	        }
        	database.setTransactionSuccessful();
        } catch (SQLException e) {
            FCLog.exLog(e);
        } finally {
        	if (database != null) database.endTransaction();
        }
    }
    /**
     * Every row becomes an FCLessonInfo in cursor order; on an SQLiteException the cursor is
     * closed and errorNull decides between null and an empty list.
     */
    public ArrayList<FCLessonInfo> selectAll(String sql, String[] condition, boolean errorNull) {
        ArrayList<FCLessonInfo> tempArray = new ArrayList<FCLessonInfo>();
        Cursor cursor = null;
        try {
            cursor = getReadableDatabase().rawQuery(sql, condition);
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    tempArray.add(new FCLessonInfo(cursor));
                }
            }
            cursor.close();
        } catch (SQLiteException e) {
            FCLog.exLog(e);
            if(cursor != null && cursor.isClosed() == false)
                cursor.close();
            return errorNull ? null : new ArrayList<FCLessonInfo>();
        }
        return tempArray;
    }
    public static ArrayList<FCLessonInfo> selectAllTable() {
    	// errorNull is false, so callers always get a list, empty when the query fails.
    	return getInstance().selectAll("SELECT * FROM " + tableName, null, false);
    }
    public static ArrayList<FCLessonInfo> getActiveLessons() {
		// A lesson counts as active while lesson_end_day is today or later, so one ending today is
		// still returned. The day is bound as a string, but SQLite applies the column's INTEGER
		// affinity and compares the two as numbers.
		String condition = "lesson_end_day >= ?";
    	return getInstance().selectAll(
    			"SELECT * FROM " + tableName + " WHERE " + condition, new String[]{Integer.toString(FCDateHelper.getTodayInteger())}, false);
    }
	public static void showAllRows() {
		if (FCApp.debugMode == true) {
	    	// Runs a full table query only to log the row count, and only when debugMode is on.
	    	FCLog.tLog("rows size = " + selectAllTable().size());
		}
	}
}
