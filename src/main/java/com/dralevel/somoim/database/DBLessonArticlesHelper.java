/*
 * Caches board articles in their own SQLite table, keyed by article_pk, and reads them back as
 * FCNGArticle objects. createTable builds the full layout, while updateTable uses the inherited
 * getSchema to add the map_latlng column to an existing table that lacks it. Reads go through
 * selectAll on the lazily created singleton. selectAllTable and showAllRows both read the whole
 * table, with any error mapped to an empty list.
 */
package com.dralevel.somoim.database;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.dralevel.somoim.FCApp;
import com.dralevel.somoim.abstraction.FCSQLiteOpenHelper;
import com.dralevel.somoim.data.FCNGArticle;
import com.dralevel.somoim.helper.FCLog;

import java.util.ArrayList;

public class DBLessonArticlesHelper extends FCSQLiteOpenHelper {

    private static final String fileName = "sqliteLessonArticles.db";
    private static final String helperName = "DBLessonArticlesHelper";
    public static final String tableName = "lesson_articles";
    /**
     * A single shared helper, created lazily by the synchronized getInstance with FCApp's
     * appContext.
     */
    private static DBLessonArticlesHelper sInstance;

    public static synchronized DBLessonArticlesHelper getInstance() {
        if (sInstance == null) sInstance = new DBLessonArticlesHelper(FCApp.appContext);
        return sInstance;
    }


    private DBLessonArticlesHelper(Context context) {
        super(context, fileName, null, 1, helperName, tableName);
    }


    @Override
    public void createTable(SQLiteDatabase db) {

        try {
            // article_pk is the key and board_id is required. The location and neighbor ids
            // default to 'N', write_time defaults to 0 and is_read defaults to 'N'.
            String sql = "CREATE TABLE " + tableName + "("
                    + " article_pk                     TEXT    NOT NULL PRIMARY KEY"
                    + ", board_id                      TEXT    NOT NULL"
                    + ", ng_location1_id               TEXT    DEFAULT 'N'"
                    + ", ng_location2_id               TEXT    DEFAULT 'N'"
                    + ", ng_location3_id               TEXT    DEFAULT 'N'"
                    + ", ng_location4_id               TEXT    DEFAULT 'N'"
                    + ", neighbor_id                   TEXT    DEFAULT 'N'"
                    + ", write_time                    INTEGER DEFAULT 0"
                    + ", writer_id                     TEXT "
                    + ", writer_name                   TEXT "
                    + ", article_title                 TEXT "
                    + ", content                       TEXT "
                    + ", lesson_min                    TEXT "
                    + ", lesson_time                   TEXT "
                    + ", lesson_location               TEXT "
                    + ", lesson_host                   TEXT "
                    + ", lesson_explain                TEXT "
                    + ", lesson_price                  TEXT "
                    + ", map_latlng                    TEXT "
                    + ", is_read                  TEXT DEFAULT 'N'"
                    + ");";
            // A failure here is logged and not rethrown.
            db.execSQL(sql);
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    @Override
    public void updateTable(SQLiteDatabase db) {

        // These are the column names of the existing table. A null result ends the upgrade without
        // any change.
        ArrayList<String> colmns = getSchema(db);
        if (colmns == null) return;

        try {
            // The change runs inside a transaction. setTransactionSuccessful is reached only if
            // the ALTER succeeds; endTransaction in the finally block then commits, or rolls back
            // when an exception skipped that mark.
            db.beginTransaction();

            // map_latlng 생성
            if (!colmns.contains("map_latlng")) {
                // Checking the column list first avoids the error SQLite raises when adding a
                // column that already exists, so running this upgrade twice does no harm.
                db.execSQL("ALTER TABLE " + tableName + " ADD COLUMN map_latlng TEXT;");
            }

            db.setTransactionSuccessful();
        } catch (Exception e) {
            FCLog.exLog(e);
        } finally {
            if (db != null) db.endTransaction();
        }

    }

    /**
     * Turns each row into an FCNGArticle. On a SQLiteException the cursor is closed if it is still
     * open, and null or an empty list is returned according to retNullOnError.
     */
    @SuppressLint("Recycle")
    public ArrayList<FCNGArticle> selectAll(String query, String[] whereArgs, boolean retNullOnError) {

        ArrayList<FCNGArticle> ngArticles = new ArrayList<>();

        Cursor cursor = null;
        SQLiteDatabase db;
        try {
            db = getReadableDatabase();
            cursor = db.rawQuery(query, whereArgs);
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    FCNGArticle row = new FCNGArticle(cursor);
                    ngArticles.add(row);
                }
            }
            cursor.close();
        } catch (SQLiteException e) {
            FCLog.exLog(e);
            if (cursor != null) {
                if (!cursor.isClosed()) cursor.close();
            }
            if (retNullOnError) {
                return null; //select 실패 시 null을 리턴함
            } else {
                return new ArrayList<>();
            }
        }
        // 정상적으로 처리되었음
        return ngArticles;
    }

    /**
     * Returns every row, with no filter and no order, or an empty list on error.
     */
    public static ArrayList<FCNGArticle> selectAllTable() {
        return getInstance().selectAll("SELECT * FROM " + tableName, null,false);
    }

    /**
     * Debug-only. It logs the row count, and the false flag keeps rows non-null.
     */
    public static void showAllRows() {
        if (FCApp.debugMode) {
            ArrayList<FCNGArticle> rows = getInstance().selectAll("SELECT * FROM " + tableName, null,false);
            FCLog.tLog("rows size = " + rows.size());
        }
    }
}
