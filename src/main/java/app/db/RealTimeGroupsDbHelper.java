/*
 * Keeps a local copy of groups in table realtime_groups, one row per group_id, and reads them back
 * as MoimGroup objects. getInstance lazily builds one shared helper. createTable gives the full
 * schema for a new table, while onTableReady adds to an existing table any listed column it lacks.
 * This gives old and new tables the same listed columns with the same defaults. getAllGroups goes
 * through getInstance and returns every row, or an empty list on failure.
 */
package app.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.util.ArrayList;

import app.base.DbTableHelper;
import app.core.AppContext;
import app.model.MoimGroup;
import app.util.AppHelper;

public final class RealTimeGroupsDbHelper extends DbTableHelper {
    /**
     * Public and written only by getInstance, so a direct read sees null before the first call.
     */
    public static RealTimeGroupsDbHelper instance;

    /**
     * Synchronized so that concurrent first calls build only one helper; this method itself opens
     * no database.
     */
    public static synchronized RealTimeGroupsDbHelper getInstance() {
        if (instance == null) {
            final String DB_NAME = "sqliteRealTimeGroups.db";
            final String DB_TAG = "DBRealTimeGroupsHelper";
            final String TABLE_NAME = "realtime_groups";
            instance = new RealTimeGroupsDbHelper(AppContext.context, DB_NAME, DB_TAG, TABLE_NAME);
        }
        return instance;
    }

    /**
     * Passes the names through unchanged; getInstance is the caller that supplies them.
     */
    public RealTimeGroupsDbHelper(Context context, String dbName, String dbTag, String tableName) {
        super(context, dbName, dbTag, tableName);
    }

