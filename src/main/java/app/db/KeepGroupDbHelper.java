/*
 * Keeps a local copy of groups in one SQLite table, keep_groups, keyed by group_id. A shared
 * helper is created lazily by getInstance. createTable builds the full schema on a fresh database,
 * and onTableReady brings an older table up to that schema by adding only the columns it lacks.
 * The static write methods each run a batch in one transaction: saveGroups inserts or replaces
 * whole rows and stamps write_time, updateGroups rewrites only the columns a group supplies, and
 * deleteGroups removes rows by id. Reads go through queryGroups, which turns each row into a
 * MoimGroup; loadGroups returns every row, highest write_time first.
 */
package app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import app.core.AppContext;
import app.base.DbTableHelper;
import app.model.ChatIdMap;
import app.model.MoimGroup;
import com.dralevel.somoim.helper.FCLog;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Every static method reaches the database through getInstance, so all of them share one helper
 * and one database file.
 */
public final class KeepGroupDbHelper extends DbTableHelper {
    public ChatIdMap groupStore;
    /**
     * Set on the first getInstance call and reused afterwards; going through getInstance keeps its
     * creation under the class lock.
     */
    public static KeepGroupDbHelper instance;

    /**
     * Passes its arguments unchanged to DbTableHelper; getInstance supplies the values used in
     * this file.
     */
    public KeepGroupDbHelper(Context context, String str, String str2, String str3) {
        super(context, str, str2, str3);
    }

