/*
 * Holds one row of the analytics_period table: a first-time flag and the latest times recorded for
 * six periodic counters. Objects are filled either from a cursor row through initWithCursor, or by
 * the Context constructor, which queries the row with _id 0 and copies it in. When that row is
 * missing or the query fails, the fields stay at their default of 0.
 */
package com.dralevel.somoim.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dralevel.somoim.abstraction.FCBaseData;
import com.dralevel.somoim.database.DBAnalyticsPeriodHelper;
import com.dralevel.somoim.helper.FCLog;

public class FCAnalyticsPeriod extends FCBaseData {

    public int _id; // 0으로 고정.
    public int isFirstTime;
    public int latestDauTime;
    public int latestWauTime;
    public int latestMauTime;
    public int latestDagTime;
    public int latestWagTime;
    public int latestMagTime;

    /**
     * Leaves every field at 0, for callers that fill the fields directly.
     */
    public FCAnalyticsPeriod() {
    }

    public FCAnalyticsPeriod(Context context) {
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            // Uses a readable handle from the helper's shared instance. The finally block closes
            // the handle and the cursor whether or not a row was found.
            db = DBAnalyticsPeriodHelper.getInstance().getReadableDatabase();
            String sql = "SELECT * FROM analytics_period WHERE _id = 0";
            cursor = db.rawQuery(sql, null);
            // Only the first row is copied. With no row, an error is logged and the fields keep
            // their defaults.
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToNext()) {
                initWithCursor(cursor);
            } else {
                FCLog.eLog("cursor error");
            }
        } catch (Exception ex) {
            FCLog.exLog(ex);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            if (db != null && db.isOpen()) {
                db.close();
            }
        }
    }

    public FCAnalyticsPeriod(Cursor cursor) {
        initWithCursor(cursor);
    }

    @Override
    public void initWithCursor(Cursor cursor) {
        if (cursor == null) {
            return;
        }

        int index = cursor.getColumnIndex("_id");
        if (index >= 0) {
            _id = cursor.getInt(index);
        }

        index = cursor.getColumnIndex("is_first_time");
        if (index >= 0) {
            isFirstTime = cursor.getInt(index);
        }

        index = cursor.getColumnIndex("latest_dau_time");
        if (index >= 0) {
            latestDauTime = cursor.getInt(index);
        }

        index = cursor.getColumnIndex("latest_wau_time");
        if (index >= 0) {
            latestWauTime = cursor.getInt(index);
        }

        index = cursor.getColumnIndex("latest_mau_time");
        if (index >= 0) {
            latestMauTime = cursor.getInt(index);
        }

        index = cursor.getColumnIndex("latest_dag_time");
        if (index >= 0) {
            latestDagTime = cursor.getInt(index);
        }

        index = cursor.getColumnIndex("latest_wag_time");
        if (index >= 0) {
            latestWagTime = cursor.getInt(index);
        }

        index = cursor.getColumnIndex("latest_mag_time");
        if (index >= 0) {
            latestMagTime = cursor.getInt(index);
        }
    }
}
