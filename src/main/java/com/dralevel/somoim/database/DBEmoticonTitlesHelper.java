/*
 * Singleton SQLite helper for emoticon title records keyed by emoticon_title_id. A generic query
 * method maps each row to an FCEmoticonTitle. Two static shortcuts either list every title, newest
 * first, or fetch one title by id.
 */
package com.dralevel.somoim.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.dralevel.somoim.FCApp;
import com.dralevel.somoim.abstraction.FCSQLiteOpenHelper;
import com.dralevel.somoim.data.FCEmoticonTitle;
import com.dralevel.somoim.helper.FCLog;

import java.util.ArrayList;

public class DBEmoticonTitlesHelper extends FCSQLiteOpenHelper {
    // singleton
    private static DBEmoticonTitlesHelper sInstance;
    /**
     * Lazily creates the one instance from the application context on first call.
     */
    public static synchronized DBEmoticonTitlesHelper getInstance() {
        if (sInstance == null)
            sInstance = new DBEmoticonTitlesHelper(FCApp.appContext);
        return sInstance;
    }

    private static final String helperName = "DBEmoticonTitlesHelper";
    private static final String fileName = "sqliteEmoticonTitles.db";
    public static final String tableName = "emoticon_titles";

    private DBEmoticonTitlesHelper(Context context) {
        super(context, fileName, null, 1, helperName, tableName);
    }

    @Override
    public void createTable(SQLiteDatabase db) {
        try {
            //@formatter:off
            // NOT NULL PRIMARY KEY는 따로 UNIQUE INDEX를 걸 필요가 없음
            final	String	query =
                    "CREATE TABLE " + tableName +
                            "( emoticon_title_id TEXT NOT NULL PRIMARY KEY" +
                            ", emoticon_title_text TEXT" +
                            ", is_downloaded TEXT DEFAULT 'N'" +
                            ", emoticon_title_type INTEGER" +
                            ", insert_time INTEGER" +
                            ", emoticon_title_ver INTEGER" +
                            ");";
            db.execSQL(query);
        }
        catch (Exception e){
            FCLog.exLog(e);
        }
    }

    /**
     * Binds selectionArgs into the query and builds one FCEmoticonTitle per row. No rows yields an
     * empty list. On SQLiteException it returns null if errorResultWithNull is true, otherwise an
     * empty list.
     */
    public ArrayList<FCEmoticonTitle> selectAll(String query, String[] selectionArgs, boolean errorResultWithNull) {
        ArrayList<FCEmoticonTitle> array = new ArrayList<FCEmoticonTitle>();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = this.getReadableDatabase();

            cursor = db.rawQuery(query, selectionArgs);
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    FCEmoticonTitle aEmoticonTitle = new FCEmoticonTitle(cursor);
                    array.add(aEmoticonTitle);
                }
            }
            // Closes the cursor after success, and the catch block handles the failure case.
            cursor.close();
        }
        catch (SQLiteException e) {
            FCLog.exLog(e);

            if (cursor != null && cursor.isClosed() == false)
                cursor.close();

            // 에러시
            if (errorResultWithNull == true)
                return null;
            else // 에러가 아니면 결과 1개가 나오던 10개 나오던 한개도 안나오던 arrayList는 empty값으로 초기화 되어있어야 함
                return new ArrayList<FCEmoticonTitle>();
        }
        return array;
    }

    ////////////////////////////////////////////////////////////////////////////

    public static ArrayList<FCEmoticonTitle> selectAllTable() {
        // Orders rows by insert_time, largest first. Passing false means a query error returns an
        // empty list, which looks the same as an empty table.
        return getInstance().selectAll("SELECT * FROM " + tableName + " ORDER BY insert_time desc", null, false);
    }

    public static FCEmoticonTitle getEmoticonTitleOne(String emoticonTitleId) {
        // Because the id is the primary key, at most one row matches. A query error (null, since
        // true is passed) and no match both return null.
        ArrayList<FCEmoticonTitle> list = getInstance().selectAll("SELECT * FROM " + tableName + " WHERE emoticon_title_id = ?", new String[] {emoticonTitleId}, true);
        if (list != null && list.size() > 0)
            return list.get(0);
        return null;
    }
}
