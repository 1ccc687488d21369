/*
 * Holds teacher studio profiles in an SQLite table keyed by teacher_fcid, behind a lazily created
 * singleton. Writes go through the inherited insertOrReplace and updateRow, with updateMyRow aimed
 * at the current user's row from FCMyInfo.myFcid(). Reads go through selectAll, which yields
 * FCTeacherStudio objects.
 */
package com.dralevel.somoim.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.dralevel.somoim.FCApp;
import com.dralevel.somoim.abstraction.FCSQLiteOpenHelper;
import com.dralevel.somoim.data.FCMyInfo;
import com.dralevel.somoim.data.FCTeacherStudio;
import com.dralevel.somoim.helper.FCLog;

import java.util.ArrayList;

public class DBTeacherStudioHelper extends FCSQLiteOpenHelper{
    private static final String helperName = "DBTeacherStudioHelper";
    public static final String tableName = "teacher_studio";
    private static final String fileName = "sqliteTeacherStudio.db";
    private static DBTeacherStudioHelper sInstance;

    /**
     * Synchronized so that concurrent first calls create a single helper from FCApp.appContext.
     */
    public synchronized static DBTeacherStudioHelper getInstance() {
        if (sInstance == null) {
            sInstance = new DBTeacherStudioHelper(FCApp.appContext);
        }         
        return sInstance;
    }
    private DBTeacherStudioHelper(Context context) {
        super(context, fileName, null, 1, helperName, tableName);
    }
    @Override
    public void createTable(SQLiteDatabase database) {
        try {
	        // teacher_fcid is a NOT NULL primary key, so each teacher has one row and every insert
	        // must supply that key.
	        database.execSQL(
	        		"CREATE TABLE " + tableName + "(" +
	        		"teacher_fcid TEXT NOT NULL PRIMARY KEY, " +
	        		"teacher_name TEXT, " +
	        		"teacher_email TEXT, " +
	        		"is_approval TEXT DEFAULT 'N', " +
	        		"studio_image_count INTEGER DEFAULT 0, " +
	        		"ng_location1_id TEXT DEFAULT 'N', " +
	        		"ng_location2_id TEXT DEFAULT 'N', " +
	        		"ng_location3_id TEXT DEFAULT 'N', " +
	        		"ng_location4_id TEXT DEFAULT 'N', " +
	        		"neighbor_id TEXT DEFAULT 'N', " +
	        		"lesson_place TEXT, " +
	        		"map_latlng TEXT, " +
	        		"teacher_introduce TEXT" +
	        		");");
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }
    /**
     * Each row becomes an FCTeacherStudio; on an SQLiteException the cursor is closed and
     * errorNull picks null or an empty list.
     */
    public ArrayList<FCTeacherStudio> selectAll(String sql, String[] condition, boolean errorNull) {
        ArrayList<FCTeacherStudio> tempArray = new ArrayList<FCTeacherStudio>();
        Cursor cursor = null;
        try {
            cursor = getReadableDatabase().rawQuery(sql, condition);
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    tempArray.add(new FCTeacherStudio(cursor));
                }
            }
            cursor.close();
        } catch (SQLiteException e) {
            FCLog.exLog(e);
            if(cursor != null && cursor.isClosed() == false)
                cursor.close();
            return errorNull ? null : new ArrayList<FCTeacherStudio>();
        }
        return tempArray;
    }
    /**
     * Values go straight to the inherited insertOrReplace unchanged, so the caller must include
     * teacher_fcid.
     */
    public static void insertOrReplaceMyRow(ContentValues values) {
    	getInstance().insertOrReplace(values);
    }
    public static void updateMyRow(ContentValues values) {
    	// Only the row whose teacher_fcid equals the current user's id is targeted, so values must
    	// not be meant for another teacher.
    	String condition = "teacher_fcid = ?";
    	getInstance().updateRow(values, condition, new String[]{FCMyInfo.myFcid()});
    }
    public static FCTeacherStudio getTeacherStudio(String teacher_fcid) {
    	// A null id returns null before any query; with errorNull true, a failed query and a
    	// missing row both give null, and the key keeps the list to at most one entry.
    	if (teacher_fcid == null) return null;
    	String condition = "teacher_fcid = ?";
    	ArrayList<FCTeacherStudio> list = getInstance().selectAll(
    			"SELECT * FROM " + tableName + " WHERE " + condition, new String[]{teacher_fcid}, true);
    	if (list == null || list.isEmpty() == true) return null;
		return list.get(0);
    }
    public static ArrayList<FCTeacherStudio> selectAllTable() {
    	// errorNull is false, so the result is never null and showAllRows can call size() on it
    	// directly.
    	return getInstance().selectAll("SELECT * FROM " + tableName, null, false);
    }
	public static void showAllRows() {
		if (FCApp.debugMode == true) {
	    	FCLog.tLog("rows size = " + selectAllTable().size());
		}
	}
}