    @Override
    public final void createTable(SQLiteDatabase db) {
        try {
            // group_id is the primary key. _id is INTEGER UNIQUE but not the primary key, so it is
            // not the rowid alias, gets no automatic value and may be NULL in several rows. Many
            // TEXT columns default to 'Y' or 'N'. free_days defaults to -1, group_type and
            // my_grade_level default to 1, and create_month defaults to the four-letter string
            // 'null', not SQL NULL.
            String SQL = "CREATE TABLE realtime_groups( " +
                "group_id TEXT NOT NULL PRIMARY KEY, " +
                "_id INTEGER UNIQUE, " +
                "rcmd_type INTEGER DEFAULT 0, " +
                "interest1_id TEXT, " +
                "local1_id TEXT, " +
                "local2_id TEXT, " +
                "age_line INTEGER DEFAULT 0, " +
                "group_name TEXT, " +
                "group_explain TEXT, " +
                "group_member_max INTEGER DEFAULT 0, " +
                "group_member_count INTEGER DEFAULT 0, " +
                "group_time INTEGER DEFAULT 0, " +
                "notice_time INTEGER DEFAULT 0, " +
                "notice TEXT, " +
                "admin_id TEXT, " +
                "admin_name TEXT, " +
                "last_chat_time INTEGER DEFAULT 0, " +
                "privacy INTEGER DEFAULT 0, " +
                "is_fold_notice TEXT DEFAULT 'N', " +
                "is_push TEXT DEFAULT 'Y', " +
                "event_name TEXT DEFAULT '', " +
                "event_date INTEGER DEFAULT 0, " +
                "event_time INTEGER DEFAULT 0, " +
                "event_location TEXT DEFAULT '', " +
                "event_expenses TEXT DEFAULT '', " +
                "version INTEGER DEFAULT 0, " +
                "latest_article_id TEXT DEFAULT '', " +
                "latest_article_write_time INTEGER DEFAULT 0, " +
                "latest_photo_id TEXT DEFAULT '', " +
                "latest_photo_write_time INTEGER DEFAULT 0, " +
                "create_month TEXT DEFAULT 'null', " +
                "am_i_manager TEXT DEFAULT 'N', " +
                "am_i_member TEXT DEFAULT 'N', " +
                "is_join_offmoim TEXT DEFAULT 'N', " +
                "did_join_chat TEXT DEFAULT 'Y', " +
                "event_name2 TEXT DEFAULT '', " +
                "event_name3 TEXT DEFAULT '', " +
                "event_name4 TEXT DEFAULT '', " +
                "event_date2 INTEGER DEFAULT 0, " +
                "event_date3 INTEGER DEFAULT 0, " +
                "event_date4 INTEGER DEFAULT 0, " +
                "event_time2 INTEGER DEFAULT 0, " +
                "event_time3 INTEGER DEFAULT 0, " +
                "event_time4 INTEGER DEFAULT 0, " +
                "event_location2 TEXT DEFAULT '', " +
                "event_location3 TEXT DEFAULT '', " +
                "event_location4 TEXT DEFAULT '', " +
                "event_expenses2 TEXT DEFAULT '', " +
                "event_expenses3 TEXT DEFAULT '', " +
                "event_expenses4 TEXT DEFAULT '', " +
                "event_max_member INTEGER DEFAULT 0, " +
                "event_max_member2 INTEGER DEFAULT 0, " +
                "event_max_member3 INTEGER DEFAULT 0, " +
                "event_max_member4 INTEGER DEFAULT 0, " +
                "is_join_offmoim2 TEXT DEFAULT 'N', " +
                "is_join_offmoim3 TEXT DEFAULT 'N', " +
                "is_join_offmoim4 TEXT DEFAULT 'N', " +
                "did_join_chat2 TEXT DEFAULT 'Y', " +
                "did_join_chat3 TEXT DEFAULT 'Y', " +
                "did_join_chat4 TEXT DEFAULT 'Y', " +
                "date_for_sort INTEGER DEFAULT 0, " +
                "has_new_article TEXT DEFAULT 'N', " +
                "has_new_photo TEXT DEFAULT 'N', " +
                "has_new_event TEXT DEFAULT 'N', " +
                "is_new TEXT DEFAULT 'N', " +
                "point INTEGER DEFAULT 0, " +
                "editor_point TEXT DEFAULT 'N', " +
                "last_sync_time INTEGER DEFAULT 0, " +
                "owner_id TEXT DEFAULT 'N', " +
                "owner_name TEXT, " +
                "item_level TEXT, " +
                "last_sync_item_time INTEGER DEFAULT 0, " +
                "image_time INTEGER DEFAULT 0, " +
                "free_days INTEGER DEFAULT -1, " +
                "did_first_invite TEXT DEFAULT 'N', " +
                "did_free_noti TEXT DEFAULT 'N', " +
                "join_time INTEGER DEFAULT 0, " +
                "earliest_event_time INTEGER DEFAULT 0, " +
                "has_together_group TEXT DEFAULT 'N', " +
                "event_map_latlng TEXT, " +
                "event_map_latlng2 TEXT, " +
                "event_map_latlng3 TEXT, " +
                "event_map_latlng4 TEXT, " +
                "event_image_time INTEGER DEFAULT 0, " +
                "event_image_time2 INTEGER DEFAULT 0, " +
                "event_image_time3 INTEGER DEFAULT 0, " +
                "event_image_time4 INTEGER DEFAULT 0, " +
                "is_public_event TEXT DEFAULT 'N', " +
                "is_public_event2 TEXT DEFAULT 'N', " +
                "is_public_event3 TEXT DEFAULT 'N', " +
                "is_public_event4 TEXT DEFAULT 'N', " +
                "group_type INTEGER DEFAULT 1, " +
                "local4_id TEXT DEFAULT 'N', " +
                "interest2_id TEXT DEFAULT 'N', " +
                "interest2_id2 TEXT DEFAULT 'N', " +
                "my_grade_level INTEGER DEFAULT 1, " +
                "local3_id TEXT DEFAULT 'N', " +
                "neighbor_id TEXT DEFAULT 'N', " +
                "execution_time INTEGER DEFAULT 0, " +
                // 그룹 SNS
                "katok_id TEXT, " +
                "insta_id TEXT, " +
                "youtube_link TEXT, " +
                "phone_visit_time INTEGER DEFAULT 0" +
                ");";
            // CREATE TABLE without IF NOT EXISTS fails when the table already exists; that error,
            // like any other here, is only logged.
            db.execSQL(SQL);
        }
        catch (Exception e) {
            AppHelper.logException(e);
        }
    }

