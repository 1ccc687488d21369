/*
 * Stores a member's chosen interests in table member_interest, one row per pk_id, in its own
 * database file behind a lazily created shared instance. Static helpers select, delete and
 * bulk-insert a member's rows. They split interests into two sets by comparing interest1_id with
 * FCInterest1.getWorkNetworkingThemeId(): the job set is the rows equal to that id, and the normal
 * set is every other row. Reads map cursor rows to FCMemberInterest through selectAll, or return
 * id strings through selectStrings.
 */
package com.dralevel.somoim.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.dralevel.somoim.FCApp;
import com.dralevel.somoim.abstraction.FCSQLiteOpenHelper;
import com.dralevel.somoim.data.FCInterest1;
import com.dralevel.somoim.data.FCMemberInterest;
import com.dralevel.somoim.helper.FCLog;

import java.util.ArrayList;

public class DBMemberInterestHelper extends FCSQLiteOpenHelper {
		
	private static final String helperName = "DBMemberInterestHelper";
	private static final String fileName = "sqliteMemberInterests.db";
	public static final String tableName = "member_interest";
	private static DBMemberInterestHelper sInstance = null;
	public synchronized static DBMemberInterestHelper getInstance() {
		if ( sInstance == null ) {
			sInstance = new DBMemberInterestHelper(FCApp.appContext);
		}
		return sInstance;
	}
	private DBMemberInterestHelper(Context context) {
		super(context, fileName, null, 1, helperName, tableName);
	}

	/**
	 * Table Create
	 */
	@Override
	public void createTable(SQLiteDatabase db) {
		try {
			// member_id and interest1_id are NOT NULL, so the != filters used for the normal set
			// never meet a NULL column value.
			String createSql = "CREATE TABLE member_interest(" 
							+" pk_id TEXT NOT NULL PRIMARY KEY,"
							+" member_id TEXT NOT NULL,"
							+" interest1_id TEXT NOT NULL,"
							+" interest2_id TEXT,"
							+" type INTEGER DEFAULT 0,"
							+" interest2_name TEXT,"
							+" total_select_count INTEGER DEFAULT 0,"
							+" age_line INTEGER DEFAULT 0,"
							+" local1_id TEXT,"
							+" local2_id TEXT,"
							+" recent_refresh_time INTEGER DEFAULT 0" 
							+ ");"; 
			db.execSQL(createSql);
		} catch (Exception e) {
			FCLog.exLog(e);
		} 
	}	

	/**
	 * Table Methods
	 */
	public ArrayList<FCMemberInterest> selectAll(String sql, String[] selectionArgs, boolean returnNullIfError) {
		Cursor c = null;
		ArrayList<FCMemberInterest> alItems = new ArrayList<>();
		int count = 0;
		try {
			SQLiteDatabase db = getReadableDatabase(); 
			c = db.rawQuery(sql, selectionArgs);
			
			count = c.getCount();
			if ( count > 0 ) {
				while ( c.moveToNext() ) {
					alItems.add(new FCMemberInterest(c));
				}
			}
			
			c.close();
			return alItems;
		} catch (SQLiteException e) {
			FCLog.exLog(e);
			
			if ( c != null && !c.isClosed() ) c.close();
			
			// The flag decides whether a failed read gives null or an empty list; every static
			// reader here passes false, so none of them returns null from this path.
			if ( returnNullIfError ) return null;
			else return new ArrayList<>();
		}	
	}
	
	public static ArrayList<FCMemberInterest> getAllMemberInterests(String memberId) {
		String sql = "SELECT * FROM member_interest"
						+" WHERE member_id = ?";
		return getInstance().selectAll(sql, new String[]{ memberId }, false);
	}	
	
	public static ArrayList<String> getAllMemberInterest1Ids(String memberId) {
		// DISTINCT returns each interest1_id once, however many interest2 rows the member has
		// under it.
		String sql = "SELECT DISTINCT(interest1_id)"
						+" FROM member_interest"
						+" WHERE member_id = ?";
		return getInstance().selectStrings(sql, new String[]{ memberId });
	}	

