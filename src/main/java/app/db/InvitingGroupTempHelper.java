/*
 * Keeps a local SQLite copy of group rows in the inviting_group_temp table of
 * sqliteInvitingGroupTemp.db and reads them back as MoimGroup objects. Every read goes through
 * queryInvitingMoimGroups, which the static helpers call on the shared instance from getInstance.
 * getAllInvitingGroups returns every row, getRandomInvitingGroup picks one of them at random, and
 * getLatestExecutionTime reads the single row with the highest execution_time. createTable builds
 * the full schema for a new file, while onTableReady adds, in one transaction, any later column
 * that an existing table lacks. No method here writes group rows.
 */
package app.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.util.ArrayList;
import java.util.Collections;

import app.base.DbTableHelper;
import app.core.AppContext;
import app.model.MoimGroup;
import com.dralevel.somoim.helper.FCLog;

public final class InvitingGroupTempHelper extends DbTableHelper {

    public static InvitingGroupTempHelper instance;
    public InvitingGroupTempHelper(Context context, String databaseName, String helperName, String tableName) { super(context, databaseName, helperName, tableName); }

    public static synchronized InvitingGroupTempHelper getInstance() {
        // Created on first call with AppContext.context. The synchronized method stops two threads
        // from each constructing a helper, and later calls reuse it while the field stays
        // non-null.
        if (instance == null)
            instance = new InvitingGroupTempHelper(AppContext.context, "sqliteInvitingGroupTemp.db", "DBInvitingGroupTempHelper", "inviting_group_temp");
        return instance;
    }

    public static MoimGroup getRandomInvitingGroup() {
        // Reading through getAllInvitingGroups means a failed query yields an empty list rather
        // than null, so a failure and an empty table both end in the null return below.
        ArrayList<MoimGroup> moimgroupArrayList = getAllInvitingGroups();

        if (moimgroupArrayList != null && !moimgroupArrayList.isEmpty()) {
            // Shuffling the whole list and taking index 0 gives each row an equal chance; with
            // three groups, each is returned about one time in three. Only this fresh list is
            // reordered, not the table.
            Collections.shuffle(moimgroupArrayList);
            return moimgroupArrayList.get(0);
        }

        return null;
    }

    public static ArrayList<MoimGroup> getAllInvitingGroups() {
        // There is no WHERE or ORDER BY, so the list holds every row in whatever order SQLite
        // returns.
        String queryString = "SELECT * FROM inviting_group_temp";
        // nullOnError is false, so a SQLiteException is logged and turned into an empty list
        // instead of null.
        return getInstance().queryInvitingMoimGroups(queryString, null, false);
    }

    public static int getLatestExecutionTime() {
        // Sorting by execution_time descending with LIMIT 1 returns the row with the largest
        // value; for rows holding 120 and 450 the result is 450.
        String queryString = "SELECT * FROM inviting_group_temp ORDER BY execution_time DESC LIMIT 1";
        // nullOnError is true here, but the check below maps both null and an empty result to 0,
        // so a failed read and an empty table look the same to callers.
        ArrayList<MoimGroup> moimgroupArrayList = getInstance().queryInvitingMoimGroups(queryString, null, true);

        return (moimgroupArrayList != null && !moimgroupArrayList.isEmpty()) ? moimgroupArrayList.get(0).executionTime : 0;
    }

