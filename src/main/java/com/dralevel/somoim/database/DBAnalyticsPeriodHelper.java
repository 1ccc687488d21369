/*
 * Defines a singleton SQLite helper whose only table holds one row: a first-time flag and six
 * timestamp columns. Building the table also inserts that row at _id 0, so the row exists as soon
 * as the table does.
 */
package com.dralevel.somoim.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dralevel.somoim.FCApp;
import com.dralevel.somoim.abstraction.FCSQLiteOpenHelper;
import com.dralevel.somoim.helper.FCLog;

public class DBAnalyticsPeriodHelper extends FCSQLiteOpenHelper {
    // singleton
    private static DBAnalyticsPeriodHelper sInstance;
    /**
     * Lazily builds the single instance from the application context on first call. It is
     * synchronized so two threads cannot each construct one.
     */
    public static synchronized DBAnalyticsPeriodHelper getInstance() {
        if (sInstance == null)
            sInstance = new DBAnalyticsPeriodHelper(FCApp.appContext);
        return sInstance;
    }

    private static final String helperName = "DBAnalyticsPeriodHelper";
    private static final String fileName = "sqliteAnalyticsPeriod.db";
    public static final String tableName = "analytics_period";

    private DBAnalyticsPeriodHelper(Context context) {
        // The schema version is fixed at 1, and the helper and table names are handed to the base
        // helper.
        super(context, fileName, null, 1, helperName, tableName);
    }

    @Override
    public void createTable(SQLiteDatabase db) {
        try {
            //@formatter:off
            // NOT NULL PRIMARY KEY는 따로 UNIQUE INDEX를 걸 필요가 없음
            String query;

            // Every latest_*_time column defaults to 0 and is_first_time defaults to 1, so the
            // seed row starts with exactly those values.
            query = "CREATE TABLE " + tableName +
                    "(_id INTEGER PRIMARY KEY" +
                    ", is_first_time INTEGER DEFAULT 1" +
                    ", latest_dau_time INTEGER DEFAULT 0" +
                    ", latest_wau_time INTEGER DEFAULT 0" +
                    ", latest_mau_time INTEGER DEFAULT 0" +
                    ", latest_dag_time INTEGER DEFAULT 0" +
                    ", latest_wag_time INTEGER DEFAULT 0" +
                    ", latest_mag_time INTEGER DEFAULT 0" +
                    ");";
            db.execSQL(query);

            // Seeds the single row with only _id set to 0, so every other column takes its
            // default. If CREATE TABLE throws, control jumps past this insert and the error is
            // only logged.
            query = "INSERT INTO " + tableName + " (_id) VALUES (0)";
            db.execSQL(query);
        }
        catch (Exception e){
            FCLog.exLog(e);
        }
    }
}
