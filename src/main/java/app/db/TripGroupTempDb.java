/*
 * Keeps rows describing groups in their own SQLite file, one row per group_id. Up to four event
 * slots per group are held in numbered sets of columns. getInstance opens one shared helper, and
 * createTable defines the full column list for a new table. onTableReady brings an existing table
 * up to that list by adding each missing column inside one transaction. The class itself reads and
 * writes no rows.
 */
package app.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import app.base.DbTableHelper;
import app.core.AppContext;
import app.util.AppHelper;

public final class TripGroupTempDb extends DbTableHelper {
    /**
     * Shared instance, created on first use by getInstance.
     */
    public static TripGroupTempDb instance;

    public TripGroupTempDb(Context context, String dbName, String dbTag, String tableName) {
        super(context, dbName, dbTag, tableName);
    }

    /**
     * Synchronized so that concurrent first calls create only one helper for the file.
     */
    public static synchronized TripGroupTempDb getInstance() {
        if (instance == null) {
            instance = new TripGroupTempDb(AppContext.context, "sqliteTripGroupTemp.db", "DBTripGroupTempHelper", "trip_group_temp");
        }
        return instance;
    }

    /**
     * Runs the single CREATE TABLE below. Every column that onTableReady can add appears here too,
     * with the same type and default, so a new table and an upgraded one hold the same set of
     * columns. The unsuffixed event columns form the first slot, and those ending in 2, 3 and 4
     * form the next three, each with the same fields.
     */
    @Override
    public final void createTable(SQLiteDatabase database) {
        // group_id is the primary key. _id is UNIQUE, which SQLite still allows on several rows
        // that leave it NULL. Some defaults differ from the usual 'N' or 0: free_days is -1,
        // group_type and my_grade_level are 1, is_push and the did_join_chat columns are 'Y', and
        // create_month is the four-character text 'null', not SQL NULL.
        String query = "CREATE TABLE trip_group_temp("
                + "group_id TEXT NOT NULL PRIMARY KEY, "
                + "_id INTEGER UNIQUE, "
                + "rcmd_type INTEGER DEFAULT 0, "
                + "interest1_id TEXT, "
                + "local1_id TEXT, "
                + "local2_id TEXT, "
                + "age_line INTEGER DEFAULT 0, "
                + "group_name TEXT, "
                + "group_explain TEXT, "
                + "group_member_max INTEGER DEFAULT 0, "
                + "group_member_count INTEGER DEFAULT 0, "
                + "group_time INTEGER DEFAULT 0, "
                + "notice_time INTEGER DEFAULT 0, "
                + "notice TEXT, "
                + "admin_id TEXT, "
                + "admin_name TEXT, "
                + "last_chat_time INTEGER DEFAULT 0, "
                + "privacy INTEGER DEFAULT 0, "
                + "is_fold_notice TEXT DEFAULT 'N', "
                + "is_push TEXT DEFAULT 'Y', "
                + "event_name TEXT DEFAULT '', "
                + "event_date INTEGER DEFAULT 0, "
                + "event_time INTEGER DEFAULT 0, "
                + "event_location TEXT DEFAULT '', "
                + "event_expenses TEXT DEFAULT '', "
                + "version INTEGER DEFAULT 0, "
                + "latest_article_id TEXT DEFAULT '', "
                + "latest_article_write_time INTEGER DEFAULT 0, "
                + "latest_photo_id TEXT DEFAULT '', "
                + "latest_photo_write_time INTEGER DEFAULT 0, "
                + "create_month TEXT DEFAULT 'null', "
                + "am_i_manager TEXT DEFAULT 'N', "
                + "am_i_member TEXT DEFAULT 'N', "
                + "is_join_offmoim TEXT DEFAULT 'N', "
                + "did_join_chat TEXT DEFAULT 'Y', "
                + "event_name2 TEXT DEFAULT '', "
                + "event_name3 TEXT DEFAULT '', "
                + "event_name4 TEXT DEFAULT '', "
                + "event_date2 INTEGER DEFAULT 0, "
                + "event_date3 INTEGER DEFAULT 0, "
                + "event_date4 INTEGER DEFAULT 0, "
                + "event_time2 INTEGER DEFAULT 0, "
                + "event_time3 INTEGER DEFAULT 0, "
                + "event_time4 INTEGER DEFAULT 0, "
                + "event_location2 TEXT DEFAULT '', "
                + "event_location3 TEXT DEFAULT '', "
                + "event_location4 TEXT DEFAULT '', "
                + "event_expenses2 TEXT DEFAULT '', "
                + "event_expenses3 TEXT DEFAULT '', "
                + "event_expenses4 TEXT DEFAULT '', "
                + "event_max_member INTEGER DEFAULT 0, "
                + "event_max_member2 INTEGER DEFAULT 0, "
                + "event_max_member3 INTEGER DEFAULT 0, "
                + "event_max_member4 INTEGER DEFAULT 0, "
                + "is_join_offmoim2 TEXT DEFAULT 'N', "
                + "is_join_offmoim3 TEXT DEFAULT 'N', "
                + "is_join_offmoim4 TEXT DEFAULT 'N', "
                + "did_join_chat2 TEXT DEFAULT 'Y', "
                + "did_join_chat3 TEXT DEFAULT 'Y', "
                + "did_join_chat4 TEXT DEFAULT 'Y', "
                + "date_for_sort INTEGER DEFAULT 0, "
                + "has_new_article TEXT DEFAULT 'N', "
                + "has_new_photo TEXT DEFAULT 'N', "
                + "has_new_event TEXT DEFAULT 'N', "
                + "is_new TEXT DEFAULT 'N', "
                + "point INTEGER DEFAULT 0, "
                + "editor_point TEXT DEFAULT 'N', "
                + "last_sync_time INTEGER DEFAULT 0, "
                + "owner_id TEXT DEFAULT 'N', "
                + "owner_name TEXT, "
                + "item_level TEXT, "
                + "last_sync_item_time INTEGER DEFAULT 0, "
                + "image_time INTEGER DEFAULT 0, "
                + "free_days INTEGER DEFAULT -1, "
                + "did_first_invite TEXT DEFAULT 'N', "
                + "did_free_noti TEXT DEFAULT 'N', "
                + "join_time INTEGER DEFAULT 0, "
                + "earliest_event_time INTEGER DEFAULT 0, "
                + "has_together_group TEXT DEFAULT 'N', "
                + "event_map_latlng TEXT, "
                + "event_map_latlng2 TEXT, "
                + "event_map_latlng3 TEXT, "
                + "event_map_latlng4 TEXT, "
                + "event_image_time INTEGER DEFAULT 0, "
                + "event_image_time2 INTEGER DEFAULT 0, "
                + "event_image_time3 INTEGER DEFAULT 0, "
                + "event_image_time4 INTEGER DEFAULT 0, "
                + "is_public_event TEXT DEFAULT 'N', "
                + "is_public_event2 TEXT DEFAULT 'N', "
                + "is_public_event3 TEXT DEFAULT 'N', "
                + "is_public_event4 TEXT DEFAULT 'N', "
                + "group_type INTEGER DEFAULT 1, "
                + "local4_id TEXT DEFAULT 'N', "
                + "interest2_id TEXT DEFAULT 'N', "
                + "interest2_id2 TEXT DEFAULT 'N', "
                + "my_grade_level INTEGER DEFAULT 1, "
                + "local3_id TEXT DEFAULT 'N', "
                + "neighbor_id TEXT DEFAULT 'N', "
                + "execution_time INTEGER DEFAULT 0, "
                + "katok_id TEXT, "
                + "insta_id TEXT, "
                + "youtube_link TEXT, "
                + "phone_visit_time INTEGER DEFAULT 0"
                + ");";

        // A failed CREATE, such as on a table that already exists, is only logged and does not
        // reach the caller.
        try {
            database.execSQL(query);
        } catch (Exception ex) {
            AppHelper.logException(ex);
        }
    }