    /**
     * Creates the whole current schema in one statement, so a new table needs no upgrade step. Any
     * failure, such as the table already existing, is logged and the method returns normally.
     */
    @Override
    public final void createTable(SQLiteDatabase sQLiteDatabase) {
        try {
            // The column list and defaults must match the ALTER statements in onTableReady, or
            // fresh and upgraded tables will differ. Y/N flags are text. free_days defaults to -1,
            // group_type and my_grade_level to 1, and other numbers to 0. create_month defaults to
            // the four-letter text 'null', not SQL NULL, so an IS NULL test will not match it.
            sQLiteDatabase.execSQL("CREATE TABLE keep_groups( group_id " + "TEXT NOT NULL PRIMARY KEY, interest1_id TEXT, write_time INTEGER DEFAULT 0, local1_id TEXT, local2_id TEXT, age_line INTEGER DEFAULT 0, group_name TEXT, group_explain TEXT, group_member_max INTEGER DEFAULT 0, group_member_count INTEGER DEFAULT 0, group_time INTEGER DEFAULT 0, notice_time INTEGER DEFAULT 0, notice TEXT, admin_id TEXT, admin_name TEXT, last_chat_time INTEGER DEFAULT 0, privacy INTEGER DEFAULT 0, is_fold_notice TEXT DEFAULT 'N', is_push TEXT DEFAULT 'Y', event_name TEXT DEFAULT '', event_date INTEGER DEFAULT 0, event_time INTEGER DEFAULT 0, event_location TEXT DEFAULT '', event_expenses TEXT DEFAULT " + "'', version INTEGER DEFAULT 0, latest_article_id TEXT DEFAULT '', latest_article_write_time INTEGER DEFAULT 0, latest_photo_id TEXT DEFAULT '', latest_photo_write_time INTEGER DEFAULT 0, create_month TEXT DEFAULT 'null', am_i_manager TEXT DEFAULT 'N', am_i_member TEXT DEFAULT 'N', is_join_offmoim TEXT DEFAULT 'N', did_join_chat TEXT DEFAULT 'Y', event_name2 TEXT DEFAULT '', event_name3 TEXT DEFAULT '', event_name4 TEXT DEFAULT '', event_date2 INTEGER DEFAULT 0, event_date3 INTEGER DEFAULT 0, event_date4 INTEGER DEFAULT 0, event_time2 INTEGER DEFAULT 0, event_time3 INTEGER DEFAULT 0, event_time4 INTEGER DEFAULT 0, event_location2 TEXT DEFAULT '', event_location3 TEXT DEFAULT '', event_location4 TEXT DEFAULT '', event_expenses2 TEXT DEFAULT '', event_expenses3 TEXT DEFAULT '', event_expenses4 TEXT DEFAULT '', event_max_member INTEGER DEFAULT 0, event_max_member2 INTEGER DEFAULT 0, event_max_member3 INTEGER DEFAULT 0, event_max_member4 INTEGER DEFAULT 0, is_join_offmoim2 TEXT DEFAULT 'N', is_join_offmoim3 TEXT DEFAULT 'N', is_join_offmoim4 TEXT DEFAULT 'N', did_join_chat2 TEXT DEFAULT 'Y', did_join_chat3 TEXT DEFAULT 'Y', did_join_chat4 TEXT DEFAULT 'Y', date_for_sort INTEGER DEFAULT 0, has_new_article TEXT DEFAULT 'N', has_new_photo TEXT DEFAULT 'N', has_new_event TEXT DEFAULT 'N', is_new TEXT DEFAULT 'N', point INTEGER DEFAULT 0, editor_point TEXT DEFAULT 'N', last_sync_time INTEGER DEFAULT 0, owner_id TEXT DEFAULT 'N', owner_name TEXT, item_level TEXT, last_sync_item_time INTEGER DEFAULT 0, image_time INTEGER DEFAULT 0, free_days INTEGER DEFAULT -1, did_first_invite TEXT DEFAULT 'N', did_free_noti TEXT DEFAULT 'N', join_time INTEGER DEFAULT 0, earliest_event_time INTEGER DEFAULT 0, has_together_group TEXT DEFAULT " + "'N', event_map_latlng TEXT, event_map_latlng2 TEXT, event_map_latlng3 TEXT, event_map_latlng4 TEXT, event_image_time INTEGER DEFAULT 0, event_image_time2 INTEGER DEFAULT 0, event_image_time3 INTEGER DEFAULT 0, event_image_time4 INTEGER DEFAULT 0, is_public_event TEXT DEFAULT 'N', is_public_event2 TEXT DEFAULT 'N', is_public_event3 TEXT DEFAULT 'N', is_public_event4 TEXT DEFAULT 'N', group_type INTEGER DEFAULT 1, local4_id TEXT DEFAULT 'N', interest2_id TEXT DEFAULT 'N', interest2_id2 TEXT DEFAULT 'N', my_grade_level INTEGER DEFAULT 1, local3_id TEXT DEFAULT 'N', neighbor_id TEXT DEFAULT 'N', execution_time INTEGER DEFAULT 0, katok_id TEXT, insta_id TEXT, youtube_link TEXT, phone_visit_time INTEGER DEFAULT 0);");
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    // Adds the columns that older versions of the table are missing.
    @Override
    public final void onTableReady(SQLiteDatabase sQLiteDatabase) {
        // The column list comes from the base class; if it is null the method does nothing.
        ArrayList<String> columnNames = getColumnNames(sQLiteDatabase);
        if (columnNames != null) {
            try {
                // All column additions share one transaction, so they are committed together or
                // not at all.
                sQLiteDatabase.beginTransaction();
                // Each check is independent: a table missing any set of columns gets exactly
                // those, and a second run adds nothing. SQLite appends added columns to the end of
                // the table, so an upgraded table can order its columns differently from one made
                // by createTable.
                if (!columnNames.contains("local1_id")) {
                    sQLiteDatabase.execSQL("ALTER TABLE keep_groups ADD COLUMN local1_id TEXT;");
                }
                if (!columnNames.contains("local2_id")) {
                    sQLiteDatabase.execSQL("ALTER TABLE keep_groups ADD COLUMN local2_id TEXT;");
                }
                if (!columnNames.contains("age_line")) {
                    sQLiteDatabase.execSQL("ALTER TABLE keep_groups ADD COLUMN age_line INTEGER DEFAULT 0;");
                }
                if (!columnNames.contains("group_explain")) {
                    sQLiteDatabase.execSQL("ALTER TABLE keep_groups ADD COLUMN group_explain TEXT;");
                }
                if (!columnNames.contains("group_member_max")) {
                    sQLiteDatabase.execSQL("ALTER TABLE keep_groups ADD COLUMN group_member_max INTEGER DEFAULT 0;");
                }
                if (!columnNames.contains("group_member_count")) {
                    sQLiteDatabase.execSQL("ALTER TABLE keep_groups ADD COLUMN group_member_count INTEGER DEFAULT 0;");
                }
                if (!columnNames.contains("group_time")) {
                    sQLiteDatabase.execSQL("ALTER TABLE keep_groups ADD COLUMN group_time INTEGER DEFAULT 0;");
                }
                if (!columnNames.contains("notice_time")) {
                    sQLiteDatabase.execSQL("ALTER TABLE keep_groups ADD COLUMN notice_time INTEGER DEFAULT 0;");
                }
                if (!columnNames.contains("notice")) {
                    sQLiteDatabase.execSQL("ALTER TABLE keep_groups ADD COLUMN notice TEXT;");
                }
                if (!columnNames.contains("admin_id")) {
                    sQLiteDatabase.execSQL("ALTER TABLE keep_groups ADD COLUMN admin_id TEXT;");
                }
                if (!columnNames.contains("admin_name")) {
                    sQLiteDatabase.execSQL("ALTER TABLE keep_groups ADD COLUMN admin_name TEXT;");
                }
                if (!columnNames.contains("last_chat_time")) {
                    sQLiteDatabase.execSQL("ALTER TABLE keep_groups ADD COLUMN last_chat_time INTEGER DEFAULT 0;");
                }
                if (!columnNames.contains("privacy")) {
                    sQLiteDatabase.execSQL("ALTER TABLE keep_groups ADD COLUMN privacy INTEGER DEFAULT 0;");
                }
                if (!columnNames.contains("is_fold_notice")) {
                    sQLiteDatabase.execSQL("ALTER TABLE keep_groups ADD COLUMN is_fold_notice TEXT DEFAULT 'N';");
                }
                if (!columnNames.contains("is_push")) {
                    sQLiteDatabase.execSQL("ALTER TABLE keep_groups ADD COLUMN is_push TEXT DEFAULT 'Y';");
                }
                if (!columnNames.contains("event_name")) {
                    sQLiteDatabase.execSQL("ALTER TABLE keep_groups ADD COLUMN event_name TEXT DEFAULT '';");
                }
                if (!columnNames.contains("event_date")) {
                    sQLiteDatabase.execSQL("ALTER TABLE keep_groups ADD COLUMN event_date INTEGER DEFAULT 0;");
                }
                if (!columnNames.contains("event_time")) {
                    sQLiteDatabase.execSQL("ALTER TABLE keep_groups ADD COLUMN event_time INTEGER DEFAULT 0;");
                }
                if (!columnNames.contains("event_location")) {
                    sQLiteDatabase.execSQL("ALTER TABLE keep_groups ADD COLUMN event_location TEXT DEFAULT '';");
                }
                if (!columnNames.contains("event_expenses")) {
                    sQLiteDatabase.execSQL("ALTER TABLE keep_groups ADD COLUMN event_expenses TEXT DEFAULT '';");
                }
                if (!columnNames.contains("version")) {
                    sQLiteDatabase.execSQL("ALTER TABLE keep_groups ADD COLUMN version INTEGER DEFAULT 0;");
                }
                if (!columnNames.contains("latest_article_id")) {
                    sQLiteDatabase.execSQL("ALTER TABLE keep_groups ADD COLUMN latest_article_id TEXT DEFAULT '';");
                }
                if (!columnNames.contains("latest_article_write_time")) {
                    sQLiteDatabase.execSQL("ALTER TABLE keep_groups ADD COLUMN latest_article_write_time INTEGER DEFAULT 0;");
                }
                if (!columnNames.contains("latest_photo_id")) {
                    sQLiteDatabase.execSQL("ALTER TABLE keep_groups ADD COLUMN latest_photo_id TEXT DEFAULT '';");
                }
                if (!columnNames.contains("latest_photo_write_time")) {
                    sQLiteDatabase.execSQL("ALTER TABLE keep_groups ADD COLUMN latest_photo_write_time INTEGER DEFAULT 0;");
                }
                // Like createTable, this stores the text 'null' as the default. Existing rows
                // receive that text, not SQL NULL.
                if (!columnNames.contains("create_month")) {
                    sQLiteDatabase.execSQL("ALTER TABLE keep_groups ADD COLUMN create_month TEXT DEFAULT 'null';");
                }
                if (!columnNames.contains("am_i_manager")) {
                    sQLiteDatabase.execSQL("ALTER TABLE keep_groups ADD COLUMN am_i_manager TEXT DEFAULT 'N';");
                }
                if (!columnNames.contains("am_i_member")) {
                    sQLiteDatabase.execSQL("ALTER TABLE keep_groups ADD COLUMN am_i_member TEXT DEFAULT 'N';");
                }
                if (!columnNames.contains("is_join_offmoim")) {
                    sQLiteDatabase.execSQL("ALTER TABLE keep_groups ADD COLUMN is_join_offmoim TEXT DEFAULT 'N';");
                }
                if (!columnNames.contains("did_join_chat")) {
                    sQLiteDatabase.execSQL("ALTER TABLE keep_groups ADD COLUMN did_join_chat TEXT DEFAULT 'Y';");
                }
                if (!columnNames.contains("event_name2")) {
                    sQLiteDatabase.execSQL("ALTER TABLE keep_groups ADD COLUMN event_name2 TEXT DEFAULT '';");
                }
                if (!columnNames.contains("event_name3")) {
                    sQLiteDatabase.execSQL("ALTER TABLE keep_groups ADD COLUMN event_name3 TEXT DEFAULT '';");
                }
                if (!columnNames.contains("event_date2")) {
                    sQLiteDatabase.execSQL("ALTER TABLE keep_groups ADD COLUMN event_date2 INTEGER DEFAULT 0;");
                }
                if (!columnNames.contains("event_date3")) {
                    sQLiteDatabase.execSQL("ALTER TABLE keep_groups ADD COLUMN event_date3 INTEGER DEFAULT 0;");
                }
                if (!columnNames.contains("event_time2")) {
                    sQLiteDatabase.execSQL("ALTER TABLE keep_groups ADD COLUMN event_time2 INTEGER DEFAULT 0;");
                }
                if (!columnNames.contains("event_time3")) {
                    sQLiteDatabase.execSQL("ALTER TABLE keep_groups ADD COLUMN event_time3 INTEGER DEFAULT 0;");
                }
                if (!columnNames.contains("event_location2")) {
                    sQLiteDatabase.execSQL("ALTER TABLE keep_groups ADD COLUMN event_location2 TEXT DEFAULT '';");
                }
                if (!columnNames.contains("event_location3")) {
                    sQLiteDatabase.execSQL("ALTER TABLE keep_groups ADD COLUMN event_location3 TEXT DEFAULT '';");
                }
                if (!columnNames.contains("event_expenses2")) {
                    sQLiteDatabase.execSQL("ALTER TABLE keep_groups ADD COLUMN event_expenses2 TEXT DEFAULT '';");
                }
                if (!columnNames.contains("event_expenses3")) {
                    sQLiteDatabase.execSQL("ALTER TABLE keep_groups ADD COLUMN event_expenses3 TEXT DEFAULT '';");
                }
                if (!columnNames.contains("event_max_member")) {
                    sQLiteDatabase.execSQL("ALTER TABLE keep_groups ADD COLUMN event_max_member INTEGER DEFAULT 0;");
                }
                if (!columnNames.contains("event_max_member2")) {
                    sQLiteDatabase.execSQL("ALTER TABLE keep_groups ADD COLUMN event_max_member2 INTEGER DEFAULT 0;");
                }
                if (!columnNames.contains("event_max_member3")) {
                    sQLiteDatabase.execSQL("ALTER TABLE keep_groups ADD COLUMN event_max_member3 INTEGER DEFAULT 0;");
                }
                if (!columnNames.contains("is_join_offmoim2")) {
                    sQLiteDatabase.execSQL("ALTER TABLE keep_groups ADD COLUMN is_join_offmoim2 TEXT DEFAULT 'N';");
                }
                if (!columnNames.contains("is_join_offmoim3")) {
                    sQLiteDatabase.execSQL("ALTER TABLE keep_groups ADD COLUMN is_join_offmoim3 TEXT DEFAULT 'N';");
                }
                if (!columnNames.contains("did_join_chat2")) {
                    sQLiteDatabase.execSQL("ALTER TABLE keep_groups ADD COLUMN did_join_chat2 TEXT DEFAULT 'Y';");
                }
                if (!columnNames.contains("did_join_chat3")) {
                    sQLiteDatabase.execSQL("ALTER TABLE keep_groups ADD COLUMN did_join_chat3 TEXT DEFAULT 'Y';");
                }
                if (!columnNames.contains("date_for_sort")) {
                    sQLiteDatabase.execSQL("ALTER TABLE keep_groups ADD COLUMN date_for_sort INTEGER DEFAULT 0;");
                }
                if (!columnNames.contains("has_new_article")) {
                    sQLiteDatabase.execSQL("ALTER TABLE keep_groups ADD COLUMN has_new_article TEXT DEFAULT 'N';");
                }
                if (!columnNames.contains("has_new_photo")) {
                    sQLiteDatabase.execSQL("ALTER TABLE keep_groups ADD COLUMN has_new_photo TEXT DEFAULT 'N';");
                }
                if (!columnNames.contains("has_new_event")) {
                    sQLiteDatabase.execSQL("ALTER TABLE keep_groups ADD COLUMN has_new_event TEXT DEFAULT 'N';");
                }
                if (!columnNames.contains("is_new")) {
                    sQLiteDatabase.execSQL("ALTER TABLE keep_groups ADD COLUMN is_new TEXT DEFAULT 'N';");
                }
                if (!columnNames.contains("point")) {
                    sQLiteDatabase.execSQL("ALTER TABLE keep_groups ADD COLUMN point INTEGER DEFAULT 0;");
                }
                if (!columnNames.contains("editor_point")) {
                    sQLiteDatabase.execSQL("ALTER TABLE keep_groups ADD COLUMN editor_point TEXT DEFAULT 'N';");
                }
                if (!columnNames.contains("last_sync_time")) {
                    sQLiteDatabase.execSQL("ALTER TABLE keep_groups ADD COLUMN last_sync_time INTEGER DEFAULT 0;");
                }
                if (!columnNames.contains("owner_id")) {
                    sQLiteDatabase.execSQL("ALTER TABLE keep_groups ADD COLUMN owner_id TEXT DEFAULT 'N';");
                }
                if (!columnNames.contains("owner_name")) {
                    sQLiteDatabase.execSQL("ALTER TABLE keep_groups ADD COLUMN owner_name TEXT;");
                }
                if (!columnNames.contains("item_level")) {
                    sQLiteDatabase.execSQL("ALTER TABLE keep_groups ADD COLUMN item_level TEXT;");
                }
                if (!columnNames.contains("last_sync_item_time")) {
                    sQLiteDatabase.execSQL("ALTER TABLE keep_groups ADD COLUMN last_sync_item_time INTEGER DEFAULT 0;");
                }
                if (!columnNames.contains("image_time")) {
                    sQLiteDatabase.execSQL("ALTER TABLE keep_groups ADD COLUMN image_time INTEGER DEFAULT 0;");
                }
                // Existing rows get -1, not 0, in this column, which matches the default in
                // createTable.
                if (!columnNames.contains("free_days")) {
                    sQLiteDatabase.execSQL("ALTER TABLE keep_groups ADD COLUMN free_days INTEGER DEFAULT -1;");
                }
                if (!columnNames.contains("did_first_invite")) {
                    sQLiteDatabase.execSQL("ALTER TABLE keep_groups ADD COLUMN did_first_invite TEXT DEFAULT 'N';");
                }
                if (!columnNames.contains("did_free_noti")) {
                    sQLiteDatabase.execSQL("ALTER TABLE keep_groups ADD COLUMN did_free_noti TEXT DEFAULT 'N';");
                }
                if (!columnNames.contains("earliest_event_time")) {
                    sQLiteDatabase.execSQL("ALTER TABLE keep_groups ADD COLUMN earliest_event_time INTEGER DEFAULT 0;");
                }
                if (!columnNames.contains("join_time")) {
                    sQLiteDatabase.execSQL("ALTER TABLE keep_groups ADD COLUMN join_time INTEGER DEFAULT 0;");
                }
                if (!columnNames.contains("has_together_group")) {
                    sQLiteDatabase.execSQL("ALTER TABLE keep_groups ADD COLUMN has_together_group TEXT DEFAULT 'N';");
                }
                if (!columnNames.contains("event_map_latlng")) {
                    sQLiteDatabase.execSQL("ALTER TABLE keep_groups ADD COLUMN event_map_latlng TEXT;");
                }
                if (!columnNames.contains("event_map_latlng2")) {
                    sQLiteDatabase.execSQL("ALTER TABLE keep_groups ADD COLUMN event_map_latlng2 TEXT;");
                }
                if (!columnNames.contains("event_map_latlng3")) {
                    sQLiteDatabase.execSQL("ALTER TABLE keep_groups ADD COLUMN event_map_latlng3 TEXT;");
                }
                // Unlike most numeric columns here, this one and my_grade_level default to 1. Rows
                // that already exist take that value when the column is added.
                if (!columnNames.contains("group_type")) {
                    sQLiteDatabase.execSQL("ALTER TABLE keep_groups ADD COLUMN group_type INTEGER DEFAULT 1;");
                }
                if (!columnNames.contains("local4_id")) {
                    sQLiteDatabase.execSQL("ALTER TABLE keep_groups ADD COLUMN local4_id TEXT DEFAULT 'N';");
                }
                if (!columnNames.contains("interest2_id")) {
                    sQLiteDatabase.execSQL("ALTER TABLE keep_groups ADD COLUMN interest2_id TEXT DEFAULT 'N';");
                }
                if (!columnNames.contains("interest2_id2")) {
                    sQLiteDatabase.execSQL("ALTER TABLE keep_groups ADD COLUMN interest2_id2 TEXT DEFAULT 'N';");
                }
                if (!columnNames.contains("my_grade_level")) {
                    sQLiteDatabase.execSQL("ALTER TABLE keep_groups ADD COLUMN my_grade_level INTEGER DEFAULT 1;");
                }
                if (!columnNames.contains("local3_id")) {
                    sQLiteDatabase.execSQL("ALTER TABLE keep_groups ADD COLUMN local3_id TEXT DEFAULT 'N';");
                }
                if (!columnNames.contains("neighbor_id")) {
                    sQLiteDatabase.execSQL("ALTER TABLE keep_groups ADD COLUMN neighbor_id TEXT DEFAULT 'N';");
                }
                if (!columnNames.contains("execution_time")) {
                    sQLiteDatabase.execSQL("ALTER TABLE keep_groups ADD COLUMN execution_time INTEGER DEFAULT 0;");
                }
                if (!columnNames.contains("katok_id")) {
                    sQLiteDatabase.execSQL("ALTER TABLE keep_groups ADD COLUMN katok_id TEXT;");
                }
                if (!columnNames.contains("insta_id")) {
                    sQLiteDatabase.execSQL("ALTER TABLE keep_groups ADD COLUMN insta_id TEXT;");
                }
                if (!columnNames.contains("youtube_link")) {
                    sQLiteDatabase.execSQL("ALTER TABLE keep_groups ADD COLUMN youtube_link TEXT;");
                }
                if (!columnNames.contains("event_name4")) {
                    sQLiteDatabase.execSQL("ALTER TABLE keep_groups ADD COLUMN event_name4 TEXT DEFAULT '';");
                }
                if (!columnNames.contains("event_date4")) {
                    sQLiteDatabase.execSQL("ALTER TABLE keep_groups ADD COLUMN event_date4 INTEGER DEFAULT 0;");
                }
                if (!columnNames.contains("event_time4")) {
                    sQLiteDatabase.execSQL("ALTER TABLE keep_groups ADD COLUMN event_time4 INTEGER DEFAULT 0;");
                }
                if (!columnNames.contains("event_location4")) {
                    sQLiteDatabase.execSQL("ALTER TABLE keep_groups ADD COLUMN event_location4 TEXT DEFAULT '';");
                }
                if (!columnNames.contains("event_expenses4")) {
                    sQLiteDatabase.execSQL("ALTER TABLE keep_groups ADD COLUMN event_expenses4 TEXT DEFAULT '';");
                }
                if (!columnNames.contains("event_max_member4")) {
                    sQLiteDatabase.execSQL("ALTER TABLE keep_groups ADD COLUMN event_max_member4 INTEGER DEFAULT 0;");
                }
                if (!columnNames.contains("event_map_latlng4")) {
                    sQLiteDatabase.execSQL("ALTER TABLE keep_groups ADD COLUMN event_map_latlng4 TEXT;");
                }
                if (!columnNames.contains("event_image_time")) {
                    sQLiteDatabase.execSQL("ALTER TABLE keep_groups ADD COLUMN event_image_time INTEGER DEFAULT 0;");
                }
                if (!columnNames.contains("event_image_time2")) {
                    sQLiteDatabase.execSQL("ALTER TABLE keep_groups ADD COLUMN event_image_time2 INTEGER DEFAULT 0;");
                }
                if (!columnNames.contains("event_image_time3")) {
                    sQLiteDatabase.execSQL("ALTER TABLE keep_groups ADD COLUMN event_image_time3 INTEGER DEFAULT 0;");
                }
                if (!columnNames.contains("event_image_time4")) {
                    sQLiteDatabase.execSQL("ALTER TABLE keep_groups ADD COLUMN event_image_time4 INTEGER DEFAULT 0;");
                }
                if (!columnNames.contains("is_join_offmoim4")) {
                    sQLiteDatabase.execSQL("ALTER TABLE keep_groups ADD COLUMN is_join_offmoim4 TEXT DEFAULT 'N';");
                }
                if (!columnNames.contains("did_join_chat4")) {
                    sQLiteDatabase.execSQL("ALTER TABLE keep_groups ADD COLUMN did_join_chat4 TEXT DEFAULT 'Y';");
                }
                if (!columnNames.contains("is_public_event")) {
                    sQLiteDatabase.execSQL("ALTER TABLE keep_groups ADD COLUMN is_public_event TEXT DEFAULT 'N';");
                }
                if (!columnNames.contains("is_public_event2")) {
                    sQLiteDatabase.execSQL("ALTER TABLE keep_groups ADD COLUMN is_public_event2 TEXT DEFAULT 'N';");
                }
                if (!columnNames.contains("is_public_event3")) {
                    sQLiteDatabase.execSQL("ALTER TABLE keep_groups ADD COLUMN is_public_event3 TEXT DEFAULT 'N';");
                }
                if (!columnNames.contains("is_public_event4")) {
                    sQLiteDatabase.execSQL("ALTER TABLE keep_groups ADD COLUMN is_public_event4 TEXT DEFAULT 'N';");
                }
                // This is the last column in both createTable and this list. A table missing only
                // this column therefore ends up with the same column order as a fresh one.
                if (!columnNames.contains("phone_visit_time")) {
                    sQLiteDatabase.execSQL("ALTER TABLE keep_groups ADD COLUMN phone_visit_time INTEGER DEFAULT 0;");
                }
                // This line runs only if every ALTER succeeded. An SQLException skips it, so
                // endTransaction rolls back the columns already added and the table stays as it
                // was. A later run checks the current columns again and retries.
                sQLiteDatabase.setTransactionSuccessful();
            } catch (SQLException e) {
                // Only SQLException is caught. Other exceptions reach the caller after the finally
                // block has ended the transaction.
                FCLog.exLog(e);
            } finally {
                if (sQLiteDatabase != null) {
                    // endTransaction commits if setTransactionSuccessful was reached and rolls
                    // back otherwise.
                    sQLiteDatabase.endTransaction();
                }
            }
        }
    }

    /**
     * Writes each group as a full row, all in one transaction. A group whose write fails is logged
     * and skipped, and the others are still committed. An empty list still opens the database and
     * commits an empty transaction.
     */
    public static void saveGroups(ArrayList<MoimGroup> arrayList) {
        try {
            SQLiteDatabase writableDatabase = getInstance().getWritableDatabase();
            writableDatabase.beginTransaction();
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                MoimGroup moimGroup = (MoimGroup) it.next();
                // A fresh ContentValues for each group means no column value carries over from the
                // previous group.
                ContentValues contentValues = new ContentValues();
                contentValues.clear();
                try {
                    moimGroup.writeToValues(contentValues);
                    // This is put after writeToValues, so it replaces any write_time that call
                    // set. loadGroups sorts on this column: groups saved with waitTime 300 and 100
                    // load in that order.
                    contentValues.put("write_time", Integer.valueOf(moimGroup.waitTime));
                    // 5 is SQLiteDatabase.CONFLICT_REPLACE. A row with the same group_id is
                    // deleted and the new one inserted, so any column writeToValues does not put
                    // returns to its table default instead of keeping the stored value. For
                    // example, is_push would return to 'Y'.
                    writableDatabase.insertWithOnConflict("keep_groups", null, contentValues, 5);
                } catch (Exception e) {
                    // Only this group is lost. The loop moves on and the transaction is still
                    // marked successful below.
                    FCLog.eLog("db exception = " + e.getMessage());
                }
            }
            // This check requires the transaction opened above to still be active before it is
            // marked successful.
            if (writableDatabase.inTransaction()) {
                writableDatabase.setTransactionSuccessful();
            }
            // The success flag is set, so this commits every row that was written without error.
            writableDatabase.endTransaction();
        } catch (Exception e2) {
            // This catches failures outside the per-group loop, such as getting the database or
            // beginning the transaction.
            FCLog.exLog(e2);
        }
    }

    /**
     * Changes only rows that already exist. A group with no stored row changes nothing and, unlike
     * in saveGroups, is not inserted. An empty list returns without opening the database.
     */
    public static void updateGroups(ArrayList<MoimGroup> arrayList) {
        try {
            if (!arrayList.isEmpty()) {
                SQLiteDatabase writableDatabase = getInstance().getWritableDatabase();
                writableDatabase.beginTransaction();
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    MoimGroup moimGroup = (MoimGroup) it.next();
                    ContentValues contentValues = new ContentValues();
                    contentValues.clear();
                    try {
                        // Unlike saveGroups, this does not stamp write_time. A group's position in
                        // loadGroups therefore stays the same unless writeToValues itself puts
                        // write_time.
                        moimGroup.writeToValues(contentValues);
                        // update writes only the columns present in the values and leaves the
                        // others as stored. Rows are matched on the group's groupId, and a match
                        // count of zero is not treated as an error.
                        writableDatabase.update("keep_groups", contentValues, "group_id = ?", new String[]{moimGroup.groupId});
                    } catch (Exception e) {
                        // The failed group is logged and skipped. The remaining groups are still
                        // updated and committed.
                        FCLog.eLog("db exception = " + e.getMessage());
                    }
                }
                // The transaction is marked successful even if some groups failed, so every
                // successful update in the batch is kept.
                if (writableDatabase.inTransaction()) {
                    writableDatabase.setTransactionSuccessful();
                }
                writableDatabase.endTransaction();
            }
        } catch (Exception e2) {
            FCLog.exLog(e2);
        }
    }

