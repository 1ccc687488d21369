/*
 * Holds a table of location records in its own database file, each keyed by location4_id and
 * carrying its location1 to location3 ids and some names. initTable fills the table once by
 * running seventeen loader classes inside one transaction, then records success in a stored
 * boolean flag so that later calls skip the work. Reads go through selectAll, which maps cursor
 * rows to FCLocation4. The debug helpers clear that flag, rebuild the table and log row counts per
 * location1_id.
 */
package com.dralevel.somoim.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.dralevel.somoim.FCApp;
import com.dralevel.somoim.abstraction.FCSQLiteOpenHelper;
import com.dralevel.somoim.data.FCLocation4;
import com.dralevel.somoim.database.location4.DBLocation4_010000;
import com.dralevel.somoim.database.location4.DBLocation4_020000;
import com.dralevel.somoim.database.location4.DBLocation4_030000;
import com.dralevel.somoim.database.location4.DBLocation4_040000;
import com.dralevel.somoim.database.location4.DBLocation4_050000;
import com.dralevel.somoim.database.location4.DBLocation4_060000;
import com.dralevel.somoim.database.location4.DBLocation4_070000;
import com.dralevel.somoim.database.location4.DBLocation4_080000;
import com.dralevel.somoim.database.location4.DBLocation4_090000;
import com.dralevel.somoim.database.location4.DBLocation4_100000;
import com.dralevel.somoim.database.location4.DBLocation4_110000;
import com.dralevel.somoim.database.location4.DBLocation4_120000;
import com.dralevel.somoim.database.location4.DBLocation4_130000;
import com.dralevel.somoim.database.location4.DBLocation4_140000;
import com.dralevel.somoim.database.location4.DBLocation4_150000;
import com.dralevel.somoim.database.location4.DBLocation4_160000;
import com.dralevel.somoim.database.location4.DBLocation4_170000;
import com.dralevel.somoim.helper.FCLocalDataHelper;
import com.dralevel.somoim.helper.FCLog;

import java.util.ArrayList;

public class DBLocation4sHelper extends FCSQLiteOpenHelper {
		
	private static final String helperName = "DBLocation4sHelper";
	private static final String fileName = "sqliteLocation4s.db";
	public static final String tableName = "location4s";
	/**
	 * Singleton Pattern
	 */
	private static DBLocation4sHelper sInstance = null;
	public synchronized static DBLocation4sHelper getInstance() {
		if ( sInstance == null ) {
			sInstance = new DBLocation4sHelper(FCApp.appContext);
		}
		return sInstance;
	}

	/**
	 * Table Initialize
	 */
	private DBLocation4sHelper(Context context) {
		super(context, fileName, null, 1, helperName, tableName);
	}
	@Override
	public void createTable(SQLiteDatabase db) {
		try {
			String sql = "CREATE TABLE location4s(" 
					+ " location4_id TEXT NOT NULL PRIMARY KEY," 
					+ " location4_name TEXT,"
					+ " location1_id TEXT,"
					+ " location2_id TEXT,"
					+ " location3_id TEXT,"
					+ " location1_name TEXT,"
					+ " location3_name TEXT"
					+ ");"; 

			db.execSQL(sql);
		} catch (Exception e) {
			FCLog.exLog(e);
		} 
	}	

