/*
 * Stores group membership rows in a local SQLite table, one row per member of a group, and answers
 * member lookups, lists and counts for a group. Callers go through the static query methods, which
 * use the lazily created singleton's generic selectAll, selectStrings or getCount. Building the
 * singleton also runs a one-time index build, guarded by a shared-preferences flag. The schema is
 * defined twice: in full in createTable and as per-column upgrades in updateTable, so the two must
 * stay in step.
 */
package com.dralevel.somoim.database;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.dralevel.somoim.FCApp;
import com.dralevel.somoim.abstraction.FCSQLiteOpenHelper;
import com.dralevel.somoim.data.FCGroupInfo;
import com.dralevel.somoim.data.FCGroupMember;
import com.dralevel.somoim.helper.FCLocalDataHelper;
import com.dralevel.somoim.helper.FCLog;

import java.util.ArrayList;

public class DBGroupMembersHelper extends FCSQLiteOpenHelper {
	
	private static final String fileName = "sqliteGroupMembers.db";
	/**
	 * Public so other code can name the table; it is also the prefix of the index name built in
	 * createIndex.
	 */
	public static final String tableName = "group_members";
	private static final String helperName = "DBGroupMembersHelper";
	
	// singleton
	private static DBGroupMembersHelper sInstance;
	
	/**
	 * Synchronized so concurrent first calls build one instance; it uses the application context,
	 * which must be set before the first call.
	 */
	public static synchronized DBGroupMembersHelper getInstance() {
	    if (sInstance == null) {
	        sInstance = new DBGroupMembersHelper(FCApp.appContext);
	    }
	    return sInstance;
	}
	
    private DBGroupMembersHelper(Context context) {
        // Passes version 1 and no cursor factory, then builds the index once the helper exists.
        super(context,fileName,null,1,helperName,tableName);
        createIndex();
    }
    
    
    // 테이블 생성
    @Override
    public void createTable(SQLiteDatabase db) {
    	// A failure here is only logged, so the database can open with no table; later queries
    	// then hit SQLiteException and fall back to the results that selectAll returns on error.
    	try {
	        StringBuilder sb = new StringBuilder();
	        sb.append("CREATE TABLE ").append(tableName).append("( ");
	        sb.append("gm_id TEXT NOT NULL PRIMARY KEY, ");
	        sb.append("group_id TEXT NOT NULL, ");
	        sb.append("member_id TEXT NOT NULL, ");
	        sb.append("member_name TEXT, ");
	        sb.append("member_image_time INTEGER DEFAULT 0, ");
	        sb.append("member_os TEXT, ");
	        sb.append("member_keyword TEXT DEFAULT '', ");
	        sb.append("is_push TEXT DEFAULT 'Y', ");
	        sb.append("join_time INTEGER DEFAULT 0, ");
	        sb.append("is_ban TEXT DEFAULT 'N', ");
	        sb.append("is_exit TEXT DEFAULT 'N', ");
	        sb.append("is_adm TEXT DEFAULT 'N', ");
	        sb.append("is_manager TEXT DEFAULT 'N', ");
	        sb.append("is_join_offmoim TEXT DEFAULT 'N', ");
	        sb.append("is_join_offmoim2 TEXT DEFAULT 'N', ");
	        sb.append("is_join_offmoim3 TEXT DEFAULT 'N', ");
	        sb.append("did_join_chat2 TEXT DEFAULT 'Y', ");
	        sb.append("did_join_chat3 TEXT DEFAULT 'Y', ");
	        sb.append("did_join_chat TEXT DEFAULT 'Y', ");
	        sb.append("visit_time INTEGER DEFAULT 0, ");
	        sb.append("grade_level INTEGER DEFAULT 1");
	        
	        sb.append(");");
	        db.execSQL(sb.toString());
    	}
    	catch(Exception ex) {
    		FCLog.exLog(ex);
    	}
    }
    
    
    // 테이블 업데이트
    @Override
    public void updateTable(SQLiteDatabase db) {
    	// The schema is the existing column list; when it can't be read, no upgrade is tried.
    	ArrayList<String> schema = getSchema(db);
    	if(schema == null) return;
    	
    	try
    	{
			// Every missing column is added in one transaction, so if any ALTER fails, none of
			// them are kept. Each defaults to the same value createTable gives it, so rows that
			// already exist read the same as new ones.
			db.beginTransaction();
			
			if(! schema.contains("member_keyword")) {
				String query = "ALTER TABLE " + tableName + " ADD COLUMN member_keyword TEXT DEFAULT '';";
	    		db.execSQL(query);
			}
			if(! schema.contains("is_manager")) {
				String query = "ALTER TABLE " + tableName + " ADD COLUMN is_manager TEXT DEFAULT 'N';";
	    		db.execSQL(query);
			}
			if(! schema.contains("is_join_offmoim")) {
				String query = "ALTER TABLE " + tableName + " ADD COLUMN is_join_offmoim TEXT DEFAULT 'N';";
	    		db.execSQL(query);
			}
			if(! schema.contains("did_join_chat")) {
				String query = "ALTER TABLE " + tableName + " ADD COLUMN did_join_chat TEXT DEFAULT 'Y';";
	    		db.execSQL(query);
			}
			if(! schema.contains("is_join_offmoim2")) {
				String query = "ALTER TABLE " + tableName + " ADD COLUMN is_join_offmoim2 TEXT DEFAULT 'N';";
	    		db.execSQL(query);
			}
			if(! schema.contains("is_join_offmoim3")) {
				String query = "ALTER TABLE " + tableName + " ADD COLUMN is_join_offmoim3 TEXT DEFAULT 'N';";
	    		db.execSQL(query);
			}
			if(! schema.contains("did_join_chat2")) {
				String query = "ALTER TABLE " + tableName + " ADD COLUMN did_join_chat2 TEXT DEFAULT 'Y';";
	    		db.execSQL(query);
			}
			if(! schema.contains("did_join_chat3")) {
				String query = "ALTER TABLE " + tableName + " ADD COLUMN did_join_chat3 TEXT DEFAULT 'Y';";
	    		db.execSQL(query);
			}
			if(! schema.contains("visit_time")) {
				String query = "ALTER TABLE " + tableName + " ADD COLUMN visit_time INTEGER DEFAULT 0;";
	    		db.execSQL(query);
			}
			if(! schema.contains("grade_level")) {
				String query = "ALTER TABLE " + tableName + " ADD COLUMN grade_level INTEGER DEFAULT 1;";
	    		db.execSQL(query);
			}
			
    		db.setTransactionSuccessful();
		}
		catch(SQLException e) {
			FCLog.exLog(e);
		}
		finally {
			// With no setTransactionSuccessful call after a failure, endTransaction rolls the
			// transaction back.
			if(db != null) {
				db.endTransaction();
			}
		}
    }
    
    
    // index 생성
    public void createIndex() {
    	try {
    		SharedPreferences pref = FCLocalDataHelper.getSharedPreferences();
    		// Once the flag is true the index is never rebuilt, even if the table is recreated
    		// later.
    		Boolean didSetIndex = pref.getBoolean("setGroupMemberDBIndex", false);
    		if(didSetIndex) return;
    		
    		SQLiteDatabase db = getWritableDatabase();
    		// The drop clears a partial or older index of the same name before the create.
    		db.execSQL("DROP INDEX IF EXISTS "+tableName+"_index");
    		// The index on (group_id, member_id) serves queries filtering by group_id alone and by
    		// group and member together.
    		db.execSQL("CREATE INDEX "+tableName+"_index ON "+tableName+"(group_id, member_id);");
    		
    		SharedPreferences.Editor edit = pref.edit();
    		// The flag is written only after both statements succeed, so a failure means the next
    		// process start tries again; commit writes it synchronously.
    		edit.putBoolean("setGroupMemberDBIndex", true);
    		edit.commit();
    	}
    	catch(Exception ex) {
    		FCLog.exLog(ex);
    	}
    }
    
    
    