    /** 기본 inviting_group_temp 쿼리 함수 (whereArgs는 쿼리에 전달되지 않는다) */
    public final ArrayList<MoimGroup> queryInvitingMoimGroups(String queryString, String[] whereArgs, boolean nullOnError) {
        // The list is created before the query, so a read with no rows returns it empty rather
        // than null.
        ArrayList<MoimGroup> moimgroupArrayList = new ArrayList<>();
        Cursor cusResult = null;
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            cusResult = db.rawQuery(queryString, null);
            // A fresh cursor sits before the first row, so moveToNext visits each row once, and
            // each row becomes one MoimGroup built from the cursor's current position.
            if (cusResult.getCount() > 0) {
                while (cusResult.moveToNext()) moimgroupArrayList.add(new MoimGroup(cusResult));
            }
            // Closing here releases the cursor on the success path; the catch block does the same
            // when the read fails.
            cusResult.close();
            return moimgroupArrayList;

        } catch (SQLiteException error) {
            FCLog.exLog(error);
            // The cursor is null if rawQuery itself threw, so both null and already-closed are
            // checked before closing.
            if (cusResult != null && !cusResult.isClosed()) cusResult.close();
            // The caller chooses what a failure looks like: getLatestExecutionTime asks for null,
            // getAllInvitingGroups for an empty list.
            return nullOnError ? null : new ArrayList<>();
        }
    }



    @Override
    public final void onTableReady(SQLiteDatabase db) {
        // The column names are read once, before any change, and every check below tests this
        // snapshot rather than the table as it is being altered.
        ArrayList<String> listColumns = getColumnNames(db);
        // A null list means the names could not be read, and the method then leaves the table
        // untouched.
        if (listColumns == null) return;

        try {
            // All additions run in one transaction. If any ALTER fails, endTransaction in finally
            // runs without setTransactionSuccessful, so every column added in this call is rolled
            // back and a later call finds them all missing again.
            db.beginTransaction();

            // Each ALTER TABLE ADD COLUMN is guarded because SQLite rejects adding a column that
            // already exists, and that error would roll back the whole batch. Every column checked
            // here is also declared, with the same type and default, in createTable, so on a table
            // built by createTable none of these statements run.
            if (!listColumns.contains("latest_photo_id")) {
                // Rows that existed before the column was added read its DEFAULT value, here an
                // empty string.
                String queryString = "ALTER TABLE inviting_group_temp ADD COLUMN latest_photo_id TEXT DEFAULT '';";
                db.execSQL(queryString);
            }

            if (!listColumns.contains("latest_photo_write_time")) {
                String queryString = "ALTER TABLE inviting_group_temp ADD COLUMN latest_photo_write_time INTEGER DEFAULT 0;";
                db.execSQL(queryString);
            }

            if (!listColumns.contains("has_new_photo")) {
                String queryString = "ALTER TABLE inviting_group_temp ADD COLUMN has_new_photo TEXT DEFAULT 'N';";
                db.execSQL(queryString);
            }

            // No DEFAULT is given, so existing rows get NULL in katok_id, and likewise in the
            // insta_id and youtube_link columns below.
            if (!listColumns.contains("katok_id")) {
                String queryString = "ALTER TABLE inviting_group_temp ADD COLUMN katok_id TEXT;";
                db.execSQL(queryString);
            }

            if (!listColumns.contains("insta_id")) {
                String queryString = "ALTER TABLE inviting_group_temp ADD COLUMN insta_id TEXT;";
                db.execSQL(queryString);
            }

            if (!listColumns.contains("youtube_link")) {
                String queryString = "ALTER TABLE inviting_group_temp ADD COLUMN youtube_link TEXT;";
                db.execSQL(queryString);
            }

            // The fourth event slot's columns are each checked on their own, so a table that
            // already has some of them gets only the missing ones.
            if (!listColumns.contains("event_name4")) {
                String queryString = "ALTER TABLE inviting_group_temp ADD COLUMN event_name4 TEXT DEFAULT '';";
                db.execSQL(queryString);
            }

            if (!listColumns.contains("event_date4")) {
                String queryString = "ALTER TABLE inviting_group_temp ADD COLUMN event_date4 INTEGER DEFAULT 0;";
                db.execSQL(queryString);
            }

            if (!listColumns.contains("event_time4")) {
                String queryString = "ALTER TABLE inviting_group_temp ADD COLUMN event_time4 INTEGER DEFAULT 0;";
                db.execSQL(queryString);
            }

            if (!listColumns.contains("event_location4")) {
                String queryString = "ALTER TABLE inviting_group_temp ADD COLUMN event_location4 TEXT DEFAULT '';";
                db.execSQL(queryString);
            }

            if (!listColumns.contains("event_expenses4")) {
                String queryString = "ALTER TABLE inviting_group_temp ADD COLUMN event_expenses4 TEXT DEFAULT '';";
                db.execSQL(queryString);
            }

            if (!listColumns.contains("event_max_member4")) {
                String queryString = "ALTER TABLE inviting_group_temp ADD COLUMN event_max_member4 INTEGER DEFAULT 0;";
                db.execSQL(queryString);
            }

            if (!listColumns.contains("event_map_latlng4")) {
                String queryString = "ALTER TABLE inviting_group_temp ADD COLUMN event_map_latlng4 TEXT;";
                db.execSQL(queryString);
            }

            if (!listColumns.contains("event_image_time")) {
                String queryString = "ALTER TABLE inviting_group_temp ADD COLUMN event_image_time INTEGER DEFAULT 0;";
                db.execSQL(queryString);
            }

            if (!listColumns.contains("event_image_time2")) {
                String queryString = "ALTER TABLE inviting_group_temp ADD COLUMN event_image_time2 INTEGER DEFAULT 0;";
                db.execSQL(queryString);
            }

            if (!listColumns.contains("event_image_time3")) {
                String queryString = "ALTER TABLE inviting_group_temp ADD COLUMN event_image_time3 INTEGER DEFAULT 0;";
                db.execSQL(queryString);
            }

            if (!listColumns.contains("event_image_time4")) {
                String queryString = "ALTER TABLE inviting_group_temp ADD COLUMN event_image_time4 INTEGER DEFAULT 0;";
                db.execSQL(queryString);
            }

            if (!listColumns.contains("is_join_offmoim4")) {
                String queryString = "ALTER TABLE inviting_group_temp ADD COLUMN is_join_offmoim4 TEXT DEFAULT 'N';";
                db.execSQL(queryString);
            }

            // Unlike the other flag columns added here, did_join_chat4 defaults to 'Y', matching
            // did_join_chat through did_join_chat3 in createTable.
            if (!listColumns.contains("did_join_chat4")) {
                String queryString = "ALTER TABLE inviting_group_temp ADD COLUMN did_join_chat4 TEXT DEFAULT 'Y';";
                db.execSQL(queryString);
            }

            if (!listColumns.contains("is_public_event")) {
                String queryString = "ALTER TABLE inviting_group_temp ADD COLUMN is_public_event TEXT DEFAULT 'N';";
                db.execSQL(queryString);
            }

            if (!listColumns.contains("is_public_event2")) {
                String queryString = "ALTER TABLE inviting_group_temp ADD COLUMN is_public_event2 TEXT DEFAULT 'N';";
                db.execSQL(queryString);
            }

            if (!listColumns.contains("is_public_event3")) {
                String queryString = "ALTER TABLE inviting_group_temp ADD COLUMN is_public_event3 TEXT DEFAULT 'N';";
                db.execSQL(queryString);
            }

            if (!listColumns.contains("is_public_event4")) {
                String queryString = "ALTER TABLE inviting_group_temp ADD COLUMN is_public_event4 TEXT DEFAULT 'N';";
                db.execSQL(queryString);
            }

            // A new column needs both a declaration in createTable and a matching check here, so
            // that new and older tables end up with the same columns.
            if (!listColumns.contains("phone_visit_time")) {
                String queryString = "ALTER TABLE inviting_group_temp ADD COLUMN phone_visit_time INTEGER DEFAULT 0;";
                db.execSQL(queryString);
            }

            // This is reached only when every needed ALTER succeeded, and it marks the transaction
            // so that endTransaction commits instead of rolling back.
            db.setTransactionSuccessful();

        } catch (SQLException error) {
            // Only SQLException is caught; it is logged, and because of the rollback the table
            // keeps the columns it had before this call.
            FCLog.exLog(error);
        } finally {
            // This sits in finally so the transaction is closed whether or not an ALTER failed.
            if (db != null) db.endTransaction();
        }
    }

    @Override
    public final void createTable(SQLiteDatabase db) {
        try {
            // group_id is the primary key, so the table holds at most one row per group.
            // create_month defaults to the four-letter text 'null', not SQL NULL. free_days
            // defaults to -1, group_type and my_grade_level default to 1, and most Y/N flags
            // default to 'N'.
            String queryString = "CREATE TABLE inviting_group_temp( "
                    + "group_id TEXT NOT NULL PRIMARY KEY, "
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
            // Any exception from CREATE TABLE, including the error for a table that already
            // exists, is logged and swallowed.
            db.execSQL(queryString);

        } catch (Exception error) {
            // If no table exists after this, the queries above fail with SQLiteException and fall
            // back to null or an empty list as their nullOnError flag says.
            FCLog.exLog(error);
        }
    }
}
