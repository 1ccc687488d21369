/*
 * Keeps a local SQLite cache of people in two tables: members, one row per fcid, and chins, one
 * row per (fcid, chin_fcid) link. It is reached through one lazily created shared instance.
 * getPersonLink ranks a person against the current user by combining two count queries over chins.
 * insertRow, insertOrReplace, updateRow and deleteRow each run one statement in its own
 * transaction and return false when it throws SQLException. The select helpers run raw SQL, turn
 * each cursor row into a model object or a first-column value, and close the cursor themselves.
 */
package com.dralevel.somoim.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.dralevel.somoim.FCApp;
import com.dralevel.somoim.data.FCChin;
import com.dralevel.somoim.data.FCMember;
import com.dralevel.somoim.data.FCMyInfo;
import com.dralevel.somoim.helper.FCLog;

import java.util.ArrayList;
import java.util.Iterator;

public class DBMembersHelper extends SQLiteOpenHelper{

	/**
	 * Among these codes, getPersonLink returns only ME, CHIN, CHINCHIN or SOMEBODY; it returns -1
	 * for a null fcid or when a count query fails.
	 */
	public static final int PERSON_TYPE_ME = 0;
	public static final int PERSON_TYPE_CHIN = 1;
	public static final int PERSON_TYPE_CHINCHIN = 2;
	public static final int PERSON_TYPE_GROUPMEMBER = 3;
	public static final int PERSON_TYPE_SOMEBODY = 10;

	/**
	 * Shared by every caller; set on the first getInstance call and never replaced.
	 */
	private static DBMembersHelper sInstance;
	private static String fileName = "sqliteMembers.db";
	
	/**
	 * Synchronized so that two threads racing on the first call cannot each build a helper over
	 * the same file; the context is read from FCApp.appContext at that moment.
	 */
	public static synchronized DBMembersHelper getInstance() {
		if (sInstance == null) {
            sInstance = new DBMembersHelper(FCApp.appContext);
        }
		return sInstance;
	}
	
