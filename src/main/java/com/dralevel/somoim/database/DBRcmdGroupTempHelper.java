/*
 * Keeps one local SQLite table of recommended groups in its own database file and reads it back as
 * FCGroupInfo objects. A single lazily built instance is shared through getInstance. createTable
 * holds the full column list for a new file, while updateTable adds any of nine later columns that
 * an existing file lacks, all inside one transaction. selectAll runs caller-supplied SQL against
 * the readable database and builds one FCGroupInfo per row, and getRcmdGroups is the fixed query
 * that returns the whole table ordered by sorting_num. Query failures are logged, not thrown.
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

public class DBRcmdGroupTempHelper extends FCSQLiteOpenHelper {

	/**
	 * Equals 60*60*12 = 43200, which is twelve hours only when read as seconds; no method in this
	 * class reads it.
	 */
	final static public int RCMD_GROUP_PERIOD = 60*60*12; //12시간마다 새로고침한다.

	/**************
	 * 기본코드
	 **************/
	
	private static DBRcmdGroupTempHelper sInstance;
	/**
	 * Synchronized so that two threads making the first call cannot build two helpers over the
	 * same file; every later call returns the same object.
	 */
	synchronized public static DBRcmdGroupTempHelper getInstance() {
		if (sInstance == null) {
			// Whatever FCApp.appContext holds at this first call is the context kept for the life
			// of the singleton.
			sInstance = new DBRcmdGroupTempHelper(FCApp.appContext);
		}
		return sInstance;
	}
	
	private static final String fileName = "sqliteRcmdGroupTemp.db";

	private static final String helperName = "DBRcmdGroupTempHelper";
	public static final String tableName = "rcmd_group_temp";

	/**
	 * Private so that getInstance is the only way to obtain a helper for this file.
	 */
	private DBRcmdGroupTempHelper(Context context) {
		super(context, fileName, null, 1, helperName, tableName);
	}

	@Override
	public void createTable(SQLiteDatabase db) {
		try {
			// group_id is the primary key, so a second row with the same group id is rejected; _id
			// is UNIQUE, but SQLite still allows several NULLs in it. A column added here must
			// also get a matching guarded ALTER in updateTable with the same type and default, or
			// existing files will not receive it.
			String sql = "CREATE TABLE rcmd_group_temp("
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
					+ " sorting_num INTEGER DEFAULT 0,"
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
			// Any failure, an already existing table among them, is only logged, so the caller is
			// not told.
			FCLog.exLog(e);
		}
	}

	@Override
	public void updateTable(SQLiteDatabase db) {
		// The existing columns are read once up front and each check below tests this list by
		// name; a null list means no change is attempted.
		ArrayList<String> schemaFields = getSchema(db);
		if (schemaFields == null) return;

		try {
			// All ADD COLUMN steps share one transaction: if any throws, setTransactionSuccessful
			// is skipped and endTransaction rolls every one back, so the file is either fully
			// updated or left as it was.
			db.beginTransaction();
			// The name check makes each step a no-op on a table that already has the column, as a
			// freshly created one does. ADD COLUMN appends at the end, so in an updated file these
			// columns can sit in a different position than in a new one, and SELECT * returns them
			// in that table order.
			if (!schemaFields.contains("has_together_group")) {
				String sql = "ALTER TABLE "+tableName+" ADD COLUMN has_together_group TEXT DEFAULT 'N';";
				db.execSQL(sql);
			}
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
			db.setTransactionSuccessful();
		} catch (SQLException e) {
			// SQLiteException is a subclass of SQLException, so a database error from any step
			// lands here and is logged rather than rethrown.
			FCLog.exLog(e);
		} finally {
			if (null != db) {
				db.endTransaction();
			}
		}
	}

	/***************
	 * 사용자 함수
	 ***************/
    public ArrayList<FCGroupInfo> selectAll(String query, String[] args, boolean getNullOnFail) {
        // Returned as is on success, so a query that matches nothing yields an empty list, never
        // null.
        ArrayList<FCGroupInfo> records = new ArrayList<FCGroupInfo>();
        Cursor cursor = null;

        try {
            // query runs verbatim with args bound to its ? placeholders; the caller chooses table,
            // filter and order.
            cursor = this.getReadableDatabase().rawQuery(query, args);

            if(cursor.getCount() > 0) {
                // A new cursor sits before the first row, so moveToNext visits each row once,
                // starting at the first.
                while (cursor.moveToNext()) {
                    // Each FCGroupInfo is built from the cursor's current row.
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
            // true lets a caller tell a failed query (null) from an empty result; with false both
            // come back as an empty list.
            if (getNullOnFail) {
                return null;
            }
            return new ArrayList<FCGroupInfo>();
        }
        return records;
    }

	/**
	 * Static shortcut over the singleton that passes no arguments and false, so a failed read
	 * comes back as an empty list, never null. Rows come out in ascending sorting_num order; rows
	 * with equal values have no defined order between them.
	 */
	public static ArrayList<FCGroupInfo> getRcmdGroups() {
		String query = "SELECT * FROM rcmd_group_temp ORDER BY sorting_num";
		ArrayList<FCGroupInfo> rcmdGroups = DBRcmdGroupTempHelper.getInstance().selectAll(query, null, false);
		return rcmdGroups;
	}


}
