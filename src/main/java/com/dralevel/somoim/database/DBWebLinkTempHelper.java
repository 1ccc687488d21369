/*
 * Caches link previews (image, title, description, host and metatag URLs) in a local SQLite table
 * keyed by URL, along with the time each row was written. insertWebLinkRow stamps insert_time with
 * the current time and writes through the shared helper's insertOrReplace. Saving the same URL
 * again therefore overwrites its entry and restarts its lifetime. getWebLink reads the row back
 * through selectAll and treats any entry older than CACHE_TIME as absent: it returns null but
 * leaves the row in place.
 */
package com.dralevel.somoim.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.dralevel.somoim.FCApp;
import com.dralevel.somoim.abstraction.FCSQLiteOpenHelper;
import com.dralevel.somoim.data.FCWebLink;
import com.dralevel.somoim.helper.FCDateHelper;
import com.dralevel.somoim.helper.FCLog;

import java.util.ArrayList;

public class DBWebLinkTempHelper extends FCSQLiteOpenHelper {

    /**
     * Compared against FCDateHelper.getNowTime() minus insert_time, so it must be in the same unit
     * as getNowTime.
     */
    private static final int CACHE_TIME = 86400;   // 캐싱 기억시간 : 1일 = 86400

    public static final String tableName = "web_link_temp";

    private static final String fileName = "sqliteWebLinkTemp.db";
    private static final String helperName = "DBWebLinkTempHelper";

    private static DBWebLinkTempHelper sInstance;
    public static synchronized DBWebLinkTempHelper getInstance() {
        if (sInstance == null) {
            sInstance = new DBWebLinkTempHelper(FCApp.appContext);
        }
        return sInstance;
    }

    // 기본 생성자입니다.
    private DBWebLinkTempHelper(Context context) {
        super(context, fileName, null, 1, helperName, tableName);
    }

    @Override
    public void createTable(SQLiteDatabase db) {
        try {
            // 테이블 생성
            StringBuilder query = new StringBuilder();
            query.append("CREATE TABLE ");
            query.append(tableName);
            query.append("(");

            // Because url is the primary key, the table holds at most one row per URL.
            query.append(" url TEXT NOT NULL PRIMARY KEY,");
            query.append(" image_url TEXT,");
            query.append(" title TEXT,");
            query.append(" descript TEXT,");
            query.append(" host_url TEXT,");
            query.append(" metatag_url TEXT,");
            query.append(" insert_time INTEGER DEFAULT 0");

            query.append(");");

            db.execSQL(query.toString());
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    /**
     * On SQLiteException the cursor is closed, and the result is null when nullForError is true,
     * otherwise an empty list.
     */
    public ArrayList<FCWebLink> selectAll(String query, String[] args, boolean nullForError) {
        ArrayList<FCWebLink> datas = new ArrayList<>();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = getReadableDatabase();
            cursor = db.rawQuery(query, args);
            int count = cursor.getCount();
            if (count > 0) {
                while (cursor.moveToNext()) {
                    datas.add(new FCWebLink(cursor));
                }
            }
            cursor.close();
        } catch (SQLiteException e) {
            FCLog.exLog(e);
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            if (nullForError) {
                return null;
            } else {
                return new ArrayList<>();
            }
        }
        return datas;
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////////
    // 이하 static method
    public static void insertWebLinkRow(FCWebLink webLink) {
        try {
            // ContentValues 객체 생성
            ContentValues values = new ContentValues();
            // url is always put because it is the key. The optional fields below are added only
            // when non-null, so null ones are left out of the values instead of being written.
            values.put("url", webLink.url);
            if (webLink.imageUrl != null) {
                values.put("image_url", webLink.imageUrl);
            }
            if (webLink.title != null) {
                values.put("title", webLink.title);
            }
            if (webLink.descript != null) {
                values.put("descript", webLink.descript);
            }
            if (webLink.hostUrl != null) {
                values.put("host_url", webLink.hostUrl);
            }
            if (webLink.metatagUrl != null) {
                values.put("metatag_url", webLink.metatagUrl);
            }
            // Refreshed on every save, so saving a link again restarts its cache window.
            values.put("insert_time", FCDateHelper.getNowTime());

            // insert row
            DBWebLinkTempHelper helper = DBWebLinkTempHelper.getInstance();
            helper.insertOrReplace(values);
        } catch (SQLiteException e) {
            FCLog.exLog(e);
        }
    }

    public static FCWebLink getWebLink(String url) {
        // A null url returns null without touching the database.
        if (url == null) return null;

        DBWebLinkTempHelper helper = DBWebLinkTempHelper.getInstance();

        StringBuilder query = new StringBuilder();
        query.append("SELECT * FROM ");
        query.append(tableName);
        query.append(" WHERE url = ?");

        String[] args = new String[1];
        args[0] = url;

        // Passing true makes a query error return null, which falls through to the final return
        // null.
        ArrayList<FCWebLink> rows = helper.selectAll(query.toString(), args, true);
        if (rows != null && !rows.isEmpty()) {
            FCWebLink webLink = rows.get(0);
            // An entry is stale when insertTime is strictly older than now minus CACHE_TIME. For
            // example, now at 100000 gives a limit of 13600: insertTime 13599 is stale and returns
            // null, while 13600 is still returned. This method does not delete the stale row.
            if (webLink.insertTime < FCDateHelper.getNowTime() - CACHE_TIME) {
                FCLog.dLog("over cache time!");
                return null;
            }
            return webLink;
        }
        return null;
    }

}
