/*
 * Stores phone numbers in a one-column SQLite table keyed by phone_num, behind a lazily created
 * singleton, and reads rows back as FCSendSMS objects through selectAll.
 */
package com.dralevel.somoim.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.dralevel.somoim.FCApp;
import com.dralevel.somoim.abstraction.FCSQLiteOpenHelper;
import com.dralevel.somoim.data.FCSendSMS;
import com.dralevel.somoim.helper.FCLog;

import java.util.ArrayList;

public class DBSendSMSHelper extends FCSQLiteOpenHelper{
    private static final String helperName = "DBSendSMSHelper";
    public static final String tableName = "send_sms";
    private static final String fileName = "sqliteSendSMS.db";
    private static DBSendSMSHelper sInstance;

    /**
     * Synchronized so that concurrent first calls create a single helper from FCApp.appContext.
     */
    public synchronized static DBSendSMSHelper getInstance() {
        if (sInstance == null) {
            sInstance = new DBSendSMSHelper(FCApp.appContext);
        }         
        return sInstance;
    }
    private DBSendSMSHelper(Context context) {
        super(context, fileName, null, 1, helperName, tableName);
    }
    @Override
    public void createTable(SQLiteDatabase database) {
        try {
	        // phone_num is the primary key, so each number is stored at most once; a failed create
	        // is only logged.
	        database.execSQL(
	        		"CREATE TABLE " + tableName + "(" +
	        		"phone_num TEXT NOT NULL PRIMARY KEY)");
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }
    /**
     * Each row becomes an FCSendSMS in cursor order. On an SQLiteException the open cursor is
     * closed and errorNull chooses null or an empty list, so a caller can tell failure from no
     * rows only when it passes true.
     */
    public ArrayList<FCSendSMS> selectAll(String sql, String[] condition, boolean errorNull) {
        ArrayList<FCSendSMS> tempArray = new ArrayList<FCSendSMS>();
        Cursor cursor = null;
        try {
            cursor = getReadableDatabase().rawQuery(sql, condition);
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    tempArray.add(new FCSendSMS(cursor));
                }
            }
            cursor.close();
        } catch (SQLiteException e) {
            FCLog.exLog(e);
            if(cursor != null && cursor.isClosed() == false)
                cursor.close();
            return errorNull ? null : new ArrayList<FCSendSMS>();
        }
        return tempArray;
    }
}
