/*
 * Keeps the SQLite table of lesson listings in its own database file, "sqliteAdsLessons.db", with
 * the table name "ads_lessons" handed to the base DbTableHelper. A lazily built shared helper is
 * reached through getInstance. createTable gives the full column set, and onTableReady adds any
 * listed column that an existing table lacks. The CREATE statement and the ALTER list have to stay
 * in step, because a column added only to createTable never reaches a table that already exists.
 * No read or write methods appear here.
 */
package app.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import app.base.DbTableHelper;
import app.core.AppContext;
import app.util.SomoimHelper;

import java.util.ArrayList;

public final class AdsLessonsDbHelper extends DbTableHelper
{
    /**
     * Synchronized so two threads making the first call cannot each build a helper. Once built,
     * the same instance is returned, and AppContext.context is read only that first time.
     */
    public static synchronized AdsLessonsDbHelper getInstance()
    {
        if (instance == null) {
            instance = new AdsLessonsDbHelper(AppContext.context, "sqliteAdsLessons.db", "DBAdsLessonsHelper", "ads_lessons");
        }
        return instance;
    }

    public static AdsLessonsDbHelper instance = null;

    public AdsLessonsDbHelper(Context context, String s, String s1, String s2) {
        super(context, s, s1, s2);
    }

    @Override
    public final void createTable(SQLiteDatabase db) {
        try {
            // lesson_id is the primary key, so a second row with the same id conflicts with the
            // stored one. Day flags and location, neighbor and interest ids default to the text
            // 'N' rather than NULL, counts and times default to 0, and lesson_type defaults to 1.
            // An exception from the statement is logged here rather than passed to the caller.
            db.execSQL("CREATE TABLE ads_lessons(" +
                    "lesson_id TEXT NOT NULL PRIMARY KEY," +
                    " write_time INTEGER DEFAULT 0," +
                    " article_hk TEXT," +
                    " article_rk INTEGER DEFAULT 0," +
                    " is_approval TEXT," +
                    " lesson_name TEXT," +
                    " lesson_start_day INTEGER DEFAULT 0," +
                    " lesson_end_day INTEGER DEFAULT 0," +
                    " lesson_start_time INTEGER DEFAULT 0," +
                    " lesson_end_time INTEGER DEFAULT 0," +
                    " is_mon TEXT DEFAULT 'N'," +
                    " is_tue TEXT DEFAULT 'N'," +
                    " is_wed TEXT DEFAULT 'N'," +
                    " is_thu TEXT DEFAULT 'N'," +
                    " is_fri TEXT DEFAULT 'N'," +
                    " is_sat TEXT DEFAULT 'N'," +
                    " is_sun TEXT DEFAULT 'N'," +
                    " ng_location1_id TEXT DEFAULT 'N'," +
                    " ng_location2_id TEXT DEFAULT 'N'," +
                    " ng_location3_id TEXT DEFAULT 'N'," +
                    " ng_location4_id TEXT DEFAULT 'N'," +
                    " neighbor_id TEXT DEFAULT 'N'," +
                    " lesson_place TEXT," +
                    " map_latlng TEXT," +
                    " student_max INTEGER DEFAULT 0," +
                    " student_min INTEGER DEFAULT 0," +
                    " lesson_price INTEGER DEFAULT 0," +
                    " teacher_introduce TEXT," +
                    " lesson_plan TEXT," +
                    " lesson_times INTEGER DEFAULT 0," +
                    " teacher_fcid TEXT," +
                    " teacher_name TEXT," +
                    " group_id TEXT," + // 모임 그룹 중에서 수업을 편성한 모임 아이디.
                    " interest1_id TEXT DEFAULT 'N'," +
                    " interest2_id TEXT DEFAULT 'N'," +
                    " interest2_id2 TEXT DEFAULT 'N'," +
                    " ktid TEXT DEFAULT 'N'," + // 문서번호
                    " lesson_type INTEGER DEFAULT 1," + // 수업구분
                    " insta_id TEXT," +
                    " youtube_link TEXT" +
                    ");");
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    @Override
    public final void onTableReady(SQLiteDatabase db) {
        // getColumnNames comes from the base class. When it returns null, no column is checked or
        // added.
        ArrayList<String> columns = getColumnNames(db);
        if (columns != null) {
            try {
                // All ALTER statements share one transaction. If any throws SQLException,
                // setTransactionSuccessful is skipped and endTransaction in the finally rolls back
                // every column added in this pass.
                db.beginTransaction();
                // Each check makes the step repeatable: on a table that already has every column,
                // no ALTER runs. Rows already stored read a new column's DEFAULT, so an added
                // lesson_type shows 1 and an added ktid shows 'N'.
                if (columns.contains("group_id") == false)
                    db.execSQL("ALTER TABLE ads_lessons ADD COLUMN group_id TEXT;"); // 모임 그룹 중에서 수업을 편성한 모임 아이디.
                if (columns.contains("interest1_id") == false)
                    db.execSQL("ALTER TABLE ads_lessons ADD COLUMN interest1_id TEXT DEFAULT 'N';");
                if (columns.contains("interest2_id") == false)
                    db.execSQL("ALTER TABLE ads_lessons ADD COLUMN interest2_id TEXT DEFAULT 'N';");
                if (columns.contains("interest2_id2") == false)
                    db.execSQL("ALTER TABLE ads_lessons ADD COLUMN interest2_id2 TEXT DEFAULT 'N';");
                if (columns.contains("ktid") == false)
                    db.execSQL("ALTER TABLE ads_lessons ADD COLUMN ktid TEXT DEFAULT 'N';"); // 수업 documentId
                if (columns.contains("lesson_type") == false)
                    db.execSQL("ALTER TABLE ads_lessons ADD COLUMN lesson_type INTEGER DEFAULT 1;"); // 수업구분
                if (columns.contains("insta_id") == false)
                    db.execSQL("ALTER TABLE ads_lessons ADD COLUMN insta_id TEXT;");
                if (columns.contains("youtube_link") == false)
                    db.execSQL("ALTER TABLE ads_lessons ADD COLUMN youtube_link TEXT;");
                db.setTransactionSuccessful();
            } catch (SQLException e) {
                SomoimHelper.logException(e);
            } finally {
                if (db != null) {
                    db.endTransaction();
                }
            }
        }
    }
}
