/*
 * Tracks articles for which a freeze was requested, in a separate SQLite file behind a lazily
 * created singleton. createTable keys rows by table_pk, and getRecentRequests reads back the
 * article_pk values of requests written within the last 30 days through the inherited
 * selectStrings.
 */
package com.dralevel.somoim.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dralevel.somoim.FCApp;
import com.dralevel.somoim.abstraction.FCSQLiteOpenHelper;
import com.dralevel.somoim.helper.FCDateHelper;
import com.dralevel.somoim.helper.FCLog;
import com.dralevel.somoim.helper.FCUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class DBRequestFreezeArticlesHelper extends FCSQLiteOpenHelper{
    private static final String helperName = "DBRequestFreezeArticlesHelper";
    public static final String tableName = "request_freeze_articles";
    private static final String fileName = "sqliteRequestFreezeArticles.db";
    private static DBRequestFreezeArticlesHelper sInstance;

    /**
     * Synchronized so that racing first calls build a single instance from FCApp.appContext.
     */
    public synchronized static DBRequestFreezeArticlesHelper getInstance() {
        if (sInstance == null) {
            sInstance = new DBRequestFreezeArticlesHelper(FCApp.appContext);
        }         
        return sInstance;
    }
    private DBRequestFreezeArticlesHelper(Context context) {
        super(context, fileName, null, 1, helperName, tableName);
    }
    @Override
    public void createTable(SQLiteDatabase database) {
        try {
	        database.execSQL(
	        		"CREATE TABLE " + tableName + "(" +
	        		"table_pk TEXT NOT NULL PRIMARY KEY, " +
	        		"fcid TEXT NOT NULL, " +
	        		"group_id TEXT, " +
	        		"article_hk TEXT, " +
	        		"article_rk INTEGER DEFAULT 0, " +
	        		"article_pk TEXT, " +
	        		"write_time INTEGER DEFAULT 0, " +
	        		"content TEXT, " +
	        		"board_id TEXT, " +
	        		"writer_id TEXT);");
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }
    public static HashMap<String, Object> getRecentRequests() {
		// The L suffix makes this long arithmetic: 30 days is 2,592,000,000 ms, beyond the int
		// maximum of 2,147,483,647, so int math would overflow.
		long recent_days = 30L*24*60*60*1000;
		long nowWriteTime = FCDateHelper.getNowMilliseconds()-recent_days;
		// write_time is compared in milliseconds against now minus 30 days, inclusive; the
		// article_pk strings found are passed to FCUtils.getSimpleMap and its map is returned.
		String condition = "write_time >= ?";
		ArrayList<String> list = getInstance().selectStrings(
				"SELECT article_pk FROM " + tableName + " WHERE " + condition, new String[]{Long.toString(nowWriteTime)});
	    return FCUtils.getSimpleMap(list);
    }
	public static void showAllRows() {
		if (FCApp.debugMode == true) {
		}
	}
}