	public static ArrayList<String> getNormalMemberInterest1Ids(String memberId) {
		String sql = "SELECT DISTINCT(interest1_id)"
						+" FROM member_interest"
						+" WHERE member_id = ?"
						+" AND interest1_id != ?";
        // The argument order follows the placeholders: member id first, then the theme id that the
        // normal set excludes.
        ArrayList<String> selectionArgs = new ArrayList<>();
        selectionArgs.add(memberId);
        selectionArgs.add(FCInterest1.getWorkNetworkingThemeId());
		return getInstance().selectStrings(sql, selectionArgs.toArray(new String[0]));
	}	

	public static ArrayList<String> getJobMemberInterest1Ids(String memberId) {
		String sql = "SELECT DISTINCT(interest1_id)"
						+" FROM member_interest"
						+" WHERE member_id = ?"
						+" AND interest1_id = ?"; 
        // Same arguments as the normal query, but = keeps only the theme-id rows, so the normal
        // and job results together cover all of the member's interest1 ids.
        ArrayList<String> selectionArgs = new ArrayList<>();
        selectionArgs.add(memberId);
        selectionArgs.add(FCInterest1.getWorkNetworkingThemeId());
		return getInstance().selectStrings(sql, selectionArgs.toArray(new String[0]));
	}	
	
	public static ArrayList<FCMemberInterest> getMemberInterest2s(String memberId, String interest1Id) {
		String sql = "SELECT * FROM member_interest"
						+" WHERE member_id = ?"
						+" AND interest1_id = ?";
        ArrayList<String> selectionArgs = new ArrayList<>();
        selectionArgs.add(memberId);
        selectionArgs.add(interest1Id);
		return getInstance().selectAll(sql, selectionArgs.toArray(new String[0]), false);
	}
	
	//delete
	public static void deleteAllMemberInterests(String memberId) {
            String where = "member_id = ?";
            String[] whereArgs = new String[]{ memberId };
            getInstance().deleteRow(where, whereArgs);
	}
	
	public static void deleteNormalMemberInterests(String memberId) {
            // The normal and job deletes are complements, so running both removes exactly what
            // deleteAllMemberInterests removes.
            String where = "member_id = ? AND interest1_id != ?";
            String[] whereArgs = new String[]{ memberId, FCInterest1.getWorkNetworkingThemeId() };
            getInstance().deleteRow(where, whereArgs);
	}
	
	public static void deleteJobMemberInterests(String memberId) {
            String where = "member_id = ? AND interest1_id = ?";
            String[] whereArgs = new String[]{ memberId, FCInterest1.getWorkNetworkingThemeId() };
            getInstance().deleteRow(where, whereArgs);
	}
	
	public static void insertMemberInterests(ArrayList<FCMemberInterest> memberInterests) {
		SQLiteDatabase db = getInstance().getWritableDatabase();
		// All the inserts share one transaction, so if anything in the loop throws, the finally
		// block's endTransaction discards the whole batch.
		db.beginTransaction();
		
		try {
		// One ContentValues is reused; clear() before each initRow keeps fields from the previous
		// interest out of the next row.
		ContentValues cv = new ContentValues();
		for ( FCMemberInterest memberInterest : memberInterests ) {
			cv.clear();
			memberInterest.initRow(cv);
			// CONFLICT_REPLACE removes any row that conflicts with this one, such as one with the
			// same pk_id, and then writes it, so reinserting an interest updates it instead of
			// failing.
			db.insertWithOnConflict( tableName, null, cv, SQLiteDatabase.CONFLICT_REPLACE );
		}	
		
		if ( db.inTransaction() ) db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}
	
	public static void showAllRows() {
		if ( FCApp.debugMode ) {
			FCLog.tLog("rows size = " + getInstance().selectAll("SELECT * FROM member_interest", null, false).size() );
		}
	}
}
