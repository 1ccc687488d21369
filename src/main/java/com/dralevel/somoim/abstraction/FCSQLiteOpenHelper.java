/*
 * Wraps one SQLite table, tableName, on top of SQLiteOpenHelper. The constructor opens the
 * writable database at once, which runs onCreate and so createTable when the file is new, then
 * calls the updateTable hook that subclasses use to adjust an existing table. Each write gets the
 * writable database, wraps one operation in a transaction, logs any exception and returns false;
 * reads return -1 or null on failure. onUpgrade only logs, so version changes alter nothing by
 * themselves.
 */
package com.dralevel.somoim.abstraction;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dralevel.somoim.helper.FCLog;

import java.util.ArrayList;

public abstract class FCSQLiteOpenHelper extends SQLiteOpenHelper {

	private String helperName;
	private String tableName;

	/**
	 * helperName is set before getWritableDatabase because onUpgrade logs it; subclass fields are
	 * not yet initialized when createTable or updateTable run from here.
	 */
	public FCSQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version, String helperName, String tableName) {
		super(context, name, factory, version);
		this.helperName = helperName;
		this.tableName = tableName;
		SQLiteDatabase db = getWritableDatabase();
		updateTable(db);
	}

	public abstract void createTable(SQLiteDatabase db);
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		createTable(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only logs the versions; schema changes must come through updateTable or checkTable.
		FCLog.eLog(helperName + " : oldVersion = " + oldVersion + ", newVersion = " + newVersion);
	}
	
	/**
	 * Creates the table when it is missing, otherwise runs updateTable; any exception is logged
	 * and swallowed.
	 */
	public void checkTable(SQLiteDatabase db) {
		try {
			if( !doesTableExist(db) ) {
				FCLog.eLog(helperName + " : table is not exists error!! (" + tableName + ")");
				createTable(db);
			}
			else {
				updateTable(db);
			}
		}
		catch( Exception e ) {
			FCLog.exLog(e);
		}
	}
	
	public boolean doesTableExist(SQLiteDatabase db) {
		// sqlite_master holds one row per schema object, so any matching row means the table
		// exists.
		Cursor cursor = db.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = '" + tableName + "'", null);
		if (cursor != null) {
			if( cursor.getCount() > 0 ) {
				cursor.close();
				return true;
			}
			else {
				cursor.close();
				return false;
			}
		}
		return false;
	}
	
	/**
	 * Called from the constructor and from checkTable, so an override may run many times against
	 * an existing table.
	 */
	public void updateTable(SQLiteDatabase db) {
		// Extend Method
	}
	
	public ArrayList<String> getSchema(SQLiteDatabase db) {
		Cursor cursor = null;
		ArrayList<String> schemaList = new ArrayList<String>();
		try {
			cursor = db.rawQuery("PRAGMA table_info(" + tableName + ")", null);
			if (cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					String columnName = cursor.getString(cursor.getColumnIndex("name"));
					if (columnName != null) {
						schemaList.add(columnName);
					}
				}
			}
			cursor.close();
		} catch (Exception e) {
			FCLog.eLog(helperName + " : exception = " + e.getMessage());
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			schemaList = null;
		}
		return schemaList;
	}
	
	/**
	 * CONFLICT_IGNORE skips a row that hits a unique constraint and still returns true, the same
	 * as insertOrIgnore; false comes only from a thrown exception.
	 */
	public boolean insertRow(ContentValues contentValues) {
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			db.beginTransaction();
			db.insertWithOnConflict(tableName, null, contentValues, SQLiteDatabase.CONFLICT_IGNORE);
			db.setTransactionSuccessful();
		} catch (Exception e) {
			FCLog.eLog(helperName + " : exception = " + e.getMessage());
			return false;
		} finally {
			if (db != null) {
				// endTransaction without setTransactionSuccessful rolls the work back.
				db.endTransaction();
			}
		}
		return true;
	}
	
	public boolean insertOrReplace(ContentValues contentValues) {
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			db.beginTransaction();
			// CONFLICT_REPLACE deletes the conflicting row and inserts the new one.
			db.insertWithOnConflict(tableName, null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);
			db.setTransactionSuccessful();
		} catch (Exception e) {
			FCLog.eLog(helperName + " : exception = " + e.getMessage());
			return false;
		} finally {
			if (db != null) {
				db.endTransaction();
			}
		}
		return true;
	}

	/**
	 * The whole list is one transaction, so an exception on any element rolls back the earlier
	 * ones too; an empty list commits nothing and returns true.
	 */
	public boolean insertOrReplace(ArrayList<ContentValues> contentValuesList) {
		SQLiteDatabase sqLiteDatabase = null;
		try {
			sqLiteDatabase = getWritableDatabase();
			sqLiteDatabase.beginTransaction();
			for(ContentValues cv : contentValuesList){
				sqLiteDatabase.insertWithOnConflict(tableName, null, cv, SQLiteDatabase.CONFLICT_REPLACE);				
			}
			sqLiteDatabase.setTransactionSuccessful();
		} catch (Exception e) {
			FCLog.eLog(helperName + " : exception = " + e.getMessage());
			return false;
		} finally {
			if (sqLiteDatabase != null) {
				sqLiteDatabase.endTransaction();
			}
		}
		return true;
	}
	
	public boolean insertOrIgnore(ContentValues contentValues) {
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			db.beginTransaction();
			db.insertWithOnConflict(tableName, null, contentValues, SQLiteDatabase.CONFLICT_IGNORE);
			db.setTransactionSuccessful();
		} catch (Exception e) {
			FCLog.eLog(helperName + " : exception = " + e.getMessage());
			return false;
		} finally {
			if (db != null) {
				db.endTransaction();
			}
		}
		return true;
	}
	
	/**
	 * whereArgs bind the ? placeholders in whereClause; a null whereClause updates every row, and
	 * zero matches still returns true.
	 */
	public boolean updateRow(ContentValues contentValues, String whereClause, String[] whereArgs) {
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			db.beginTransaction();
			db.update(tableName, contentValues, whereClause, whereArgs);
			db.setTransactionSuccessful();
		} catch (Exception e) {
			FCLog.eLog(helperName + " : exception = " + e.getMessage());
			return false;
		} finally {
			if (db != null) {
				db.endTransaction();
			}
		}
		return true;
	}
	
	/**
	 * A null whereClause deletes every row.
	 */
	public boolean deleteRow(String whereClause, String[] whereArgs) {
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			db.beginTransaction();			
			db.delete(tableName, whereClause, whereArgs);
			db.setTransactionSuccessful();
		} catch (Exception e) {
			FCLog.eLog(helperName + " : exception = " + e.getMessage());
			return false;
		} finally {
			if (db != null) {
				db.endTransaction();
			}
		}
		return true;
	}

	/**
	 * Removes all rows but keeps the table, outside any transaction.
	 */
	public boolean deleteAllTable() {
		boolean success;
		try {
			SQLiteDatabase db = getWritableDatabase();
			db.execSQL("DELETE FROM " + tableName);
			success = true;
		} catch( Exception e ) {
			FCLog.eLog(helperName + " : exception = " + e.getMessage());
			success = false;
		}
		return success;
	}
	
	public boolean dropTable() {
		boolean success;
		try {
			SQLiteDatabase db = getWritableDatabase();
			db.execSQL("DROP TABLE IF EXISTS " + tableName);
			success = true;
		} catch( Exception e ) {
			FCLog.eLog(helperName + " : exception = " + e.getMessage());
			success = false;
		}
		return success;
	}
	
	/**
	 * createTable runs only after a successful drop; false if either step fails.
	 */
	public boolean dropAndCreateTable() {
		if( dropTable() ) {
			try {
				SQLiteDatabase db = getWritableDatabase();
				createTable(db);
				return true;
			}
			catch( Exception e ) {
				FCLog.exLog(e);
				return false;
			}
		}
		else {
			return false;
		}
	}
	
	/**
	 * Reads column 0 of the first row, suited to a single COUNT query; 0 when no rows come back,
	 * -1 after an exception, so callers can tell the two apart.
	 */
	public int getCount(String query, String[] sParams) {
		Cursor cursor = null;
		int count = 0;
		try {
			SQLiteDatabase db = getReadableDatabase();
			cursor = db.rawQuery(query, sParams);
			if( cursor.getCount() > 0 ) {
				cursor.moveToNext();
				count = cursor.getInt(0);
			}
			cursor.close();
		} catch (Exception e) {
			FCLog.eLog(helperName + " : exception = " + e.getMessage());
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			count = -1;
		}
		return count;
	}
	
	public int getTotalCount() {
		// For example, a table with 5 rows returns 5.
		return getCount("SELECT COUNT(*) AS count FROM " + tableName, null);
	}
	
	/**
	 * Collects column 0 of every row; SQL NULL values become null entries, an empty result gives
	 * an empty list, and an exception gives null.
	 */
	public ArrayList<String> selectStrings(String query, String[] sParams) {
		Cursor cursor = null;
		ArrayList<String> strings = new ArrayList<String>();
		try  {
			SQLiteDatabase db = getReadableDatabase();
			cursor = db.rawQuery(query, sParams);
			if( cursor.getCount() > 0 ) {
				while( cursor.moveToNext() ) {
					String value = cursor.getString(0);
					strings.add(value);
				}
			}
			cursor.close();
		} catch (Exception e) {
			FCLog.eLog(helperName + " : exception = " + e.getMessage());
			if( cursor != null && !cursor.isClosed() ){
				cursor.close();				
			}
			strings = null;
		}
		return strings;
	}
	
	/**
	 * Collects column 0 of every row as int; an empty result gives an empty list and an exception
	 * gives null.
	 */
	public ArrayList<Integer> selectIntegers(String query, String[] sParams) {
		Cursor cursor = null;
		ArrayList<Integer> values = new ArrayList<Integer>();
		try  {
			SQLiteDatabase db = getReadableDatabase();
			cursor = db.rawQuery(query, sParams);
			if( cursor.getCount() > 0 ) {
				while( cursor.moveToNext() ) {
					int value = cursor.getInt(0);
					values.add(value);
				}
			}
			cursor.close();
		} catch (Exception e) {
			FCLog.eLog(helperName + " : exception = " + e.getMessage());
			if( cursor != null && !cursor.isClosed() ){
				cursor.close();				
			}
			values = null;
		}
		return values;
	}
	
}
