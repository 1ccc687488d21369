/*
 * Keeps a local SQLite table of group records in its own database file and reads them back as
 * FCGroupInfo objects. A single lazily created instance is shared through getInstance. createTable
 * holds the full column list for a new file, and updateTable adds each of eighteen later columns
 * that an existing file lacks, all in one transaction. selectAll runs caller-supplied SQL and
 * turns each row into an FCGroupInfo; failures are logged and reported as null or as an empty list
 * instead of being thrown.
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

public class DBRealTimeGroupsHelper extends FCSQLiteOpenHelper {

	/**************
	 * 기본코드
	 **************/
	
	private static DBRealTimeGroupsHelper sInstance;
	/**
	 * Synchronized so that concurrent first calls end up sharing one helper and one file handle
	 * owner; later calls just return it.
	 */
	synchronized public static DBRealTimeGroupsHelper getInstance() {
		if (sInstance == null) {
			// The application context read here is captured once and kept for as long as the
			// singleton lives.
			sInstance = new DBRealTimeGroupsHelper(FCApp.appContext);
		}
		return sInstance;
	}
	
	private static final String fileName = "sqliteRealTimeGroups.db";

	private static final String helperName = "DBRealTimeGroupsHelper";
	public static final String tableName = "realtime_groups";

	/**
	 * Private, so getInstance is the only path to an instance.
	 */
	private DBRealTimeGroupsHelper(Context context) {
		super(context, fileName, null, 1, helperName, tableName);
	}

	@Override
	public void createTable(SQLiteDatabase db) {
		try {
			// Same columns as rcmd_group_temp except that sorting_num is absent, so a query
			// written with ORDER BY sorting_num for that table raises SQLiteException here.
			// group_id is the primary key; _id is UNIQUE but may hold NULLs. Each column listed
			// here that an older file may lack needs a guarded ALTER in updateTable with the same
			// type and default.
			String sql = "CREATE TABLE realtime_groups("
					+ " group_id TEXT NOT NULL PRIMARY KEY,"
					+ " _id INTEGER UNIQUE,"
					+ " rcmd_type INTEGER DEFAULT 0,"
					+ " interest1_id TEXT,"

					+ " local1_id TEXT,"
					+ " local2_id TEXT,"
					+ " age_line INTEGER DEFAULT 0,"

					+ " group_name TEXT,"
					+ " group_explain TEXT,"
					+ " group_member_max INTEGER DEFAULT 0,"
					+ " group_member_count INTEGER DEFAULT 0,"
					+ " group_time INTEGER DEFAULT 0,"

					+ " notice_time INTEGER DEFAULT 0,"
					+ " notice TEXT,"
					+ " admin_id TEXT,"
					+ " admin_name TEXT,"
					+ " last_chat_time INTEGER DEFAULT 0,"
					+ " privacy INTEGER DEFAULT 0,"

					+ " is_fold_notice TEXT DEFAULT 'N',"
					+ " is_push TEXT DEFAULT 'Y',"

					+ " event_name TEXT DEFAULT '',"
					+ " event_date INTEGER DEFAULT 0,"
					+ " event_time INTEGER DEFAULT 0,"
					+ " event_location TEXT DEFAULT '',"
					+ " event_expenses TEXT DEFAULT '',"

					+ " version INTEGER DEFAULT 0,"

					+ " latest_article_id TEXT DEFAULT '',"
					+ " latest_article_write_time INTEGER DEFAULT 0,"

					+ " create_month TEXT DEFAULT 'null',"

					+ " am_i_manager TEXT DEFAULT 'N',"
					+ " am_i_member TEXT DEFAULT 'N',"

					+ " is_join_offmoim TEXT DEFAULT 'N',"
					+ " did_join_chat TEXT DEFAULT 'Y',"

					+ " event_name2 TEXT DEFAULT '',"
					+ " event_name3 TEXT DEFAULT '',"
					+ " event_date2 INTEGER DEFAULT 0,"
					+ " event_date3 INTEGER DEFAULT 0,"
					+ " event_time2 INTEGER DEFAULT 0,"
					+ " event_time3 INTEGER DEFAULT 0,"
					+ " event_location2 TEXT DEFAULT '',"
					+ " event_location3 TEXT DEFAULT '',"
					+ " event_expenses2 TEXT DEFAULT '',"
					+ " event_expenses3 TEXT DEFAULT '',"
					+ " event_max_member INTEGER DEFAULT 0,"
					+ " event_max_member2 INTEGER DEFAULT 0,"
					+ " event_max_member3 INTEGER DEFAULT 0,"

					+ " is_join_offmoim2 TEXT DEFAULT 'N',"
					+ " is_join_offmoim3 TEXT DEFAULT 'N',"
					+ " did_join_chat2 TEXT DEFAULT 'Y',"
					+ " did_join_chat3 TEXT DEFAULT 'Y',"

					+ " date_for_sort INTEGER DEFAULT 0,"

					+ " has_new_article TEXT DEFAULT 'N',"
					+ " has_new_event TEXT DEFAULT 'N',"

					+ " is_new TEXT DEFAULT 'N',"
					+ " point INTEGER DEFAULT 0,"
					+ " editor_point TEXT DEFAULT 'N',"
					+ " owner_id TEXT DEFAULT 'N',"
					+ " owner_name TEXT,"
					+ " item_level TEXT,"
					+ " last_sync_item_time INTEGER DEFAULT 0,"
					+ " image_time INTEGER DEFAULT 0,"
					+ " free_days INTEGER DEFAULT -1,"
					+ " did_first_invite TEXT DEFAULT 'N',"

					+ " did_free_noti TEXT DEFAULT 'N',"
					+ " earliest_event_time INTEGER DEFAULT 0,"

					+ " has_together_group TEXT DEFAULT 'N',"
					+ " group_type INTEGER DEFAULT 1,"
					+ " local4_id TEXT DEFAULT 'N',"
					+ " interest2_id TEXT DEFAULT 'N',"
					+ " interest2_id2 TEXT DEFAULT 'N',"

					+ " my_grade_level INTEGER DEFAULT 1,"
					+ " local3_id TEXT DEFAULT 'N',"
					+ " neighbor_id TEXT DEFAULT 'N',"
					+ " execution_time INTEGER DEFAULT 0);";
			db.execSQL(sql);
		} catch (Exception e) {
			// Errors, including an existing table, are logged and swallowed, so the caller gets no
			// signal that creation failed.
			FCLog.exLog(e);
		}
	}

	@Override
	public void updateTable(SQLiteDatabase db) {
		// The column list is fetched once and each check below tests it by name; a null list stops
		// the update before any change.
		ArrayList<String> schemaFields = getSchema(db);
		if (schemaFields == null) return;

		try {
			// One transaction covers every ALTER below, so either all missing columns are added
			// or, on an exception, endTransaction rolls all of them back.
			db.beginTransaction();
			// Each step is guarded by a name check, so running this on a current file changes
			// nothing and an older file gets only the columns it lacks. ADD COLUMN appends at the
			// end, so an updated file can hold these columns in another position than a new file,
			// and SELECT * follows the table's order.
			if (!schemaFields.contains("owner_id")) {
				String sql = "ALTER TABLE "+tableName+" ADD COLUMN owner_id TEXT DEFAULT 'N';";
				db.execSQL(sql);
			}
			if (!schemaFields.contains("owner_name")) {
				String sql = "ALTER TABLE "+tableName+" ADD COLUMN owner_name TEXT;";
				db.execSQL(sql);
			}
			if (!schemaFields.contains("item_level")) {
				String sql = "ALTER TABLE "+tableName+" ADD COLUMN item_level TEXT;";
				db.execSQL(sql);
			}
			if (!schemaFields.contains("last_sync_item_time")) {
				String sql = "ALTER TABLE "+tableName+" ADD COLUMN last_sync_item_time INTEGER DEFAULT 0;";
				db.execSQL(sql);
			}
			if (!schemaFields.contains("image_time")) {
				String sql = "ALTER TABLE "+tableName+" ADD COLUMN image_time INTEGER DEFAULT 0;";
				db.execSQL(sql);
			}
			// free_days defaults to -1 rather than 0, as in createTable; rows already in the table
			// receive that default when the column is added.
			if (!schemaFields.contains("free_days")) {
				String sql = "ALTER TABLE "+tableName+" ADD COLUMN free_days INTEGER DEFAULT -1;";
				db.execSQL(sql);
			}
			if (!schemaFields.contains("did_first_invite")) {
				String sql = "ALTER TABLE "+tableName+" ADD COLUMN did_first_invite TEXT DEFAULT 'N';";
				db.execSQL(sql);
			}
			if (!schemaFields.contains("did_free_noti")) {
				String sql = "ALTER TABLE "+tableName+" ADD COLUMN did_free_noti TEXT DEFAULT 'N';";
				db.execSQL(sql);
			}
			if (!schemaFields.contains("earliest_event_time")) {
				String sql = "ALTER TABLE "+tableName+" ADD COLUMN earliest_event_time INTEGER DEFAULT 0;";
				db.execSQL(sql);
			}
			if (!schemaFields.contains("has_together_group")) {
				String sql = "ALTER TABLE "+tableName+" ADD COLUMN has_together_group TEXT DEFAULT 'N';";
				db.execSQL(sql);
			}
			// group_type, like my_grade_level below, defaults to 1 rather than 0 here and in
			// createTable.
			if (!schemaFields.contains("group_type")) {
				String sql = "ALTER TABLE "+tableName+" ADD COLUMN group_type INTEGER DEFAULT 1;";
				db.execSQL(sql);
			}
			if (!schemaFields.contains("local4_id")) {
				String sql = "ALTER TABLE "+tableName+" ADD COLUMN local4_id TEXT DEFAULT 'N';";
				db.execSQL(sql);
			}
			if (!schemaFields.contains("interest2_id")) {
				String sql = "ALTER TABLE "+tableName+" ADD COLUMN interest2_id TEXT DEFAULT 'N';";
				db.execSQL(sql);
			}
			if (!schemaFields.contains("interest2_id2")) {
				String sql = "ALTER TABLE "+tableName+" ADD COLUMN interest2_id2 TEXT DEFAULT 'N';";
				db.execSQL(sql);
			}
			if (!schemaFields.contains("my_grade_level")) {
				String sql = "ALTER TABLE "+tableName+" ADD COLUMN my_grade_level INTEGER DEFAULT 1;";
				db.execSQL(sql);
			}
			if (!schemaFields.contains("local3_id")) {
				String sql = "ALTER TABLE "+tableName+" ADD COLUMN local3_id TEXT DEFAULT 'N';";
				db.execSQL(sql);
			}
			if (!schemaFields.contains("neighbor_id")) {
				String sql = "ALTER TABLE "+tableName+" ADD COLUMN neighbor_id TEXT DEFAULT 'N';";
				db.execSQL(sql);
			}
			if (!schemaFields.contains("execution_time")) {
				String sql = "ALTER TABLE "+tableName+" ADD COLUMN execution_time INTEGER DEFAULT 0;";
				db.execSQL(sql);
			}
			// Reached only when every ALTER succeeded; without it endTransaction would roll them
			// all back.
			db.setTransactionSuccessful();
		} catch (SQLException e) {
			// Catches SQLiteException too, since it extends SQLException; the error is logged and
			// the transaction is not marked successful.
			FCLog.exLog(e);
		} finally {
			// Runs on success and failure alike, committing or rolling back the transaction begun
			// above.
			if (null != db) {
				db.endTransaction();
			}
		}
	}

	/***************
	 * 사용자 함수
	 ***************/
    public ArrayList<FCGroupInfo> selectAll(String query, String[] args, boolean getNullOnFail) {
        // Handed back unchanged on success, so zero matching rows give an empty list rather than
        // null.
        ArrayList<FCGroupInfo> records = new ArrayList<FCGroupInfo>();
        Cursor cursor = null;

        try {
            // query is executed as given, with args bound to its ? placeholders.
            cursor = this.getReadableDatabase().rawQuery(query, args);

            if(cursor.getCount() > 0) {
                // The cursor begins before the first row, so this loop reads every row exactly
                // once in result order.
                while (cursor.moveToNext()) {
                    FCGroupInfo groupInfo = new FCGroupInfo(cursor);
                    records.add(groupInfo);
                }
            }

            cursor.close();
        } catch (SQLiteException e) {
            FCLog.exLog(e);
            if(cursor!= null && !cursor.isClosed()){
                cursor.close();
            }
            // Only a true flag makes failure visible as null; with false a failed query and an
            // empty result look the same.
            if (getNullOnFail) {
                return null;
            }
            return new ArrayList<FCGroupInfo>();
        }
        return records;
    }

}