    // 기본SQL구문 실행전용함수
    public ArrayList<FCGroupMember> selectAll(String query, String[] args, boolean returnNullAtError)
    {
    	// Rows are mapped one to one into FCGroupMember, in the order the query returns them; no
    	// rows gives an empty list.
    	ArrayList<FCGroupMember> array = new ArrayList<FCGroupMember>();
        Cursor cursor = null;
        try
        {
        	SQLiteDatabase db = getReadableDatabase();

            cursor = db.rawQuery(query, args);
            if (cursor.getCount() > 0) {
            	while(cursor.moveToNext()) {
            		array.add(new FCGroupMember(cursor));
            	}
            }
            cursor.close();
        }
        catch (SQLiteException e)
        {
        	FCLog.exLog(e);
        	if(cursor != null && ! cursor.isClosed()) {
        		cursor.close();
        	}
            
            // Only SQLiteException is caught here; the flag picks null or an empty list, so
            // callers passing true must handle null.
            if(returnNullAtError) {
            	return null;
            }
            return new ArrayList<FCGroupMember>();
        }
        return array;
    }
    
    

	// ************ 각 테이블별 select query ********************
	public static ArrayList<FCGroupMember> selectAllTable() {
		String query = "SELECT * FROM "+tableName;
		// Passes false, so the result is never null.
		return DBGroupMembersHelper.getInstance().selectAll(query, null, false);
	}
	
	
    // 모임 멤버 fcid 리스트
	public static ArrayList<String> getFcids(String groupId) {
		// Ordered by ascending join_time, so the earliest joiners come first.
		String query = "SELECT member_id FROM "+tableName+" WHERE group_id = ? ORDER BY join_time";
		return getInstance().selectStrings(query, new String[]{groupId});
    }
	