	//!!! 지역 table 관련 입니다. 중요!
	public void initTable() {
		try {
			// The flag is written only after the transaction ends without an exception, so a
			// failed load leaves it false and the next call loads again.
			boolean isInit = FCLocalDataHelper.getBoolean(KEY_INIT_LOCATION4_TABLE, false);
			if(isInit)  {
				return;
			}

			long s = System.currentTimeMillis();

			SQLiteDatabase db = getWritableDatabase();			
			
			// One transaction wraps all seventeen loaders. If any of them throws,
			// setTransactionSuccessful is skipped, endTransaction rolls back every inserted row,
			// and the outer catch logs the error without setting the flag.
			db.beginTransaction();
			try {
			new DBLocation4_010000(db).initTable();
			new DBLocation4_020000(db).initTable();
			new DBLocation4_030000(db).initTable();
			new DBLocation4_040000(db).initTable();
			new DBLocation4_050000(db).initTable();
			new DBLocation4_060000(db).initTable();
			new DBLocation4_070000(db).initTable();
			new DBLocation4_080000(db).initTable();
			new DBLocation4_090000(db).initTable();
			new DBLocation4_100000(db).initTable();
			new DBLocation4_110000(db).initTable();
			new DBLocation4_120000(db).initTable();
			new DBLocation4_130000(db).initTable();
			new DBLocation4_140000(db).initTable();
			new DBLocation4_150000(db).initTable();
			new DBLocation4_160000(db).initTable();
			new DBLocation4_170000(db).initTable();
			db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}

			FCLocalDataHelper.putBoolean(KEY_INIT_LOCATION4_TABLE, true);
			
			// The elapsed milliseconds of the whole load are logged only in debug mode.
			if ( FCApp.debugMode )  {
				FCLog.dLog("finish init time = " +	(System.currentTimeMillis() - s));
			}
		} catch (Exception e) {
			FCLog.exLog(e);
		}
	}

	/**
	 * Table Methods
	 */
	public ArrayList<FCLocation4> selectAll(String sql, String[] selectionArgs, boolean returnNullIfError) {
		Cursor c = null;
		ArrayList<FCLocation4> alItem = new ArrayList<>();
		int count = 0;
		try {
			SQLiteDatabase db = getReadableDatabase(); 
			c = db.rawQuery(sql, selectionArgs);
			
			count = c.getCount();
			if ( count > 0 ) {
				while ( c.moveToNext() ) {
					alItem.add(new FCLocation4(c));
				}
			}
			
			c.close();
			return alItem;
		} catch (SQLiteException e) {
			FCLog.exLog(e);
			
			// The cursor is closed before the error result is chosen: null when returnNullIfError
			// is true, otherwise an empty list.
			if ( c != null && !c.isClosed() ) c.close();
			
			if ( returnNullIfError ) return null;
			else return new ArrayList<>();
		}	
	}
	
	
	public static ArrayList<FCLocation4> selectAllTable() {
		String sql = "SELECT * FROM location4s";

		// Passes false, so a failed read yields an empty list rather than null; showAllRows calls
		// size() on the result directly.
		return getInstance().selectAll(sql, null, false);
	}
	
	public static ArrayList<FCLocation4> getLocation2s(String l1id) {
		// GROUP BY location2_id folds the given location1_id's rows into one per distinct
		// location2_id. SQLite fills each result row's other columns from one row of its group.
		String sql = "SELECT * FROM location4s WHERE location1_id = ? "
				+ "GROUP BY location2_id";

		return getInstance().selectAll(sql, new String[]{l1id}, false);
	}
	
	
	
	
	
	public static void showAllRows() {
		if ( FCApp.debugMode ) {
			FCLog.tLog("rows size = " + selectAllTable().size() );

			for(int i = 1; i <= 17; i++) {
				// Builds six-digit ids by zero-padding i to two digits and appending 0000: i=3
				// gives 030000 and i=12 gives 120000, matching the seventeen loader classes.
				String l1Id = (i>=10?"":"0")+i+"0000";

				FCLog.tLog(l1Id +" : "
						+ getInstance().getCount("SELECT COUNT(*) AS count"
						+" FROM "+tableName+" WHERE location1_id = ?", new String[]{l1Id})  );
			}
		}
	}
	public static final int LOCATION4_IDS_COUNT = 3499;
	
	public static void makeTestCase() { //!!! 지역 table 관련 입니다. 중요!
		if ( FCApp.debugMode ) {
			// This literal equals KEY_INIT_LOCATION4_TABLE, so clearing it lets the following
			// initTable run the full load again on the freshly created table.
			FCLocalDataHelper.putBoolean("isInitLocation4Table", false);
			
			getInstance().dropAndCreateTable();
			getInstance().initTable();
			
			showAllRows();
		}
	}
	private final String KEY_INIT_LOCATION4_TABLE = "isInitLocation4Table";
}
