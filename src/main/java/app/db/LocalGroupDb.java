/*
 * Stores group records in the local_group_temp table of its own SQLite file, behind one shared
 * helper. getAllGroups reads every row into MoimGroup objects. createTable writes the complete
 * current schema. onTableReady adds each listed column that an existing table lacks, one ALTER at
 * a time, all inside a single transaction. The column types and defaults in the migration match
 * those in the create statement, so an upgraded table and a freshly made one give old rows the
 * same values.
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
import com.dralevel.somoim.helper.FCLog;

public final class LocalGroupDb extends DbTableHelper {

    public LocalGroupDb(Context context, String dbName, String tag, String tableName) {
        super(context, dbName, tag, tableName);
    }

    public static LocalGroupDb instance;

    /**
     * Creates the one helper for sqliteLocalGroupTemp.db on first use. Because the method is
     * synchronized, concurrent first calls cannot build two.
     */
    public static synchronized LocalGroupDb getInstance() {
        if (instance == null)
            instance = new LocalGroupDb(AppContext.context, "sqliteLocalGroupTemp.db", "DBLocalGroupTempHelper", "local_group_temp");

        return instance;
    }

    /**
     * Reads all rows with no filter or ORDER BY, so the list follows whatever order SQLite
     * returns. It returns an empty list when the table has no rows and null when the query throws
     * SQLiteException, so callers must tell the two apart. The list is raw-typed, but this method
     * only adds MoimGroup objects.
     */
    public static ArrayList getAllGroups() {
        LocalGroupDb db = getInstance();
        ArrayList<MoimGroup> result = new ArrayList<>();
        Cursor cursor = null;

        try {
            SQLiteDatabase readDb = db.getReadableDatabase();
            cursor = readDb.rawQuery("SELECT * FROM local_group_temp", null);

            // The count check only skips the loop. moveToNext starts from before the first row, so
            // each row becomes one MoimGroup built from the cursor's current position.
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    MoimGroup group = new MoimGroup(cursor);
                    result.add(group);
                }
            }

            // Only SQLiteException is caught below; any other exception thrown while rows are read
            // passes straight to the caller.
            cursor.close();

        } catch (SQLiteException se) {
            FCLog.exLog(se);

            // The cursor is still null if the failure came from getReadableDatabase or rawQuery
            // before it was assigned, which is why it is checked first.
            if (cursor != null) {
                if (!cursor.isClosed())
                    cursor.close();
            }

            return null;
        }

        return result;
    }

    @Override
    public final void createTable(SQLiteDatabase db) {
        try {
            // Many columns carry defaults, so an insert that sets only group_id gets 'N', 'Y', 0,
            // -1, 1 or empty text in them. Columns without a DEFAULT, such as notice, admin_id,
            // owner_name or katok_id, stay NULL. group_id is the primary key, and _id is
            // separately UNIQUE.
            String createLocalGroupTempTable = "CREATE TABLE local_group_temp( "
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

                    + "latest_photo_id TEXT DEFAULT '', "               //added
                    + "latest_photo_write_time INTEGER DEFAULT 0, "     //added

                    + "create_month TEXT DEFAULT 'null', "

                    + "am_i_manager TEXT DEFAULT 'N', "
                    + "am_i_member TEXT DEFAULT 'N', "

                    + "is_join_offmoim TEXT DEFAULT 'N', "
                    + "did_join_chat TEXT DEFAULT 'Y', "

                    + "event_name2 TEXT DEFAULT '', "
                    + "event_name3 TEXT DEFAULT '', "
                    + "event_name4 TEXT DEFAULT '', "               //added

                    + "event_date2 INTEGER DEFAULT 0, "
                    + "event_date3 INTEGER DEFAULT 0, "
                    + "event_date4 INTEGER DEFAULT 0, "             //added

                    + "event_time2 INTEGER DEFAULT 0, "
                    + "event_time3 INTEGER DEFAULT 0, "
                    + "event_time4 INTEGER DEFAULT 0, "             //added

                    + "event_location2 TEXT DEFAULT '', "
                    + "event_location3 TEXT DEFAULT '', "
                    + "event_location4 TEXT DEFAULT '', "           //added

                    + "event_expenses2 TEXT DEFAULT '', "
                    + "event_expenses3 TEXT DEFAULT '', "
                    + "event_expenses4 TEXT DEFAULT '', "           //added

                    + "event_max_member INTEGER DEFAULT 0, "
                    + "event_max_member2 INTEGER DEFAULT 0, "
                    + "event_max_member3 INTEGER DEFAULT 0, "
                    + "event_max_member4 INTEGER DEFAULT 0, "       //added

                    + "is_join_offmoim2 TEXT DEFAULT 'N', "
                    + "is_join_offmoim3 TEXT DEFAULT 'N', "
                    + "is_join_offmoim4 TEXT DEFAULT 'N', "         //added

                    + "did_join_chat2 TEXT DEFAULT 'Y', "
                    + "did_join_chat3 TEXT DEFAULT 'Y', "
                    + "did_join_chat4 TEXT DEFAULT 'Y', "           //added

                    + "date_for_sort INTEGER DEFAULT 0, "
                    + "has_new_article TEXT DEFAULT 'N', "

                    + "has_new_photo TEXT DEFAULT 'N', "            //added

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
                    + "event_map_latlng4 TEXT, "                   //added

                    + "event_image_time INTEGER DEFAULT 0, "
                    + "event_image_time2 INTEGER DEFAULT 0, "
                    + "event_image_time3 INTEGER DEFAULT 0, "
                    + "event_image_time4 INTEGER DEFAULT 0, "      //added

                    + "is_public_event TEXT DEFAULT 'N', "
                    + "is_public_event2 TEXT DEFAULT 'N', "
                    + "is_public_event3 TEXT DEFAULT 'N', "
                    + "is_public_event4 TEXT DEFAULT 'N', "        //added

                    + "group_type INTEGER DEFAULT 1, "

                    + "local4_id TEXT DEFAULT 'N', "                //added
                    + "interest2_id TEXT DEFAULT 'N', "             //added
                    + "interest2_id2 TEXT DEFAULT 'N', "            //added

                    + "my_grade_level INTEGER DEFAULT 1, "          //added

                    + "local3_id TEXT DEFAULT 'N', "                //added

                    + "neighbor_id TEXT DEFAULT 'N', "              //added

                    + "execution_time INTEGER DEFAULT 0, "          //added
                    + "katok_id TEXT, "                             //added
                    + "insta_id TEXT, "                             //added
                    + "youtube_link TEXT, "                         //added
                    + "phone_visit_time INTEGER DEFAULT 0"          //added

                    + ");";

            // CREATE TABLE has no IF NOT EXISTS, so it fails on an existing table. That failure,
            // like any other here, is logged and not rethrown.
            db.execSQL(createLocalGroupTempTable);

        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    @Override
    public final void onTableReady(SQLiteDatabase db) {
        // The column names are read once. If the list is null, nothing is migrated. Every check
        // below tests this snapshot rather than re-reading after each ALTER, and each name is
        // tested only once.
        ArrayList<String> columnNames = getColumnNames(db);

        if (columnNames != null) {
            try {
                // All ALTERs share one transaction. If any statement fails, the rest are skipped,
                // setTransactionSuccessful is never reached, and endTransaction undoes the columns
                // already added in this pass, so the next call retries the whole set. For example,
                // a table missing only is_public_event4 and phone_visit_time runs exactly two
                // ALTERs, and a later call runs none.
                db.beginTransaction();

                // ADD COLUMN appends the column at the end of the table and fills existing rows
                // with the given DEFAULT, here an empty string. As a result, an upgraded table's
                // column order differs from a freshly created one, and only lookups by column name
                // behave the same on both.
                if (!columnNames.contains("latest_photo_id")) {
                    String sql_1 = "ALTER TABLE local_group_temp ADD COLUMN latest_photo_id TEXT DEFAULT '';";
                    db.execSQL(sql_1);
                }

                if (!columnNames.contains("latest_photo_write_time")) {
                    String sql_2 = "ALTER TABLE local_group_temp ADD COLUMN latest_photo_write_time INTEGER DEFAULT 0;";
                    db.execSQL(sql_2);
                }

                // has_new_photo gives existing rows 'N', the same default createTable uses.
                if (!columnNames.contains("has_new_photo")) {
                    String sql_3 = "ALTER TABLE local_group_temp ADD COLUMN has_new_photo TEXT DEFAULT 'N';";
                    db.execSQL(sql_3);
                }

                // earliest_event_time and join_time both give existing rows 0, matching the create
                // statement.
                if (!columnNames.contains("earliest_event_time")) {
                    String sql_4 = "ALTER TABLE local_group_temp ADD COLUMN earliest_event_time INTEGER DEFAULT 0;";
                    db.execSQL(sql_4);
                }

                if (!columnNames.contains("join_time")) {
                    String sql_5 = "ALTER TABLE local_group_temp ADD COLUMN join_time INTEGER DEFAULT 0;";
                    db.execSQL(sql_5);
                }

                if (!columnNames.contains("has_together_group")) {
                    String sql_6 = "ALTER TABLE local_group_temp ADD COLUMN has_together_group TEXT DEFAULT 'N';";
                    db.execSQL(sql_6);
                }

                // The event_map_latlng columns have no DEFAULT, so rows that existed before the
                // ALTER read NULL, just as a fresh row does when the value is not supplied.
                if (!columnNames.contains("event_map_latlng")) {
                    String sql_7 = "ALTER TABLE local_group_temp ADD COLUMN event_map_latlng TEXT;";
                    db.execSQL(sql_7);
                }

                if (!columnNames.contains("event_map_latlng2")) {
                    String sql_8 = "ALTER TABLE local_group_temp ADD COLUMN event_map_latlng2 TEXT;";
                    db.execSQL(sql_8);
                }

                if (!columnNames.contains("event_map_latlng3")) {
                    String sql_9 = "ALTER TABLE local_group_temp ADD COLUMN event_map_latlng3 TEXT;";
                    db.execSQL(sql_9);
                }

                // group_type defaults to 1, not 0, both here and in createTable. Changing one
                // without the other would give upgraded rows and new rows different values.
                if (!columnNames.contains("group_type")) {
                    String sql_10 = "ALTER TABLE local_group_temp ADD COLUMN group_type INTEGER DEFAULT 1;";
                    db.execSQL(sql_10);
                }

                // local4_id, interest2_id and interest2_id2 use the same 'N' text default that the
                // create statement gives them.
                if (!columnNames.contains("local4_id")) {
                    String sql_11 = "ALTER TABLE local_group_temp ADD COLUMN local4_id TEXT DEFAULT 'N';";
                    db.execSQL(sql_11);
                }

                if (!columnNames.contains("interest2_id")) {
                    String sql_12 = "ALTER TABLE local_group_temp ADD COLUMN interest2_id TEXT DEFAULT 'N';";
                    db.execSQL(sql_12);
                }

                if (!columnNames.contains("interest2_id2")) {
                    String sql = "ALTER TABLE local_group_temp ADD COLUMN interest2_id2 TEXT DEFAULT 'N';";
                    db.execSQL(sql);
                }

                // my_grade_level, like group_type, defaults to 1 for existing rows.
                if (!columnNames.contains("my_grade_level")) {
                    String sql = "ALTER TABLE local_group_temp ADD COLUMN my_grade_level INTEGER DEFAULT 1;";
                    db.execSQL(sql);
                }

                if (!columnNames.contains("local3_id")) {
                    String sql = "ALTER TABLE local_group_temp ADD COLUMN local3_id TEXT DEFAULT 'N';";
                    db.execSQL(sql);
                }

                // neighbor_id takes 'N' and execution_time takes 0, the same as their createTable
                // entries.
                if (!columnNames.contains("neighbor_id")) {
                    String sql = "ALTER TABLE local_group_temp ADD COLUMN neighbor_id TEXT DEFAULT 'N';";
                    db.execSQL(sql);
                }

                if (!columnNames.contains("execution_time")) {
                    String sql = "ALTER TABLE local_group_temp ADD COLUMN execution_time INTEGER DEFAULT 0;";
                    db.execSQL(sql);
                }

                // katok_id, insta_id and youtube_link have no default, so existing rows get NULL.
                if (!columnNames.contains("katok_id")) {
                    String sql = "ALTER TABLE local_group_temp ADD COLUMN katok_id TEXT;";
                    db.execSQL(sql);
                }

                if (!columnNames.contains("insta_id")) {
                    String sql = "ALTER TABLE local_group_temp ADD COLUMN insta_id TEXT;";
                    db.execSQL(sql);
                }

                if (!columnNames.contains("youtube_link")) {
                    String sql = "ALTER TABLE local_group_temp ADD COLUMN youtube_link TEXT;";
                    db.execSQL(sql);
                }

                // The next seven checks add the fourth event slot: name, date, time, location,
                // expenses, max member and map_latlng. Each uses the same default that slots 1 to
                // 3 use in createTable.
                if (!columnNames.contains("event_name4")) {
                    String sql = "ALTER TABLE local_group_temp ADD COLUMN event_name4 TEXT DEFAULT '';";
                    db.execSQL(sql);
                }

                if (!columnNames.contains("event_date4")) {
                    String sql = "ALTER TABLE local_group_temp ADD COLUMN event_date4 INTEGER DEFAULT 0;";
                    db.execSQL(sql);
                }

                if (!columnNames.contains("event_time4")) {
                    String sql = "ALTER TABLE local_group_temp ADD COLUMN event_time4 INTEGER DEFAULT 0;";
                    db.execSQL(sql);
                }

                if (!columnNames.contains("event_location4")) {
                    String sql = "ALTER TABLE local_group_temp ADD COLUMN event_location4 TEXT DEFAULT '';";
                    db.execSQL(sql);
                }

                if (!columnNames.contains("event_expenses4")) {
                    String sql = "ALTER TABLE local_group_temp ADD COLUMN event_expenses4 TEXT DEFAULT '';";
                    db.execSQL(sql);
                }

                if (!columnNames.contains("event_max_member4")) {
                    String sql = "ALTER TABLE local_group_temp ADD COLUMN event_max_member4 INTEGER DEFAULT 0;";
                    db.execSQL(sql);
                }

                if (!columnNames.contains("event_map_latlng4")) {
                    String sql = "ALTER TABLE local_group_temp ADD COLUMN event_map_latlng4 TEXT;";
                    db.execSQL(sql);
                }

                // All four event_image_time columns are checked, including the first, so a table
                // missing the whole family gets every one of them with default 0.
                if (!columnNames.contains("event_image_time")) {
                    String sql = "ALTER TABLE local_group_temp ADD COLUMN event_image_time INTEGER DEFAULT 0;";
                    db.execSQL(sql);
                }

                if (!columnNames.contains("event_image_time2")) {
                    String sql = "ALTER TABLE local_group_temp ADD COLUMN event_image_time2 INTEGER DEFAULT 0;";
                    db.execSQL(sql);
                }

                if (!columnNames.contains("event_image_time3")) {
                    String sql = "ALTER TABLE local_group_temp ADD COLUMN event_image_time3 INTEGER DEFAULT 0;";
                    db.execSQL(sql);
                }

                if (!columnNames.contains("event_image_time4")) {
                    String sql = "ALTER TABLE local_group_temp ADD COLUMN event_image_time4 INTEGER DEFAULT 0;";
                    db.execSQL(sql);
                }

                // is_join_offmoim4 defaults to 'N' and did_join_chat4 defaults to 'Y', the same
                // split that slots 1 to 3 have in createTable.
                if (!columnNames.contains("is_join_offmoim4")) {
                    String sql = "ALTER TABLE local_group_temp ADD COLUMN is_join_offmoim4 TEXT DEFAULT 'N';";
                    db.execSQL(sql);
                }

                if (!columnNames.contains("did_join_chat4")) {
                    String sql = "ALTER TABLE local_group_temp ADD COLUMN did_join_chat4 TEXT DEFAULT 'Y';";
                    db.execSQL(sql);
                }

                // These four is_public_event columns each give existing rows 'N'.
                if (!columnNames.contains("is_public_event")) {
                    String sql = "ALTER TABLE local_group_temp ADD COLUMN is_public_event TEXT DEFAULT 'N';";
                    db.execSQL(sql);
                }

                if (!columnNames.contains("is_public_event2")) {
                    String sql = "ALTER TABLE local_group_temp ADD COLUMN is_public_event2 TEXT DEFAULT 'N';";
                    db.execSQL(sql);
                }

                if (!columnNames.contains("is_public_event3")) {
                    String sql = "ALTER TABLE local_group_temp ADD COLUMN is_public_event3 TEXT DEFAULT 'N';";
                    db.execSQL(sql);
                }

                if (!columnNames.contains("is_public_event4")) {
                    String sql = "ALTER TABLE local_group_temp ADD COLUMN is_public_event4 TEXT DEFAULT 'N';";
                    db.execSQL(sql);
                }

                // phone_visit_time is the last column of the create statement. A new column needs
                // both an entry there and a matching check here for fresh and upgraded tables to
                // agree.
                if (!columnNames.contains("phone_visit_time")) {
                    String sql = "ALTER TABLE local_group_temp ADD COLUMN phone_visit_time INTEGER DEFAULT 0;";
                    db.execSQL(sql);
                }

                // Reached only when every ALTER above succeeded, so all of them are committed
                // together.
                db.setTransactionSuccessful();

            } catch (SQLException se) {
                // Catches android.database.SQLException, the parent of SQLiteException, so a
                // failed ALTER is logged and the table keeps its previous columns.
                FCLog.exLog(se);

            } finally {
                if (db != null)
                    db.endTransaction();
            }
        }
    }

}