    /**
     * Each column absent from getColumnNames is added with ALTER TABLE. Existing rows take that
     * column's DEFAULT value, or NULL for the TEXT columns declared without one.
     */
    @Override
    public final void onTableReady(SQLiteDatabase database) {

        ArrayList<String> columns = getColumnNames(database);
        // With a null list nothing is altered. Checking names first matters because ADD COLUMN
        // throws on a name that already exists.
        if (columns == null) return;

        try {
            // All additions share one transaction. If any ALTER throws, setTransactionSuccessful
            // is never reached and endTransaction rolls back every column added in this call, so
            // no upgrade is left half done.
            database.beginTransaction();

            // ADD COLUMN appends at the end of the table, so on an upgraded table these columns
            // sit at different positions than on a fresh one. Rows must be read by column name,
            // not by index.
            if (!columns.contains("latest_photo_id"))
                database.execSQL("ALTER TABLE trip_group_temp ADD COLUMN latest_photo_id TEXT DEFAULT '';");

            if (!columns.contains("latest_photo_write_time"))
                database.execSQL("ALTER TABLE trip_group_temp ADD COLUMN latest_photo_write_time INTEGER DEFAULT 0;");

            if (!columns.contains("has_new_photo"))
                database.execSQL("ALTER TABLE trip_group_temp ADD COLUMN has_new_photo TEXT DEFAULT 'N';");

            // The interest2, local3 and neighbor columns default to 'N' and my_grade_level to 1,
            // the same as in createTable.
            if (!columns.contains("interest2_id"))
                database.execSQL("ALTER TABLE trip_group_temp ADD COLUMN interest2_id TEXT DEFAULT 'N';");

            if (!columns.contains("interest2_id2"))
                database.execSQL("ALTER TABLE trip_group_temp ADD COLUMN interest2_id2 TEXT DEFAULT 'N';");

            if (!columns.contains("my_grade_level"))
                database.execSQL("ALTER TABLE trip_group_temp ADD COLUMN my_grade_level INTEGER DEFAULT 1;");

            if (!columns.contains("local3_id"))
                database.execSQL("ALTER TABLE trip_group_temp ADD COLUMN local3_id TEXT DEFAULT 'N';");

            if (!columns.contains("neighbor_id"))
                database.execSQL("ALTER TABLE trip_group_temp ADD COLUMN neighbor_id TEXT DEFAULT 'N';");

            if (!columns.contains("execution_time"))
                database.execSQL("ALTER TABLE trip_group_temp ADD COLUMN execution_time INTEGER DEFAULT 0;");

            // katok_id, insta_id and youtube_link have no DEFAULT, so existing rows hold NULL in
            // them after the upgrade.
            if (!columns.contains("katok_id"))
                database.execSQL("ALTER TABLE trip_group_temp ADD COLUMN katok_id TEXT;");

            if (!columns.contains("insta_id"))
                database.execSQL("ALTER TABLE trip_group_temp ADD COLUMN insta_id TEXT;");

            if (!columns.contains("youtube_link"))
                database.execSQL("ALTER TABLE trip_group_temp ADD COLUMN youtube_link TEXT;");

            // From here the fourth event slot is filled in: name, date, time, location, expenses
            // and capacity, then its map position.
            if (!columns.contains("event_name4"))
                database.execSQL("ALTER TABLE trip_group_temp ADD COLUMN event_name4 TEXT DEFAULT '';");

            if (!columns.contains("event_date4"))
                database.execSQL("ALTER TABLE trip_group_temp ADD COLUMN event_date4 INTEGER DEFAULT 0;");

            if (!columns.contains("event_time4"))
                database.execSQL("ALTER TABLE trip_group_temp ADD COLUMN event_time4 INTEGER DEFAULT 0;");

            if (!columns.contains("event_location4"))
                database.execSQL("ALTER TABLE trip_group_temp ADD COLUMN event_location4 TEXT DEFAULT '';");

            if (!columns.contains("event_expenses4"))
                database.execSQL("ALTER TABLE trip_group_temp ADD COLUMN event_expenses4 TEXT DEFAULT '';");

            if (!columns.contains("event_max_member4"))
                database.execSQL("ALTER TABLE trip_group_temp ADD COLUMN event_max_member4 INTEGER DEFAULT 0;");

            if (!columns.contains("event_map_latlng4"))
                database.execSQL("ALTER TABLE trip_group_temp ADD COLUMN event_map_latlng4 TEXT;");

            // Image times are checked for all four slots, including the first, since a table may
            // lack any of them.
            if (!columns.contains("event_image_time"))
                database.execSQL("ALTER TABLE trip_group_temp ADD COLUMN event_image_time INTEGER DEFAULT 0;");

            if (!columns.contains("event_image_time2"))
                database.execSQL("ALTER TABLE trip_group_temp ADD COLUMN event_image_time2 INTEGER DEFAULT 0;");

            if (!columns.contains("event_image_time3"))
                database.execSQL("ALTER TABLE trip_group_temp ADD COLUMN event_image_time3 INTEGER DEFAULT 0;");

            if (!columns.contains("event_image_time4"))
                database.execSQL("ALTER TABLE trip_group_temp ADD COLUMN event_image_time4 INTEGER DEFAULT 0;");

            if (!columns.contains("is_join_offmoim4"))
                database.execSQL("ALTER TABLE trip_group_temp ADD COLUMN is_join_offmoim4 TEXT DEFAULT 'N';");

            // did_join_chat4 defaults to 'Y', unlike the 'N' of the other flags, matching the
            // first three chat flags.
            if (!columns.contains("did_join_chat4"))
                database.execSQL("ALTER TABLE trip_group_temp ADD COLUMN did_join_chat4 TEXT DEFAULT 'Y';");

            if (!columns.contains("is_public_event"))
                database.execSQL("ALTER TABLE trip_group_temp ADD COLUMN is_public_event TEXT DEFAULT 'N';");

            if (!columns.contains("is_public_event2"))
                database.execSQL("ALTER TABLE trip_group_temp ADD COLUMN is_public_event2 TEXT DEFAULT 'N';");

            if (!columns.contains("is_public_event3"))
                database.execSQL("ALTER TABLE trip_group_temp ADD COLUMN is_public_event3 TEXT DEFAULT 'N';");

            if (!columns.contains("is_public_event4"))
                database.execSQL("ALTER TABLE trip_group_temp ADD COLUMN is_public_event4 TEXT DEFAULT 'N';");

            // This is the last check. The transaction commits only after every earlier ALTER has
            // succeeded.
            if (!columns.contains("phone_visit_time"))
                database.execSQL("ALTER TABLE trip_group_temp ADD COLUMN phone_visit_time INTEGER DEFAULT 0;");

            database.setTransactionSuccessful();
        } catch (SQLException ex) {
            AppHelper.logException(ex);
        } finally {
            // Ends the transaction whether or not the ALTERs succeeded, committing only if it was
            // marked successful.
            if (database != null)
                database.endTransaction();
        }
    }

}
