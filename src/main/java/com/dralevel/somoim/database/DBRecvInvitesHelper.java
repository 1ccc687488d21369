/*
 * Keeps received group invitations in their own SQLite file behind a lazily created singleton
 * built on FCSQLiteOpenHelper. createTable builds the full schema, while updateTable adds owner_id
 * and type to a table made before those columns existed, so both paths end with the same columns.
 * Reads go through selectAll, which turns each cursor row into an FCRecvInvite, and the static
 * helpers wrap it for whole-table and by-id lookups. checkRecvInvites prunes rows by insert_time,
 * and makeTestCase refills the table with sample rows.
 */
package com.dralevel.somoim.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.dralevel.somoim.FCApp;
import com.dralevel.somoim.abstraction.FCSQLiteOpenHelper;
import com.dralevel.somoim.data.FCRecvInvite;
import com.dralevel.somoim.helper.FCDateHelper;
import com.dralevel.somoim.helper.FCLog;

import java.util.ArrayList;

public class DBRecvInvitesHelper extends FCSQLiteOpenHelper{
    private static final String helperName = "DBRecvInvitesHelper";
    public static final String tableName = "recv_invites";
    private static final String fileName = "sqliteGiveInvites.db";
    private static DBRecvInvitesHelper sInstance;

    /**
     * Synchronized so that concurrent first calls create only one helper; it is built from
     * FCApp.appContext, so that context must be set before the first call.
     */
    public synchronized static DBRecvInvitesHelper getInstance() {
        if (sInstance == null) {
            sInstance = new DBRecvInvitesHelper(FCApp.appContext);
        }         
        return sInstance;
    }
    private DBRecvInvitesHelper(Context context) {
        super(context, fileName, null, 1, helperName, tableName);
        // Construction here also opens a writable database and hands it to the inherited
        // checkTable, so the first getInstance call does disk work.
        checkTable(getWritableDatabase());
    }
    @Override
    public void createTable(SQLiteDatabase database) {
        // invitation_group_id is the primary key, so the table holds at most one invite per group.
        // Errors are only logged, so a failed create leaves no table and raises nothing to the
        // caller.
        try {
	        database.execSQL(
	        		"CREATE TABLE " + tableName + "(" +
	        		"invitation_group_id TEXT NOT NULL, " +
	        		"invitation_fcid TEXT NOT NULL, " +
	        		"invitation_nickname TEXT, " +
	        		"invitation_group_name TEXT, " +
	        		"invitation_group_explain TEXT, " +
	        		"invitation_interest1_id TEXT, " +
	        		"selected_group_id TEXT, " +
	        		"is_read TEXT DEFAULT 'N', " +
	        		"is_deleted TEXT DEFAULT 'N', " +
	        		"send_time INTEGER DEFAULT 0, " +
	        		"insert_time INTEGER DEFAULT 0, " +
	        		"owner_id TEXT DEFAULT 'N', " +
	        		"type INTEGER DEFAULT 0, " +
	        		"PRIMARY KEY (invitation_group_id));");
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }
    @Override
    public void updateTable(SQLiteDatabase database) {
        // The column list read from the live table decides which ALTERs run; a null list skips the
        // upgrade entirely.
        ArrayList<String> list = getSchema(database);
        if (list == null) {
            return;
        }
        try {
        	// Both ALTERs share one transaction: if either throws, setTransactionSuccessful is
        	// skipped and endTransaction rolls back, so the table never keeps only one of the two
        	// new columns.
        	database.beginTransaction();
	        if (!list.contains("owner_id")) {
	            database.execSQL("ALTER TABLE " + tableName + " ADD COLUMN owner_id TEXT DEFAULT 'N';");
	        }
	        if (!list.contains("type")) {
	            database.execSQL("ALTER TABLE " + tableName + " ADD COLUMN type INTEGER DEFAULT 0;");
	        }
        	database.setTransactionSuccessful();
        } catch (SQLException e) {
            FCLog.exLog(e);
        } finally {
        	if (database != null) database.endTransaction();
        }
    }
    /**
     * Runs any raw query and builds one FCRecvInvite per row in cursor order. On an
     * SQLiteException the cursor is closed and errorNull picks the result: null lets a caller tell
     * failure from an empty table, while an empty list spares it a null check.
     */
    public ArrayList<FCRecvInvite> selectAll(String sql, String[] condition, boolean errorNull) {
        ArrayList<FCRecvInvite> tempArray = new ArrayList<FCRecvInvite>();
        Cursor cursor = null;
        try {
            cursor = getReadableDatabase().rawQuery(sql, condition);
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    tempArray.add(new FCRecvInvite(cursor));
                }
            }
            cursor.close();
        } catch (SQLiteException e) {
            FCLog.exLog(e);
            if(cursor != null && cursor.isClosed() == false)
                cursor.close();
            return errorNull ? null : new ArrayList<FCRecvInvite>();
        }
        return tempArray;
    }
    public static ArrayList<FCRecvInvite> selectAllTable() {
    	return getInstance().selectAll("SELECT * FROM " + tableName, null, false);
    }
    public static FCRecvInvite getRecvInvite(String invitation_group_id) {
    	if (invitation_group_id == null) return null;
    	String condition = "invitation_group_id = ?";
    	// errorNull is true here, yet a failed query and a missing row both end as null; the
    	// primary key means the list has at most one entry.
    	ArrayList<FCRecvInvite> list = getInstance().selectAll(
    			"SELECT * FROM " + tableName + " WHERE " + condition, new String[]{invitation_group_id}, true);
    	if (list == null || list.isEmpty() == true) return null;
		return list.get(0);
    }
// 추가된 지 3일이 지난 초대를 지워주기
    public static void checkRecvInvites() {
		try {
			// Rows with insert_time below now minus 259200 are deleted; for example a now of
			// 1000000 gives a cutoff of 740800. Any exception is logged and swallowed.
			int nowTime = FCDateHelper.getNowTime();
			int old_time = nowTime-3*60*60*24; // 3일 == 3*60*60*24
			String condition = "insert_time < ?";
			getInstance().deleteRow(condition, new String[]{Integer.toString(old_time)});
		} catch (Exception e) {
			FCLog.exLog(e);
		}
    }
    /**
     * Clears the table and inserts three rows, test_group_id_1 to test_group_id_3. insert_time is
     * now, so checkRecvInvites keeps them for the full window; send_time steps back one day plus
     * i, so i=2 gives basetime-86398.
     */
    public static void makeTestCase() {
    	getInstance().deleteAllTable();
		int size = 3;
		int basetime = FCDateHelper.getNowTime();
		ContentValues values = new ContentValues();
		for(int i=1; i<=size; i++) {
			// Values is reused across passes, so it is cleared first to keep keys from one row out
			// of the next.
			values.clear();
			values.put("invitation_group_id", "test_group_id_" + i);
			values.put("invitation_fcid", "test_sender_id" + i);
			values.put("send_time", basetime-24*60*60+i); // 초대장보낸시간(캘린더시간)
			values.put("insert_time", basetime); // 테이블에추가된시간(카운트시간)
			values.put("invitation_interest1_id", "010000");
			values.put("invitation_group_name", "test_group_" + i);
			getInstance().insertOrIgnore(values);
		}
    }
}