    @Override
    public final void onTableReady(SQLiteDatabase db) {
        // The column names of the existing table drive every check below; a null list ends the
        // method with nothing altered.
        ArrayList<String> columns = getColumnNames(db);
        if (columns == null) return;

        try {
            // All ADD COLUMN statements run in one transaction. They either commit together or,
            // after an SQLException, all roll back, and the table keeps its old columns.
            db.beginTransaction();

            // Each missing column is added with the same type and default as in createTable, so an
            // upgraded table matches a fresh one on these columns. Only the columns checked here
            // are added: a createTable column absent from this list, such as event_name2, stays
            // missing in an older table.
            if (!columns.contains("latest_photo_id")) {
                // SQLite fills existing rows with the column default, so every old row gets ''
                // here.
                db.execSQL("ALTER TABLE realtime_groups ADD COLUMN latest_photo_id TEXT DEFAULT '';");
            }
            if (!columns.contains("latest_photo_write_time")) {
                db.execSQL("ALTER TABLE realtime_groups ADD COLUMN latest_photo_write_time INTEGER DEFAULT 0;");
            }
            if (!columns.contains("has_new_photo")) {
                db.execSQL("ALTER TABLE realtime_groups ADD COLUMN has_new_photo TEXT DEFAULT 'N';");
            }
            if (!columns.contains("owner_id")) {
                db.execSQL("ALTER TABLE realtime_groups ADD COLUMN owner_id TEXT DEFAULT 'N';");
            }
            if (!columns.contains("owner_name")) {
                db.execSQL("ALTER TABLE realtime_groups ADD COLUMN owner_name TEXT;");
            }
            if (!columns.contains("item_level")) {
                db.execSQL("ALTER TABLE realtime_groups ADD COLUMN item_level TEXT;");
            }
            if (!columns.contains("last_sync_item_time")) {
                db.execSQL("ALTER TABLE realtime_groups ADD COLUMN last_sync_item_time INTEGER DEFAULT 0;");
            }
            if (!columns.contains("image_time")) {
                db.execSQL("ALTER TABLE realtime_groups ADD COLUMN image_time INTEGER DEFAULT 0;");
            }
            if (!columns.contains("free_days")) {
                // Existing rows get -1, the same value a new row gets when free_days is not
                // supplied.
                db.execSQL("ALTER TABLE realtime_groups ADD COLUMN free_days INTEGER DEFAULT -1;");
            }
            if (!columns.contains("did_first_invite")) {
                db.execSQL("ALTER TABLE realtime_groups ADD COLUMN did_first_invite TEXT DEFAULT 'N';");
            }
            if (!columns.contains("did_free_noti")) {
                db.execSQL("ALTER TABLE realtime_groups ADD COLUMN did_free_noti TEXT DEFAULT 'N';");
            }
            if (!columns.contains("earliest_event_time")) {
                db.execSQL("ALTER TABLE realtime_groups ADD COLUMN earliest_event_time INTEGER DEFAULT 0;");
            }
            if (!columns.contains("join_time")) {
                db.execSQL("ALTER TABLE realtime_groups ADD COLUMN join_time INTEGER DEFAULT 0;");
            }
            if (!columns.contains("has_together_group")) {
                db.execSQL("ALTER TABLE realtime_groups ADD COLUMN has_together_group TEXT DEFAULT 'N';");
            }
            if (!columns.contains("event_map_latlng")) {
                db.execSQL("ALTER TABLE realtime_groups ADD COLUMN event_map_latlng TEXT;");
            }
            if (!columns.contains("event_map_latlng2")) {
                db.execSQL("ALTER TABLE realtime_groups ADD COLUMN event_map_latlng2 TEXT;");
            }
            if (!columns.contains("event_map_latlng3")) {
                db.execSQL("ALTER TABLE realtime_groups ADD COLUMN event_map_latlng3 TEXT;");
            }
            if (!columns.contains("group_type")) {
                // Existing rows start with group_type 1, not NULL or 0; my_grade_level below does
                // the same.
                db.execSQL("ALTER TABLE realtime_groups ADD COLUMN group_type INTEGER DEFAULT 1;");
            }
            if (!columns.contains("local4_id")) {
                db.execSQL("ALTER TABLE realtime_groups ADD COLUMN local4_id TEXT DEFAULT 'N';");
            }
            if (!columns.contains("interest2_id")) {
                db.execSQL("ALTER TABLE realtime_groups ADD COLUMN interest2_id TEXT DEFAULT 'N';");
            }
            if (!columns.contains("interest2_id2")) {
                db.execSQL("ALTER TABLE realtime_groups ADD COLUMN interest2_id2 TEXT DEFAULT 'N';");
            }
            if (!columns.contains("my_grade_level")) {
                db.execSQL("ALTER TABLE realtime_groups ADD COLUMN my_grade_level INTEGER DEFAULT 1;");
            }
            if (!columns.contains("local3_id")) {
                db.execSQL("ALTER TABLE realtime_groups ADD COLUMN local3_id TEXT DEFAULT 'N';");
            }
            if (!columns.contains("neighbor_id")) {
                db.execSQL("ALTER TABLE realtime_groups ADD COLUMN neighbor_id TEXT DEFAULT 'N';");
            }
            if (!columns.contains("execution_time")) {
                db.execSQL("ALTER TABLE realtime_groups ADD COLUMN execution_time INTEGER DEFAULT 0;");
            }
            // 그룹 SNS
            if (!columns.contains("katok_id")) {
                // These three columns have no default, so existing rows hold NULL in them.
                db.execSQL("ALTER TABLE realtime_groups ADD COLUMN katok_id TEXT;");
            }
            if (!columns.contains("insta_id")) {
                db.execSQL("ALTER TABLE realtime_groups ADD COLUMN insta_id TEXT;");
            }
            if (!columns.contains("youtube_link")) {
                db.execSQL("ALTER TABLE realtime_groups ADD COLUMN youtube_link TEXT;");
            }

            // 이벤트4 관련.
            if (!columns.contains("event_name4")) {
                db.execSQL("ALTER TABLE realtime_groups ADD COLUMN event_name4 TEXT DEFAULT '';");
            }
            if (!columns.contains("event_date4")) {
                db.execSQL("ALTER TABLE realtime_groups ADD COLUMN event_date4 INTEGER DEFAULT 0;");
            }
            if (!columns.contains("event_time4")) {
                db.execSQL("ALTER TABLE realtime_groups ADD COLUMN event_time4 INTEGER DEFAULT 0;");
            }
            if (!columns.contains("event_location4")) {
                db.execSQL("ALTER TABLE realtime_groups ADD COLUMN event_location4 TEXT DEFAULT '';");
            }
            if (!columns.contains("event_expenses4")) {
                db.execSQL("ALTER TABLE realtime_groups ADD COLUMN event_expenses4 TEXT DEFAULT '';");
            }
            if (!columns.contains("event_max_member4")) {
                db.execSQL("ALTER TABLE realtime_groups ADD COLUMN event_max_member4 INTEGER DEFAULT 0;");
            }
            if (!columns.contains("event_map_latlng4")) {
                // Unlike the other columns in this group, event_map_latlng4 has no default, so
                // existing rows hold NULL.
                db.execSQL("ALTER TABLE realtime_groups ADD COLUMN event_map_latlng4 TEXT;");
            }
            if (!columns.contains("event_image_time")) {
                db.execSQL("ALTER TABLE realtime_groups ADD COLUMN event_image_time INTEGER DEFAULT 0;");
            }
            if (!columns.contains("event_image_time2")) {
                db.execSQL("ALTER TABLE realtime_groups ADD COLUMN event_image_time2 INTEGER DEFAULT 0;");
            }
            if (!columns.contains("event_image_time3")) {
                db.execSQL("ALTER TABLE realtime_groups ADD COLUMN event_image_time3 INTEGER DEFAULT 0;");
            }
            if (!columns.contains("event_image_time4")) {
                db.execSQL("ALTER TABLE realtime_groups ADD COLUMN event_image_time4 INTEGER DEFAULT 0;");
            }
            // 차수4 관련.
            if (!columns.contains("is_join_offmoim4")) {
                db.execSQL("ALTER TABLE realtime_groups ADD COLUMN is_join_offmoim4 TEXT DEFAULT 'N';");
            }
            if (!columns.contains("did_join_chat4")) {
                // did_join_chat4 defaults to 'Y' while is_join_offmoim4 defaults to 'N', so
                // existing rows start with different values in these two.
                db.execSQL("ALTER TABLE realtime_groups ADD COLUMN did_join_chat4 TEXT DEFAULT 'Y';");
            }
            if (!columns.contains("is_public_event")) {
                db.execSQL("ALTER TABLE realtime_groups ADD COLUMN is_public_event TEXT DEFAULT 'N';");
            }
            if (!columns.contains("is_public_event2")) {
                db.execSQL("ALTER TABLE realtime_groups ADD COLUMN is_public_event2 TEXT DEFAULT 'N';");
            }
            if (!columns.contains("is_public_event3")) {
                db.execSQL("ALTER TABLE realtime_groups ADD COLUMN is_public_event3 TEXT DEFAULT 'N';");
            }
            if (!columns.contains("is_public_event4")) {
                db.execSQL("ALTER TABLE realtime_groups ADD COLUMN is_public_event4 TEXT DEFAULT 'N';");
            }
            if (!columns.contains("phone_visit_time")) {
                // ADD COLUMN appends to the end of the table. In an upgraded table the added
                // columns therefore sit after the older ones, in a different order from a fresh
                // table, and SELECT * returns them in that stored order.
                db.execSQL("ALTER TABLE realtime_groups ADD COLUMN phone_visit_time INTEGER DEFAULT 0;");
            }

            // Marks the transaction for commit only after every check has run; endTransaction in
            // finally then commits, or rolls back if this line was skipped.
            db.setTransactionSuccessful();
        }
        catch (SQLException e) {
            // SQLiteException extends SQLException, so SQLite failures from execSQL land here and
            // are logged. Any other exception passes out after the finally block has ended the
            // transaction.
            AppHelper.logException(e);
        }
        finally {
            // This call pairs with beginTransaction above; without it the transaction would stay
            // open on this connection.
            if (db != null) db.endTransaction();
        }
    }