    // 모임 멤버 리스트
	public static ArrayList<FCGroupMember> getMembers(String groupId) {
		String query = "SELECT * FROM "+tableName+" WHERE group_id = ? ORDER BY join_time";
		// Includes exited and banned members, and returns null on a query error.
		return getInstance().selectAll(query, new String[]{groupId}, true);
    }

	

    // 탈퇴하지 않은 모임 멤버 리스트
	public static ArrayList<FCGroupMember> getJoinMembers(String groupId) {
		// Leaves out exited members but keeps banned ones.
		String query = "SELECT * FROM "+tableName+" WHERE group_id = ? AND is_exit = 'N' ORDER BY join_time";
		return getInstance().selectAll(query, new String[]{groupId}, true);
    }


    // 순수(강퇴,탈퇴제외) 모임 멤버 리스트
	public static ArrayList<FCGroupMember> getPureMembers(String groupId) {
		String query = "SELECT * FROM "+tableName+" WHERE group_id = ? AND is_exit = 'N' AND is_ban = 'N' ORDER BY join_time";
		return getInstance().selectAll(query, new String[]{groupId}, true);
    }

	
	// groupMember 1명 불러오기
	public static FCGroupMember getGroupMemberOne(String groupId, String fcid) {
		// Reads all columns.
		return getGroupMemberOne(groupId, fcid, "*");
	}
	
	// groupMember 1명 불러오기 - columnString으로 선택가능
	public static FCGroupMember getGroupMemberOne(String groupId, String fcid, String columnString) {
		// columnString is pasted into the SQL as it is, so it must be a valid column list; only
		// group and member id are bound parameters.
		String query = "SELECT "+columnString+" FROM "+tableName+" WHERE group_id = ? AND member_id = ?";
        ArrayList<FCGroupMember> list = getInstance().selectAll(query,	new String[]{groupId, fcid}, true);
        // group_id and member_id are not unique together in the schema, so when there are
        // duplicates only the first row comes back; a miss and an error both give null.
        if(list != null && list.size() > 0) {
        	return list.get(0);
        }
        return null;
	}

	
	// 모임의 managers(방장포함) 리스트
	public static ArrayList<FCGroupMember> getGroupManagers(FCGroupInfo groupInfo) {
		// A null groupInfo gives null, not an empty list.
		if(groupInfo == null) return null;
		
		String groupId = groupInfo.groupId;
		String ownerFcid = groupInfo.adminId;
		// The owner is matched by id, so they are listed even if their is_manager is 'N'.
		String query = "SELECT * FROM "+tableName+" WHERE group_id = ? AND (member_id = ? OR is_manager = 'Y') ORDER BY join_time";
        return getInstance().selectAll(query,	new String[]{groupId, ownerFcid}, true);
	}
	
	// 모임 manager(방장포함)들 Fcid 리스트
	public static ArrayList<String> getGroupManagerFcids(FCGroupInfo groupInfo) {
		if(groupInfo == null) return null;
		
		String groupId = groupInfo.groupId;
		String ownerFcid = groupInfo.adminId;
		// Same filter as getGroupManagers, but only the ids.
		String query = "SELECT member_id FROM "+tableName+" WHERE group_id = ? AND (member_id = ? OR is_manager = 'Y') ORDER BY join_time";
        return getInstance().selectStrings(query,	new String[]{groupId, ownerFcid});
	}
	

	
	// 모임 멤버 수
	public static int getGroupMemberCount(String groupId) {
		// Counts the same members as getPureMembers, leaving out exited and banned rows, not the
		// looser set from getJoinMembers.
		String query = "SELECT COUNT(*) AS count FROM "+tableName+" WHERE group_id = ? AND is_exit = 'N' AND is_ban = 'N'";
		int count = getInstance().getCount(query, new String[]{groupId});
        return count;
	}
	
	// 모임 기간내 가입자 수
	public static int getJoinedCount(String groupId, int joinTimeFrom, int joinTimeTo) {
		// Both bounds are exclusive, and the string arguments take numeric affinity against the
		// INTEGER column. For example, with from 100 and to 200, rows at 150 count, and rows at
		// 100 or 200 do not. All rows count, including exited and banned ones.
		String query = "SELECT COUNT(*) AS count FROM "+tableName+" WHERE group_id = ? AND join_time > ? AND join_time < ?";
		int count = getInstance().getCount(query, new String[]{groupId, Integer.toString(joinTimeFrom), Integer.toString(joinTimeTo)});
        return count;
	}
	
	
	
	// 테스트 100명
	public static ArrayList<String> getTestFcids() {
		// Takes up to 100 member ids across all groups, with no order, so which rows come back is
		// not fixed.
		String query = "SELECT member_id FROM "+tableName+" LIMIT 100";
		return getInstance().selectStrings(query, null);
	}
}
