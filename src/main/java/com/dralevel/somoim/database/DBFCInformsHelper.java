/*
 * Stores notices in the fc_informs table of their own database file, each with a title, content, a
 * 'Y'/'N' is_new flag and a time. Callers get the shared helper from getInstance, read rows with
 * selectAll, which turns each result row into an FCInform, and ask hasNewInform whether any row
 * still has is_new = 'Y'.
 */
package com.dralevel.somoim.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.dralevel.somoim.FCApp;
import com.dralevel.somoim.abstraction.FCSQLiteOpenHelper;
import com.dralevel.somoim.data.FCInform;
import com.dralevel.somoim.helper.FCLog;

import java.util.ArrayList;

public class DBFCInformsHelper extends FCSQLiteOpenHelper {

    private static DBFCInformsHelper sInstance = null;
    private static final String helperName = "DBFCInformsHelper";
    private static final String fileName = "sqliteFCInforms.db";
    private static final String tableName = "fc_informs";

    /**
     * Synchronized lazy singleton: the first call builds it from FCApp.appContext and later calls
     * return the same object.
     */
    public static synchronized DBFCInformsHelper getInstance() {
        if (sInstance == null) {
            sInstance = new DBFCInformsHelper(FCApp.appContext);
        }
        return sInstance;
    }

    private DBFCInformsHelper(Context context) {
        super(context, fileName, null, 1, helperName, tableName);
    }

    @Override
    public void createTable(SQLiteDatabase db) {
        try {
            // Text columns default to a single space and is_new to 'Y', so a row inserted without
            // those values counts as new.
            db.execSQL(
"CREATE TABLE " + tableName + "(" +
        "_id INTEGER PRIMARY KEY, " +
        "title TEXT DEFAULT ' ', " +
        "content TEXT DEFAULT ' ', " +
        "is_new TEXT DEFAULT 'Y', " +
        "time INTEGER DEFAULT 0);");
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    /**
     * Runs caller-supplied SQL with bound arguments and builds one FCInform per row, in cursor
     * order. On an SQLiteException the cursor is closed if still open, and the result is null when
     * isReturnNull is true and an empty list otherwise, so only with isReturnNull set can a caller
     * tell a failed query from one with no rows.
     */
    public ArrayList<FCInform> selectAll(String sql, String[] selectionArgs, boolean isReturnNull) {

        ArrayList<FCInform> list = new ArrayList<FCInform>();
        Cursor cursor = null;

        try {
            SQLiteDatabase db = getReadableDatabase();
            cursor = db.rawQuery(sql, selectionArgs);
            if(cursor.getCount() > 0) {
                while(cursor.moveToNext()) {
                    list.add(new FCInform(cursor));
                }
            }
            cursor.close();
        } catch (SQLiteException e) {
            FCLog.exLog(e);
            if(cursor != null) {    // error 발생 - cursor가 close되지 않고 남는현상 방어
                if (cursor.isClosed() == false) {
                    cursor.close();
                }
            }

            if (isReturnNull) {
                return null;
            } else {
                list.clear();
                return list;
            }
        }
        return list;
    }

    // static methods

    public static boolean hasNewInform() {
        // True when at least one row still has is_new = 'Y'; the count comes from the base class
        // getCount.
        DBFCInformsHelper helper = DBFCInformsHelper.getInstance();
        String sql = "SELECT COUNT(*) AS count FROM " + tableName + " WHERE is_new = 'Y'";
        if (helper.getCount(sql, null) > 0) {
            return true;
        } else {
            return false;
        }
    }
}
