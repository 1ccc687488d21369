/*
 * Keeps a local SQLite cache of group records in table local_group_temp, in its own database file,
 * behind one lazily created shared instance. createTable lays out the full column set for a new
 * database. updateTable adds any of the last ten columns that an older table lacks, so both paths
 * end with the same columns and defaults. Reads go through selectAll, which turns each cursor row
 * into an FCGroupInfo, and getLocalGroups is the static entry that reads the whole table.
 */
package com.dralevel.somoim.database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.dralevel.somoim.FCApp;
import com.dralevel.somoim.abstraction.FCSQLiteOpenHelper;
import com.dralevel.somoim.data.FCGroupInfo;
import com.dralevel.somoim.helper.FCLog;

import java.util.ArrayList;

public class DBLocalGroupTempHelper extends FCSQLiteOpenHelper {
		
	private static final String helperName = "DBLocalGroupTempHelper";
	private static final String fileName = "sqliteLocalGroupTemp.db";
	public static final String tableName = "local_group_temp";
	
	/**
	 * Singleton Pattern
	 */
	private static DBLocalGroupTempHelper sInstance = null;
	/**
	 * Synchronized so that concurrent first calls build only one helper; it is created from
	 * FCApp.appContext, so that context has to be set by the first call.
	 */
	public synchronized static DBLocalGroupTempHelper getInstance() {
		if ( sInstance == null ) {
			sInstance = new DBLocalGroupTempHelper(FCApp.appContext);
		}
		return sInstance;
	}
	/**
	 * Private so that instances come only from getInstance; it hands the file name, a null cursor
	 * factory, version 1 and the helper and table names to FCSQLiteOpenHelper.
	 */
	private DBLocalGroupTempHelper(Context context) {
		super(context, fileName, null, 1, helperName, tableName);
	}
	
	/**
	 * Table Initialize
	 */
	@Override
	public void createTable(SQLiteDatabase db) {
		try {
			// group_id is the primary key, so two rows can't share a group, and _id must be unique
			// when it is set. Text flags default to 'Y' or 'N' and numbers mostly to 0, with
			// group_type and my_grade_level at 1 and free_days at -1.
			String sql = "CREATE TABLE local_group_temp("
					+" group_id TEXT NOT NULL PRIMARY KEY,"
					+" _id INTEGER UNIQUE,"
					+" rcmd_type INTEGER DEFAULT 0,"
					+" interest1_id TEXT,"
					+" local1_id TEXT,"
					+" local2_id TEXT,"
					+" age_line INTEGER DEFAULT 0,"
					+" group_name TEXT,"
					+" group_explain TEXT,"
					+" group_member_max INTEGER DEFAULT 0,"
					+" group_member_count INTEGER DEFAULT 0,"
					+" group_time INTEGER DEFAULT 0,"
					+" notice_time INTEGER DEFAULT 0,"
					+" notice TEXT,"
					+" admin_id TEXT,"
					+" admin_name TEXT,"
					+" last_chat_time INTEGER DEFAULT 0,"

					+" privacy INTEGER DEFAULT 0,"

					+" is_fold_notice TEXT DEFAULT 'N'," 
					+" is_push TEXT DEFAULT 'Y'," 
					+" event_name TEXT DEFAULT '',"
					+" event_date INTEGER DEFAULT 0,"
					+" event_time INTEGER DEFAULT 0,"
					+" event_location TEXT DEFAULT ''," 
					+" event_expenses TEXT DEFAULT ''," 
					+" version INTEGER DEFAULT 0," 
					+" latest_article_id TEXT DEFAULT ''," 

					+" latest_article_write_time INTEGER DEFAULT 0,"
					+" create_month TEXT DEFAULT 'null'," 
					+" am_i_manager TEXT DEFAULT 'N'," 
					+" am_i_member TEXT DEFAULT 'N'," 
					+" is_join_offmoim TEXT DEFAULT 'N'," 

					+" did_join_chat TEXT DEFAULT 'Y'," 

					+" event_name2 TEXT DEFAULT ''," 
					+" event_name3 TEXT DEFAULT ''," 
					+" event_date2 INTEGER DEFAULT 0," 

					+" event_date3 INTEGER DEFAULT 0," 
					+" event_time2 INTEGER DEFAULT 0," 
					+" event_time3 INTEGER DEFAULT 0," 

					+" event_location2 TEXT DEFAULT '',"
					+" event_location3 TEXT DEFAULT '',"
					+" event_expenses2 TEXT DEFAULT '',"
					+" event_expenses3 TEXT DEFAULT '',"

					+" event_max_member INTEGER DEFAULT 0,"
					+" event_max_member2 INTEGER DEFAULT 0,"
					+" event_max_member3 INTEGER DEFAULT 0,"
					+" is_join_offmoim2 TEXT DEFAULT 'N'," 
					+" is_join_offmoim3 TEXT DEFAULT 'N'," 
					+" did_join_chat2 TEXT DEFAULT 'Y'," 
					+" did_join_chat3 TEXT DEFAULT 'Y'," 

					+" date_for_sort INTEGER DEFAULT 0,"

					+" has_new_article TEXT DEFAULT 'N',"
					+" has_new_event TEXT DEFAULT 'N',"
					+" is_new TEXT DEFAULT 'N',"
					
					+" point INTEGER DEFAULT 0,"
					+" editor_point TEXT DEFAULT 'N'," 
					+" owner_id TEXT DEFAULT 'N'," 

					+" owner_name TEXT,"

					+" item_level TEXT,"

					+" last_sync_item_time INTEGER DEFAULT 0,"
					+" image_time INTEGER DEFAULT 0,"
					+" free_days INTEGER DEFAULT -1,"
					+" did_first_invite TEXT DEFAULT 'N',"
					+" did_free_noti TEXT DEFAULT 'N',"
					+" earliest_event_time INTEGER DEFAULT 0,"
					+" has_together_group TEXT DEFAULT 'N',"
					+" group_type INTEGER DEFAULT 1,"
					+" local4_id TEXT DEFAULT 'N',"
					+" interest2_id TEXT DEFAULT 'N',"
					+" interest2_id2 TEXT DEFAULT 'N',"

					+" my_grade_level INTEGER DEFAULT 1,"
					+" local3_id TEXT DEFAULT 'N',"
					+" neighbor_id TEXT DEFAULT 'N',"
					+" execution_time INTEGER DEFAULT 0"
					+");";
			db.execSQL(sql);

		} catch (Exception e) {
			// A failure here is only logged, so a create that fails leaves the file without this
			// table, and later reads fall into selectAll's SQLiteException branch.
			FCLog.exLog(e);
		} 
	}	
	