	private DBMembersHelper(Context context) {
		// Version 1 with no cursor factory; onCreate runs on the first getReadableDatabase or
		// getWritableDatabase call when the file has no tables yet, and onUpgrade only runs if
		// this number is raised.
		super(context, fileName, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Exceptions are logged and not rethrown, so the code that triggered creation never learns
		// that a table failed to be built.
		try{
			// members
			String sql = 
					"CREATE TABLE members(" +
					" fcid TEXT NOT NULL PRIMARY KEY," +
					" name TEXT," +
					" name_initial TEXT," +
					" nickname TEXT," +
					" nickname_initial TEXT," +
					" phone_num TEXT," +
					" is_open_chin TEXT DEFAULT 'Y'," +
					
					// 사진
					" image TEXT DEFAULT 'N'," +
					
					// 성별
					" sex TEXT," +
					
					" noti_id TEXT DEFAULT 'N'," +
					" dev_id TEXT," +

					" os TEXT," +
					" fbid TEXT," + // 페이스북 id
					" user_id TEXT," +
					" age INTEGER," + // 나이
					" saying TEXT," + // 한마디
					" keyword TEXT," +
					" keyword2 TEXT," +
					" key2ex TEXT," +
					
					" ido INTEGER DEFAULT 0," +
					" favorited_cnt INTEGER DEFAULT 0," +

					" open_chin_time INTEGER DEFAULT 0," +
					" protect_time INTEGER DEFAULT 0," +
					" delete_time INTEGER DEFAULT 0," +
					" reg_time INTEGER DEFAULT 0," +
					" nation TEXT," +
					" image1_time INTEGER DEFAULT 0," +
					" image2_time INTEGER DEFAULT 0," +
					" image3_time INTEGER DEFAULT 0," +
					" give_meet_intent INTEGER DEFAULT 2,"  +
					" recv_meet_intent INTEGER DEFAULT 2,"  +
					" home1 TEXT," +
					" home2 TEXT," +
					" home3 TEXT," +
					" home4 TEXT," +
					" home5 TEXT," +
					" interests TEXT DEFAULT ''," +
					" location TEXT," +
					" location2 TEXT," +
					" birth INTEGER DEFAULT 0," +
					" age_line INTEGER DEFAULT 0);";
			db.execSQL(sql);
			
			// chins
			sql = 
					"CREATE TABLE chins(" +
					" fcid TEXT NOT NULL," +
					" chin_fcid TEXT NOT NULL," +
					" phone_num TEXT," +
					" is_open_chin TEXT DEFAULT 'Y'," +
					" is_chin_and_chinchin TEXT DEFAULT 'N'," +
					" is_protected TEXT DEFAULT 'N'," +
					" give_cnt INTEGER DEFAULT 0," +
					" recv_cnt INTEGER DEFAULT 0," +
					" is_sync_chinchin TEXT DEFAULT 'N'," +
					" sync_chinchins_profile_time INTEGER DEFAULT 0," +
					" sync_chinchins_image_time INTEGER DEFAULT 0," +
					" is_get_rcmd INTEGER DEFAULT 0," +
					" get_rcmd_time INTEGER DEFAULT 0," +
					" clicked INTEGER DEFAULT 0," +
					" PRIMARY KEY (fcid, chin_fcid));";
			db.execSQL(sql);
		}catch(Exception ex){FCLog.exLog(ex);}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Column names are read before the transaction so that an upgrade step can test whether a
		// column already exists before altering the table.
		ArrayList<String> listInMembers = getSchema(db, "members");
		ArrayList<String> listInChins = getSchema(db, "chins");

		try {
			// Any changes made inside this block commit together, or roll back together if an
			// SQLException occurs.
			db.beginTransaction();
			
			if(listInMembers.contains("")){
			}
			
			if(listInChins.contains("")){
			}
			
			db.setTransactionSuccessful();
		} catch (SQLException ex) {
			FCLog.exLog(ex);
		} finally {
			if (db != null)
				db.endTransaction();
		}
	}
	
	public ArrayList<String> getSchema(SQLiteDatabase db, String tableName){
		ArrayList<String> list = new ArrayList<String>();
		Cursor cursor = null;
		try{
			cursor = db.rawQuery("PRAGMA table_info("+tableName+")", null);

			if(cursor.getCount() > 0){
				while(cursor.moveToNext()){ // moveToFirst 포함.
					String name = cursor.getString(cursor.getColumnIndex("name"));
					if(name != null){
						list.add(name);
					}
				}
			}
			cursor.close();
			return list;
		}catch (SQLiteException ex) {
			FCLog.exLog(ex);
			if(cursor != null && cursor.isClosed() == false)
			cursor.close();
			// Null tells callers that the query failed, as opposed to an empty list for a table
			// with no columns.
			return null;
		}
	}
	
	/**
	 * Logs every row of members when given 1 and of chins when given 2; other values do nothing.
	 * Passing false means a query error yields an empty list, so list.size() cannot hit null.
	 */
	public void description(int which_table){
		if(which_table == 1){
			ArrayList<FCMember> list = selectAllMembers("SELECT * FROM members", null, false);
			if(list.size() > 0){
				int idx = 0;
				Iterator<FCMember> it = list.iterator();
				while(it.hasNext()){
					FCMember row = it.next();
					FCLog.cLog("#"+idx+" "+row);
					idx++;
				}
			}else
				FCLog.cLog("members table is empty");
		}else if(which_table == 2){
			ArrayList<FCChin> list = selectAllChins("SELECT * FROM chins", null, false);
			if(list.size() > 0){
				int idx = 0;
				Iterator<FCChin> it = list.iterator();
				while(it.hasNext()){
					FCChin row = it.next();
					FCLog.cLog("#"+idx+" "+row);
					idx++;
				}
			}else
				FCLog.cLog("chins table is empty");
		}
	}
	
	/**
	 * Traced with my fcid "A" and chins rows (A,B) and (B,C): "B" gives a broad count of 1 and a
	 * narrow count of 1, so CHIN; "C" gives 1 then 0, so CHINCHIN; "D" gives 0, so SOMEBODY; "A"
	 * returns ME before any query. A -1 from either count ends in -1.
	 */
	public static int getPersonLink(String fcid){
		if(fcid == null) return -1;
		if(fcid.equals(FCMyInfo.myFcid()))
			return PERSON_TYPE_ME;
		else{
			// Broad count first: does fcid appear on either side of any link? Only when it does is
			// the narrower check for a direct link from me needed.
			int count_chin = getInstance().checkMyChinOrChinChin(fcid);
			if(count_chin > 0){
				count_chin = getInstance().checkMyChin(fcid);
				if(count_chin > 0)
					return PERSON_TYPE_CHIN;
				else if(count_chin == 0)
					return PERSON_TYPE_CHINCHIN;
				else
					return -1;
			}else if(count_chin == 0){
				return PERSON_TYPE_SOMEBODY;
			}else
				return -1;
		}
	}
	
	/**
	 * myFcid 의 Chin 인지 확인용
	 */
	public int checkMyChin(String fcid){
		int ret = getCount(
				"SELECT COUNT(*) AS count FROM chins WHERE fcid = ? AND chin_fcid = ?", 
				new String[]{FCMyInfo.myFcid(), fcid});
		return ret;
	}
	
	/**
	 * myFcid 의 Chin 또는 Chin의 Chin 인지 확인용
	 */
	public int checkMyChinOrChinChin(String fcid){
		// Neither side is tied to myFcid here, so a row in any owner's list counts, including a
		// link where fcid is the owner.
		int ret = getCount(
				"SELECT COUNT(*) AS count FROM chins WHERE fcid = ? OR chin_fcid = ?", 
				new String[]{fcid, fcid});
		return ret;
	}

	public boolean deleteMyChin(String fcid){
		String table = "chins";
		// Removes my link to fcid together with every row owned by fcid; with me "A", deleting "B"
		// drops (A,B) and every (B,x).
		String where = "(fcid = ? AND chin_fcid = ?) OR (fcid = ?)";
		String[] whereArgs = new String[]{FCMyInfo.myFcid(), fcid, fcid};
		return deleteRow(table, where, whereArgs);
	}
	
	/**
	 * Returns true even when no member row matches, because update reports the affected row count
	 * and that count is ignored.
	 */
	public boolean openChin(String isOpenChin, String fcid){
		if(isOpenChin == null || fcid == null) return false;
		boolean ok = false;

		ContentValues fields = new ContentValues();
		fields.clear();
		fields.put("is_open_chin", isOpenChin);
		String where = "fcid = ?";
		String[] whereArgs = new String[]{fcid};
		
		ok = updateRow("members", fields, where, whereArgs);
		
		if(ok){
			if(isOpenChin.equals("N")){
			}
		}
		return ok;
	}
	
	public boolean deleteChinChin(String fcid_A, String fcid_B){
		String table = "chins";
		// Same shape as deleteMyChin, but for any owner: drops the A-to-B link and every row that
		// B owns.
		String where = "(fcid = ? AND chin_fcid = ?) OR (fcid = ?)";
		String[] whereArgs = new String[]{fcid_A, fcid_B, fcid_B};
		return deleteRow(table, where, whereArgs);
	}
	
	/**
	 * Each row becomes an FCChin built from the cursor's current position. On SQLiteException,
	 * is_null_on_error chooses between null and an empty list, so callers can tell an error from
	 * no rows only when it is true.
	 */
	public ArrayList<FCChin> selectAllChins(String sql, String[] selectionArgs, boolean is_null_on_error) {
		ArrayList<FCChin> list = new ArrayList<FCChin>();
		Cursor cursor = null;
		try{
			SQLiteDatabase sqLiteDb = getReadableDatabase();
			cursor = sqLiteDb.rawQuery(sql, selectionArgs);
			if(cursor.getCount() > 0){
				while(cursor.moveToNext()){ // moveToFirst 포함.
					FCChin row = new FCChin(cursor);
					list.add(row);
				}
			}
			cursor.close();
			return list;
		}catch (SQLiteException ex) {
			FCLog.exLog(ex);
			if(cursor != null && cursor.isClosed() == false)
			cursor.close();
			if(is_null_on_error)
				return null;
			else
				return new ArrayList<FCChin>();
		}
	}
	
	/**
	 * Mirrors selectAllChins, building an FCMember from each row.
	 */
	public ArrayList<FCMember> selectAllMembers(String sql, String[] selectionArgs, boolean is_null_on_error) {
		ArrayList<FCMember> list = new ArrayList<FCMember>();
		Cursor cursor = null;
		try{
			SQLiteDatabase sqLiteDb = getReadableDatabase();
			cursor = sqLiteDb.rawQuery(sql, selectionArgs);
			if(cursor.getCount() > 0){
				while(cursor.moveToNext()){ // moveToFirst 포함.
					FCMember row = new FCMember(cursor);
					list.add(row);
				}
			}
			cursor.close();
			return list;
		}catch (SQLiteException ex) {
			FCLog.exLog(ex);
			if(cursor != null && cursor.isClosed() == false)
			cursor.close();
			if(is_null_on_error)
				return null;
			else
				return new ArrayList<FCMember>();
		}
	}
	
	public boolean insertRow(String table, ContentValues fields){
		SQLiteDatabase newDb = null;
		boolean ok = true;
		try{
			newDb = getWritableDatabase();
			newDb.beginTransaction();
			// INSERT But ignore if exists
			newDb.insertWithOnConflict(table, null, fields, SQLiteDatabase.CONFLICT_IGNORE);
			newDb.setTransactionSuccessful();
		}catch(SQLException ex){
			ok = false;
			FCLog.exLog(ex);
		}finally{
			// endTransaction commits only if setTransactionSuccessful was reached; after an
			// exception it rolls the insert back.
			if(newDb != null) newDb.endTransaction();
		}
		return ok;
	}
	
	public boolean insertOrReplace(String table, ContentValues fields){
		SQLiteDatabase newDb = null;
		boolean ok = true;
		try{
			newDb = getWritableDatabase();
			newDb.beginTransaction();
			// INSERT But Replace if exists
			newDb.insertWithOnConflict(table, null, fields, SQLiteDatabase.CONFLICT_REPLACE);
			newDb.setTransactionSuccessful();
		}catch(SQLException ex){
			ok = false;
			FCLog.exLog(ex);
		}finally{
			if(newDb != null) newDb.endTransaction();
		}
		return ok;
	}

	public boolean updateRow(String table, ContentValues fields, String where, String[] whereArgs){
		SQLiteDatabase db = null;
		boolean ok = true;
		try{
			db = getWritableDatabase();
			db.beginTransaction();
			// The affected-row count is discarded, so true means only that no SQLException was
			// thrown.
			db.update(table, fields, where, whereArgs);
			db.setTransactionSuccessful();
		}catch(SQLException ex){
			ok = false;
			FCLog.exLog(ex);
		}finally{
			if(db != null) db.endTransaction();
		}
		return ok;
	}

	public boolean deleteRow(String table, String where, String[] whereArgs){
		SQLiteDatabase db = null;
		boolean ok = true;
		try{
			db = getWritableDatabase();
			db.beginTransaction();
			// As in updateRow, matching zero rows still returns true.
			db.delete(table, where, whereArgs);
			db.setTransactionSuccessful();
		}catch(SQLException ex){
			ok = false;
			FCLog.exLog(ex);
		}finally{
			if(db != null) db.endTransaction();
		}
		return ok;
	}
	
	/**
	 * @return -1 처리 도중 에러
	 */
	public int getCount(String sql, String[] selectionArgs){
		Cursor cursor = null;
		try{
			SQLiteDatabase sqLiteDb = getReadableDatabase();
			cursor = sqLiteDb.rawQuery(sql, selectionArgs);
			
			// Count stays 0 when the query returns no rows; for COUNT(*) there is always one row,
			// and its first column is read.
			int count = 0;
			if(cursor.getCount() > 0){
				cursor.moveToNext(); // moveToFirst 포함
				count = cursor.getInt(0);
			}
			cursor.close();
			return count;
		}catch (SQLiteException ex) {
			FCLog.exLog(ex);
			if(cursor != null && cursor.isClosed() == false)
			cursor.close();
			return -1;
		}
	}
	
	public ArrayList<String> selectStrings(String sql, String[] selectionArgs){
		ArrayList<String> list = new ArrayList<>();
		Cursor cursor = null;
		try{
			SQLiteDatabase sqLiteDb = getReadableDatabase();
			cursor = sqLiteDb.rawQuery(sql, selectionArgs);
			if(cursor.getCount() > 0){
				while(cursor.moveToNext()){ // moveToFirst 포함.
					list.add(cursor.getString(0));
				}
			}
			cursor.close();
			return list;
		}catch (SQLiteException ex) {
			FCLog.exLog(ex);
			if(cursor != null && cursor.isClosed() == false)
			cursor.close();
			return null;
		}
	}
	
	/**
	 * Opens its own connection to the same file by name through the Context instead of the
	 * helper's shared connection, and closes it in finally, so it does not trigger onCreate or
	 * onUpgrade.
	 */
	public ArrayList<String> selectStrings(Context context, String sql, String[] selectionArgs){
		ArrayList<String> list = new ArrayList<>();
		Cursor cursor = null;
		SQLiteDatabase db = null;
		try{
			String filePath = fileName;
			// The open mode keeps the file private to this app.
			int dbMode = Context.MODE_PRIVATE;
			db = context.openOrCreateDatabase(filePath, dbMode, null);
			cursor = db.rawQuery(sql, selectionArgs);
			if(cursor.getCount() > 0){
				while(cursor.moveToNext()){ // moveToFirst 포함.
					list.add(cursor.getString(0));
				}
			}
			cursor.close();
			return list;
		}catch (SQLiteException ex) {
			FCLog.exLog(ex);
			if(cursor != null && cursor.isClosed() == false)
			cursor.close();
			return null;
		}finally{
			if(db != null) db.close();
		}
	}

	/**
	 * Collects the first column of each row as an int; returns null on SQLiteException, like
	 * selectStrings.
	 */
	public ArrayList<Integer> selectIntegers(String sql, String[] selectionArgs){
		ArrayList<Integer> list = new ArrayList<>();
		Cursor cursor = null;
		try{
			SQLiteDatabase sqLiteDb = getReadableDatabase();
			cursor = sqLiteDb.rawQuery(sql, selectionArgs);
			if(cursor.getCount() > 0){
				while(cursor.moveToNext()){ // moveToFirst 포함.
					list.add(cursor.getInt(0));
				}
			}
			cursor.close();
			return list;
		}catch (SQLiteException ex) {
			FCLog.exLog(ex);
			if(cursor != null && cursor.isClosed() == false)
			cursor.close();
			return null;
		}
	}

	/**
	 * The name is concatenated into the SQL and the table is not recreated, so queries on it fail
	 * until onCreate runs again.
	 */
	public boolean dropTable(String table){
		try {
			SQLiteDatabase db = getWritableDatabase();
			String sql = "DROP TABLE IF EXISTS " + table;
			db.execSQL(sql);
			return true;
		} catch (SQLException ex) {
			FCLog.exLog(ex);
			return false;
		}
	}

	/**
	 * Erases all cached members and chins and recreates both tables empty; onCreate swallows its
	 * own exceptions, so true can come back even if recreation failed.
	 */
	public boolean dropAndCreateTable(){
		try {
			SQLiteDatabase db = getWritableDatabase();
			String sql = "DROP TABLE IF EXISTS members";
			db.execSQL(sql);
			sql = "DROP TABLE IF EXISTS chins";
			db.execSQL(sql);
			onCreate(db);  // members & chins 재생성
			return true;
		} catch (SQLException ex) {
			FCLog.exLog(ex);
			return false;
		}
	}
}
