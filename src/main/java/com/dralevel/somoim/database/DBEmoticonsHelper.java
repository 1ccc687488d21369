/*
 * Singleton SQLite helper for individual emoticons keyed by emoticon_id, each tagged with the
 * emoticon_title_id of its title. A generic query method maps rows to FCEmoticon. Static shortcuts
 * list all emoticons, list one title's emoticons or the favorites, or fetch a single emoticon, and
 * every list comes newest insert_time first.
 */
package com.dralevel.somoim.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.dralevel.somoim.FCApp;
import com.dralevel.somoim.abstraction.FCSQLiteOpenHelper;
import com.dralevel.somoim.data.FCEmoticon;
import com.dralevel.somoim.helper.FCLog;

import java.util.ArrayList;

public class DBEmoticonsHelper extends FCSQLiteOpenHelper {
    // singleton
    private static DBEmoticonsHelper sInstance;
    /**
     * Lazily builds the single instance from the application context. It is synchronized for
     * concurrent first calls.
     */
    public static synchronized DBEmoticonsHelper getInstance() {
        if (sInstance == null)
            sInstance = new DBEmoticonsHelper(FCApp.appContext);
        return sInstance;
    }

    private static final String helperName = "DBEmoticonsHelper";
    private static final String fileName = "sqliteEmoticons.db";
    public static final String tableName = "emoticons";

    private DBEmoticonsHelper(Context context) {
        super(context, fileName, null, 1, helperName, tableName);
    }

    @Override
    public void createTable(SQLiteDatabase db) {
        try {
            //@formatter:off
            // NOT NULL PRIMARY KEY는 따로 UNIQUE INDEX를 걸 필요가 없음
            final	String	query =
                    "CREATE TABLE " + tableName +
                            "( emoticon_id TEXT NOT NULL PRIMARY KEY" +
                            ", emoticon_title_id TEXT" +
                            ", emoticon_text TEXT" +
                            ", is_favorite TEXT DEFAULT 'N'" +
                            ", insert_time INTEGER" +
                            ", image_time INTEGER" +
                            ");";
            db.execSQL(query);
        }
        catch (Exception e){
            FCLog.exLog(e);
        }
    }

    /**
     * Binds selectionArgs into the query and returns one FCEmoticon per row in cursor order. On
     * SQLiteException the result is null when errorResultWithNull is true, otherwise an empty
     * list.
     */
    public ArrayList<FCEmoticon> selectAll(String query, String[] selectionArgs, boolean errorResultWithNull) {
        ArrayList<FCEmoticon> array = new ArrayList<FCEmoticon>();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = this.getReadableDatabase();

            cursor = db.rawQuery(query, selectionArgs);
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    FCEmoticon aEmoticon = new FCEmoticon(cursor);
                    array.add(aEmoticon);
                }
            }
            // Closes the cursor on success, and the catch closes it when the query fails.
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
                return new ArrayList<FCEmoticon>();
        }
        return array;
    }

    ////////////////////////////////////////////////////////////////////////////

    public static ArrayList<FCEmoticon> selectAllTable() {
        // Passes false, so a query error comes back as an empty list rather than null.
        return getInstance().selectAll("SELECT * FROM " + tableName + " ORDER BY insert_time desc", null, false);
    }

    public static ArrayList<FCEmoticon> selectAllEmoticonsForTitle(String emoticonTitleId) {
        // The id "0000" selects every emoticon marked is_favorite = 'Y', whatever its title. Any
        // other id selects that title's emoticons. Both branches pass true, so an error gives null
        // while no matches gives an empty list, and a null id throws NullPointerException here.
        if (emoticonTitleId.equals("0000"))
            return getInstance().selectAll("SELECT * FROM " + tableName + " WHERE is_favorite = ? ORDER BY insert_time desc", new String[] {"Y"}, true);
        else
            return getInstance().selectAll("SELECT * FROM " + tableName + " WHERE emoticon_title_id = ? ORDER BY insert_time desc", new String[] {emoticonTitleId}, true);
    }

    public static FCEmoticon getEmoticonOne(String emoticonId) {
        // emoticon_id is the primary key, so at most one row matches. A query error and no match
        // both return null.
        ArrayList<FCEmoticon> list = getInstance().selectAll("SELECT * FROM " + tableName + " WHERE emoticon_id = ?", new String[] {emoticonId}, true);
        if (list != null && list.size() > 0)
            return list.get(0);
        return null;
    }
}
