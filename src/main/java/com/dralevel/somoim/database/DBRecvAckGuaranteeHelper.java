/*
 * Holds a small SQLite table in its own file, one row per msg_acker_id together with a msg_id and
 * an acker_id, and reads rows back through selectAll as FCGroupChat objects. The helper is a
 * lazily created singleton, and it overrides no updateTable, so the table keeps the three columns
 * that createTable defines.
 */
package com.dralevel.somoim.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.dralevel.somoim.FCApp;
import com.dralevel.somoim.abstraction.FCSQLiteOpenHelper;
import com.dralevel.somoim.data.FCGroupChat;
import com.dralevel.somoim.helper.FCLog;

import java.util.ArrayList;

/*
 * 처리가 끝나지 않은 그룹채팅 메시지 리스트
 */
public class DBRecvAckGuaranteeHelper extends FCSQLiteOpenHelper {

	/**************
	 * 기본코드
	 **************/
	
	private static DBRecvAckGuaranteeHelper sInstance;
	/**
	 * Synchronized so that concurrent first calls share one instance.
	 */
	synchronized public static DBRecvAckGuaranteeHelper getInstance() {
		if (sInstance == null) {
			sInstance = new DBRecvAckGuaranteeHelper(FCApp.appContext);
		}
		return sInstance;
	}
	
	private final static String fileName = "sqliteRecvAckGuarantee.db";	
	private static final String helperName = "DBRecvAckGuaranteeHelper";
	public final static String tableName = "recv_ack_guarantee";

	private DBRecvAckGuaranteeHelper(Context context) {
		super(context, fileName, null, 1, helperName, tableName);
	}

	@Override
	public void createTable(SQLiteDatabase db) {
		try {
			// msg_acker_id is the primary key, so inserting a second row with the same value
			// fails; all three columns are NOT NULL.
			String sql = "CREATE TABLE recv_ack_guarantee("
					+ " msg_acker_id TEXT NOT NULL PRIMARY KEY,"
					+ " msg_id TEXT NOT NULL,"
					+ " acker_id TEXT NOT NULL);";
			db.execSQL(sql);
		} catch (Exception e) {
			// Creation errors, an existing table among them, are only logged.
			FCLog.exLog(e);
		}
	}

	/***************
	 * 사용자 함수
	 ***************/
    public ArrayList<FCGroupChat> selectAll(String query, String[] args, boolean getNullOnFail) {
        ArrayList<FCGroupChat> records = new ArrayList<FCGroupChat>();
        Cursor cursor = null;

        try {
            cursor = this.getReadableDatabase().rawQuery(query, args);

            if(cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    // Each row of the caller's result is passed to FCGroupChat at the cursor's
                    // current position.
                    FCGroupChat groupChat = new FCGroupChat(cursor);
                    records.add(groupChat);
                }
            }

            cursor.close();
        } catch (SQLiteException e) {
            FCLog.exLog(e);
            if(cursor!= null && !cursor.isClosed()){
                cursor.close();
            }
            // With getNullOnFail true a failed query returns null; otherwise it looks the same as
            // an empty result.
            if (getNullOnFail) {
                return null;
            }
			return new ArrayList<FCGroupChat>();
        }
        return records;
    }
}