    /**
     * Removes rows by group_id in one transaction. An id with no row deletes nothing and raises no
     * error, and a repeated id is harmless because its second delete matches nothing. An empty
     * list returns without opening the database.
     */
    public static void deleteGroups(ArrayList<String> arrayList) {
        try {
            if (!arrayList.isEmpty()) {
                SQLiteDatabase writableDatabase = getInstance().getWritableDatabase();
                writableDatabase.beginTransaction();
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    String str = (String) it.next();
                    ContentValues contentValues = new ContentValues();
                    contentValues.clear();
                    try {
                        // The id is bound as a parameter, so its text is never parsed as SQL.
                        writableDatabase.delete("keep_groups", "group_id = ?", new String[]{str});
                    } catch (Exception e) {
                        FCLog.eLog("db exception = " + e.getMessage());
                    }
                }
                // The commit keeps every delete that succeeded, even if another id in the batch
                // failed.
                if (writableDatabase.inTransaction()) {
                    writableDatabase.setTransactionSuccessful();
                }
                writableDatabase.endTransaction();
            }
        } catch (Exception e2) {
            FCLog.exLog(e2);
        }
    }

    /**
     * Runs the caller's SQL, with strArr bound to its ? placeholders in order, and builds one
     * MoimGroup per result row through MoimGroup(cursor). The query must return rows in the shape
     * that constructor reads. The result is never null; a query with no rows gives an empty list.
     */
    public final ArrayList<MoimGroup> queryGroups(String str, String[] strArr, boolean z) {
        ArrayList<MoimGroup> arrayList = new ArrayList<>();
        Cursor cursor = null;
        try {
            // strArr may be null when the SQL has no placeholders, as in loadGroups.
            cursor = getReadableDatabase().rawQuery(str, strArr);
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    // Rows are added in cursor order, so the query's ORDER BY decides the order of
                    // the list.
                    arrayList.add(new MoimGroup(cursor));
                }
            }
            // This closes the cursor on the normal path. The finally block handles the paths where
            // an exception skipped this line.
            cursor.close();
        } catch (SQLiteException e) {
            // Only SQLiteException is caught here. Other exceptions go to the caller once the
            // finally block has closed the cursor.
            FCLog.exLog(e);
            // Groups already read before the failure are dropped, so the caller gets either every
            // row or none.
            arrayList = new ArrayList<>();
        } finally {
            // cursor is still null if rawQuery itself threw. The isClosed test avoids closing a
            // cursor twice after the normal path.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        // Returns the full list on success, or an empty list after a logged SQLiteException.
        return arrayList;
    }

    /**
     * Returns every stored group, highest write_time first. saveGroups sets write_time from
     * waitTime. Rows with equal write_time come back in no guaranteed order.
     */
    public static ArrayList<MoimGroup> loadGroups() {
        return getInstance().queryGroups("SELECT * FROM keep_groups ORDER BY write_time desc", null, false);
    }

    /**
     * The synchronized method and the inner block both lock the class object. At most one thread
     * runs the null check and creation at a time, and every caller gets the same helper.
     * AppContext.context is read only on the first call; later calls reuse the helper built then.
     */
    public static synchronized KeepGroupDbHelper getInstance() {
        KeepGroupDbHelper keepGroupDbHelper;
        synchronized (KeepGroupDbHelper.class) {
            if (instance == null) {
                // The last argument matches the keep_groups table name that every statement in
                // this file uses.
                instance = new KeepGroupDbHelper(AppContext.context, "sqliteKeepGroups.db", "DBKeepGroupsHelper", "keep_groups");
            }
            keepGroupDbHelper = instance;
        }
        return keepGroupDbHelper;
    }
}