    /**
     * Static, so callers need no instance, because it fetches the shared helper itself. It reads
     * the whole table with no filter or ORDER BY, so the list follows SQLite's scan order.
     */
    public static ArrayList<MoimGroup> getAllGroups() {
        DbTableHelper helper = getInstance();

        String sql = "SELECT * FROM realtime_groups";
        ArrayList<MoimGroup> result = new ArrayList<>();
        Cursor cursor = null;
        try {
            // A SQLiteException from opening the database or running the query is caught below,
            // and an empty list is returned.
            SQLiteDatabase db = helper.getReadableDatabase();
            cursor = db.rawQuery(sql, null);
            MoimGroup group;
            // getCount runs the query; with zero rows the loop is skipped and an empty list is
            // returned.
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    // Each MoimGroup is built from the cursor's current row, giving one group per
                    // row.
                    group = new MoimGroup(cursor);
                    result.add(group);
                }
            }
            // The cursor is closed here on success; the failure path closes it below if it was
            // opened.
            cursor.close();
            return result;
        }
        catch (SQLiteException e) {
            AppHelper.logException(e);
        }
        if (cursor != null && !cursor.isClosed()) cursor.close();
        // Failure returns a fresh empty list, never null, so callers cannot tell an error from an
        // empty table.
        return new ArrayList<>();
    }
}