	/**
	 * Upgrade From Older Version if need
	 */
	@Override
	public void updateTable(SQLiteDatabase db) {
		// getSchema supplies the table's current column names; when it returns null, nothing is
		// altered.
		ArrayList<String> oldColumns = getSchema(db);
		if ( oldColumns == null ) return;
		
		String alterSql;
		try {
			// All the ALTERs run in one transaction, and each runs only when its column is
			// missing. A table that already has some of the columns gets just the rest, and
			// running this again changes nothing.
			db.beginTransaction();

			// These ten columns and their defaults match the last ten in createTable, so a column
			// added there for existing tables needs a matching check here.
			if ( !oldColumns.contains("earliest_event_time") ) {
				alterSql = "ALTER TABLE local_group_temp ADD COLUMN earliest_event_time INTEGER DEFAULT 0;";
				db.execSQL(alterSql);
			}

			if ( !oldColumns.contains("has_together_group") ) {
				alterSql = "ALTER TABLE local_group_temp ADD COLUMN has_together_group TEXT DEFAULT 'N';";
				db.execSQL(alterSql);
			}

			if ( !oldColumns.contains("group_type") ) {
				alterSql = "ALTER TABLE local_group_temp ADD COLUMN group_type INTEGER DEFAULT 1;";
				db.execSQL(alterSql);
			}

			if ( !oldColumns.contains("local4_id") ) {
				alterSql = "ALTER TABLE local_group_temp ADD COLUMN local4_id TEXT DEFAULT 'N';";
				db.execSQL(alterSql);
			}
			
			if ( !oldColumns.contains("interest2_id") ) {
				alterSql = "ALTER TABLE local_group_temp ADD COLUMN interest2_id TEXT DEFAULT 'N';";
				db.execSQL(alterSql);
			}

			if ( !oldColumns.contains("interest2_id2") ) {
				alterSql = "ALTER TABLE local_group_temp ADD COLUMN interest2_id2 TEXT DEFAULT 'N';";
				db.execSQL(alterSql);
			}
			
			if ( !oldColumns.contains("my_grade_level") ) {
				alterSql = "ALTER TABLE local_group_temp ADD COLUMN my_grade_level INTEGER DEFAULT 1;";
				db.execSQL(alterSql);
			}
			
			if ( !oldColumns.contains("local3_id") ) {
				alterSql = "ALTER TABLE local_group_temp ADD COLUMN local3_id TEXT DEFAULT 'N';";
				db.execSQL(alterSql);
			}

			if ( !oldColumns.contains("neighbor_id") ) {
				alterSql = "ALTER TABLE local_group_temp ADD COLUMN neighbor_id TEXT DEFAULT 'N';";
				db.execSQL(alterSql);
			}

			if ( !oldColumns.contains("execution_time") ) {
				alterSql = "ALTER TABLE local_group_temp ADD COLUMN execution_time INTEGER DEFAULT 0;";
				db.execSQL(alterSql);
			}

			// Reached only when every needed ALTER succeeded; if one throws SQLException, this is
			// skipped and endTransaction rolls all of them back, leaving the old schema.
			db.setTransactionSuccessful();
		} catch (SQLException e) {
			FCLog.exLog(e);
		} finally {
			if ( db != null ) db.endTransaction();
		}
	}

	/**
	 * Table Methods
	 */
	public ArrayList<FCGroupInfo> selectAll(String sql, String[] selectionArgs, boolean returnNullIfError) {
		Cursor c = null;
		ArrayList<FCGroupInfo> alGroup = new ArrayList<>();
		int count = 0;
		try {
			SQLiteDatabase db = getReadableDatabase(); 
			c = db.rawQuery(sql, selectionArgs);
			
			count = c.getCount();
			if ( count > 0 ) {
				while ( c.moveToNext() ) {
					alGroup.add(new FCGroupInfo(c));
				}
			}
			
			c.close();
			return alGroup;
		} catch (SQLiteException e) {
			FCLog.exLog(e);
			
			if ( c != null && !c.isClosed() ) c.close();
			
			// The cursor is closed first, then the flag picks the result: null, which lets callers
			// tell a failed read from an empty table, or an empty list.
			if ( returnNullIfError ) return null;
			else return new ArrayList<>();
		}	
	}
	
	public static ArrayList<FCGroupInfo> getLocalGroups() {
		String sql = "SELECT * FROM local_group_temp";

		// Passes true, so a failed read returns null rather than an empty list, and callers must
		// check for null.
		return getInstance().selectAll(sql, null, true);
	}
	
	
	
	
	
	/**
	 * 60 * 60 * 6 = 21600, which is six hours when counted in seconds.
	 */
	public static final int LOCAL_GROUP_PERIOD = 60 * 60 * 6;

}
