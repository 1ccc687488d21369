/*
 * Defines the lesson_articles table in its own SQLite file and keeps one shared helper for it.
 * createTable builds the full current schema, while onTableReady brings an existing table up to
 * date by adding map_latlng when it is missing, so both paths end with the same columns. Both
 * overrides pass SQL errors to FCLog.exLog instead of throwing them.
 */
package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import app.base.DbTableHelper;
import app.core.AppContext;
import com.dralevel.somoim.helper.FCLog;

public final class LessonArticleDb extends DbTableHelper {

    public LessonArticleDb(Context context, String dbName, String tag, String tableName) {
        super(context, dbName, tag, tableName);
    }

    public static LessonArticleDb instance;

    /**
     * Builds the single helper on first call, using the application context. Because the method is
     * synchronized, two threads calling at once still get one instance.
     */
    public static synchronized LessonArticleDb getInstance() {
        if (instance == null)
            instance = new LessonArticleDb(AppContext.context, "sqliteLessonArticles.db", "DBLessonArticlesHelper", "lesson_articles");

        return instance;
    }

    @Override
    public final void createTable(SQLiteDatabase db) {
        try {
            // lesson_articles 테이블 생성
            String createLessonArticlesTable = "CREATE TABLE lesson_articles("
                    + "article_pk TEXT NOT NULL PRIMARY KEY, "
                    + "board_id TEXT NOT NULL, "
                    + "ng_location1_id TEXT DEFAULT 'N', "
                    + "ng_location2_id TEXT DEFAULT 'N', "
                    + "ng_location3_id TEXT DEFAULT 'N', "
                    + "ng_location4_id TEXT DEFAULT 'N', "
                    + "neighbor_id TEXT DEFAULT 'N', "
                    + "write_time INTEGER DEFAULT 0, "
                    + "writer_id TEXT, "
                    + "writer_name TEXT, "
                    + "article_title TEXT, "
                    + "content TEXT, "
                    + "lesson_min TEXT, "
                    + "lesson_time TEXT, "
                    + "lesson_location TEXT, "
                    + "lesson_host TEXT, "
                    + "lesson_explain TEXT, "
                    + "lesson_price TEXT, "
                    + "map_latlng TEXT, "
                    + "is_read TEXT DEFAULT 'N'"
                    + ");";

            db.execSQL(createLessonArticlesTable);

        } catch (Exception e) {
            FCLog.exLog(e);
        }

    }

    @Override
    public final void onTableReady(SQLiteDatabase db) {
        ArrayList<String> columnNames = getColumnNames(db);

        if (columnNames != null) {
            try {
                db.beginTransaction();

                // This tests the column list read before the transaction began. It runs only on a
                // table that lacks map_latlng, so a second pass finds the column and does nothing.
                if (!columnNames.contains("map_latlng")) {
                    String sql_1 = "ALTER TABLE lesson_articles ADD COLUMN map_latlng TEXT;";
                    db.execSQL(sql_1);
                }

                // If the ALTER throws, this line is skipped and endTransaction rolls the change
                // back. The table is left as it was for the next attempt.
                db.setTransactionSuccessful();

            } catch (Exception e) {
                FCLog.exLog(e);

            } finally {
                if (db != null)
                    db.endTransaction();
            }
        }
    }

}
