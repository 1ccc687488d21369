/*
 * Keeps a local SQLite table of group records, one row per group_id, and serves it back newest
 * viewed_time first in pages. updateViewed rewrites stored groups and deleteByIds removes them,
 * each inside a single transaction. getRecent, getRecentBefore and getRecentMembers pass fixed SQL
 * and bind arguments to queryGroups, which turns result rows into MoimGroup objects; paging works
 * by passing the viewed_time of the last row already shown. Everything reaches the database
 * through the lazily built shared instance, and createTable and onTableReady are the DbTableHelper
 * hooks that build the table and add columns missing from older layouts.
 */
package app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.util.ArrayList;

import app.core.AppContext;
import app.base.DbTableHelper;
import app.text.Utils;
import app.model.MoimGroup;
import app.text.StringFormatter;
import com.dralevel.somoim.helper.FCLog;

public final class ViewedGroupDb extends DbTableHelper {
    /**
     * Shared instance, created on the first getInstance call and used by every static method here.
     */
    public static ViewedGroupDb instance;

    /**
     * Passes file name, log name and table name through to DbTableHelper; getInstance supplies the
     * fixed values.
     */
    public ViewedGroupDb(Context context, String dbName, String logName, String tableName) {
        super(context, dbName, logName, tableName);
    }

    /**
     * Synchronized so concurrent first calls build only one instance; AppContext.context has to be
     * set before the first call.
     */
    public static synchronized ViewedGroupDb getInstance()
    {
        if (instance == null) instance = new ViewedGroupDb(AppContext.context, "sqliteViewedGroupTemp.db", "DBViewedGroupTempHelper", "viewed_group_temp");

        return instance;
    }

    /**
     * Overwrites stored columns for each group, matching rows by groupId. Only UPDATE is issued,
     * so a group with no row yet is not added and simply affects zero rows; the update count is
     * not checked. A row that throws is logged and skipped while the others still commit. A null
     * list throws on isEmpty, which the outer catch logs.
     */
    public static void updateViewed(ArrayList<MoimGroup> groupList)
    {
        try {
            // Checking for an empty list first avoids opening a writable database and a
            // transaction with nothing to write.
            if (!groupList.isEmpty())
            {
                ViewedGroupDb db_obj = ViewedGroupDb.getInstance();
                SQLiteDatabase db = db_obj.getWritableDatabase();
                db.beginTransaction();

                ContentValues args;

                for (MoimGroup group : groupList)
                {
                    args = new ContentValues();
                    args.clear();
                    try
                    {
                        group.writeToValues(args);
                        // groupId is bound to the ? placeholder, so its text is compared as a
                        // value and never parsed as SQL.
                        db.update("viewed_group_temp", args,
                                "group_id = ?",
                                new String[]{ group.groupId });
                    }
                    catch (Exception e)
                    {
                        FCLog.eLog("db exception = " + e.getMessage());
                    }
                }

                // Setting success before endTransaction commits every update made in the loop;
                // without it they would all roll back.
                if (db.inTransaction())
                    db.setTransactionSuccessful();
                db.endTransaction();
            }
        }
        catch (Exception e)
        {
            FCLog.exLog(e);
        }
    }

    /**
     * Removes the rows for the given group IDs in one transaction. An ID with no row deletes
     * nothing and raises no error; a delete that throws is logged and the loop moves on. An empty
     * list returns at once, and a null list is logged by the outer catch.
     */
    public static void deleteByIds(ArrayList<String> groupIdList)
    {
        try
        {
            if (!groupIdList.isEmpty())
            {
                ViewedGroupDb db_obj = ViewedGroupDb.getInstance();
                SQLiteDatabase db = db_obj.getWritableDatabase();
                db.beginTransaction();

                ContentValues args;

                for (String groupId : groupIdList)
                {
                    args = new ContentValues();
                    args.clear();
                    try
                    {
                        db.delete("viewed_group_temp", "group_id = ?", new String[]{groupId});
                    }
                    catch (Exception e)
                    {
                        FCLog.eLog("db exception = " + e.getMessage());
                    }
                }

                // Commits all the deletes together once the loop ends.
                if (db.inTransaction()) db.setTransactionSuccessful();
                db.endTransaction();
            }
        }
        catch (Exception e)
        {
            FCLog.exLog(e);
        }
    }

    /**
     * Returns up to limit groups, newest viewed_time first; the limit reaches SQLite as a bind
     * argument built with Utils.concat.
     */
    public static ArrayList getRecent(int limit) {
        return getInstance().queryGroups("SELECT * FROM viewed_group_temp ORDER BY viewed_time DESC LIMIT ?", new String[]{Utils.concat(limit, "")}, false);
    }

    /**
     * Pages through groups by viewed_time, 30 at a time. A lastTime of zero or below means the
     * first page and goes to getRecent(30); otherwise only rows with viewed_time strictly below
     * lastTime come back. Passing the last shown row's time, say 5000, returns the next 30 rows
     * with times under 5000 and not that row again.
     */
    public static ArrayList getRecentBefore(long lastTime) {
        if (lastTime <= 0) return getRecent(30);
        else return getInstance().queryGroups("SELECT * FROM viewed_group_temp WHERE viewed_time < ? ORDER BY viewed_time DESC LIMIT ?", new String[]{StringFormatter.format("", lastTime), "30"}, false);
    }

    /**
     * Same paging as getRecentBefore but only for groups whose group_member_count is at least 30,
     * five per page. With lastTime 5000, a 29-member group viewed at 4000 is skipped while a
     * 30-member group viewed at 4000 can be returned.
     */
    public static ArrayList getRecentMembers(long lastTime) {
        if (lastTime <= 0) return getInstance().queryGroups("SELECT * FROM viewed_group_temp WHERE group_member_count >= 30 ORDER BY viewed_time DESC LIMIT ?", new String[]{"5"}, false);
        else return getInstance().queryGroups("SELECT * FROM viewed_group_temp WHERE group_member_count >= 30 AND viewed_time < ? ORDER BY viewed_time DESC LIMIT ?", new String[]{StringFormatter.format("", lastTime), "5"}, false);
    }

    /**
     * Runs a SELECT on this table and builds one MoimGroup per row, in the order the query gives.
     * No rows gives an empty list. An SQLiteException is logged, the cursor closed and an empty
     * list returned, so the result is never null; exceptions of other types are not caught here
     * and reach the caller.
     */
    public final ArrayList queryGroups(String query, String[] args, boolean isRecent)
    {
        Cursor cursor = null;
        ArrayList groupList = new ArrayList();
        try
        {
            // args fills the ? placeholders of query in order, so its length has to match their
            // count.
            cursor = this.getReadableDatabase().rawQuery(query, args);
            if (cursor.getCount() > 0)
            {
                while (cursor.moveToNext())
                {
                    groupList.add( new MoimGroup(cursor) );
                }
            }

            cursor.close();
        }
        catch (SQLiteException e)
        {
            FCLog.exLog(e);
            if (cursor != null && !cursor.isClosed())
            {
                cursor.close();
            }
            groupList = new ArrayList<>();
        }

        return groupList;
    }

    /**
     * Creates the table with group_id as its only primary key, so each group has at most one row,
     * and with viewed_time, the column every query here orders by. Any failure, such as the table
     * already existing, is logged rather than thrown.
     */
    @Override
    public final void createTable(SQLiteDatabase db)
    {
        try
        {
            db.execSQL("CREATE TABLE viewed_group_temp(" +
                    " group_id TEXT NOT NULL PRIMARY KEY" +
                    ", interest1_id TEXT" +
                    ", local1_id TEXT" +
                    ", local2_id TEXT" +
                    ", age_line INTEGER DEFAULT 0" +
                    ", group_name TEXT" +
                    ", group_explain TEXT" +
                    ", group_member_max INTEGER DEFAULT 0" +
                    ", group_member_count INTEGER DEFAULT 0" +
                    ", group_time INTEGER DEFAULT 0" +
                    ", notice_time INTEGER DEFAULT 0" +
                    ", notice TEXT" +
                    ", admin_id TEXT" +
                    ", admin_name TEXT" +
                    ", last_chat_time INTEGER DEFAULT 0" +
                    ", privacy INTEGER DEFAULT 0" +
                    ", is_fold_notice TEXT DEFAULT 'N'" +
                    ", is_push TEXT DEFAULT 'Y'" +
                    ", event_name TEXT DEFAULT ''" +
                    ", event_date INTEGER DEFAULT 0" +
                    ", event_time INTEGER DEFAULT 0" +
                    ", event_location TEXT DEFAULT ''" +
                    ", event_expenses TEXT DEFAULT ''" +
                    ", version INTEGER DEFAULT 0" +
                    ", latest_article_id TEXT DEFAULT ''" +
                    ", latest_article_write_time INTEGER DEFAULT 0" +
                    ", latest_photo_id TEXT DEFAULT ''" +
                    ", latest_photo_write_time INTEGER DEFAULT 0" +
                    ", create_month TEXT DEFAULT 'null'" +
                    ", am_i_manager TEXT DEFAULT 'N'" +
                    ", am_i_member TEXT DEFAULT 'N'" +
                    ", is_join_offmoim TEXT DEFAULT 'N'" +
                    ", did_join_chat TEXT DEFAULT 'Y'" +
                    ", event_name2 TEXT DEFAULT ''" +
                    ", event_name3 TEXT DEFAULT ''" +
                    ", event_name4 TEXT DEFAULT ''" +
                    ", event_date2 INTEGER DEFAULT 0" +
                    ", event_date3 INTEGER DEFAULT 0" +
                    ", event_date4 INTEGER DEFAULT 0" +
                    ", event_time2 INTEGER DEFAULT 0" +
                    ", event_time3 INTEGER DEFAULT 0" +
                    ", event_time4 INTEGER DEFAULT 0" +
                    ", event_location2 TEXT DEFAULT ''" +
                    ", event_location3 TEXT DEFAULT ''" +
                    ", event_location4 TEXT DEFAULT ''" +
                    ", event_expenses2 TEXT DEFAULT ''" +
                    ", event_expenses3 TEXT DEFAULT ''" +
                    ", event_expenses4 TEXT DEFAULT ''" +
                    ", event_max_member INTEGER DEFAULT 0" +
                    ", event_max_member2 INTEGER DEFAULT 0" +
                    ", event_max_member3 INTEGER DEFAULT 0" +
                    ", event_max_member4 INTEGER DEFAULT 0" +
                    ", is_join_offmoim2 TEXT DEFAULT 'N'" +
                    ", is_join_offmoim3 TEXT DEFAULT 'N'" +
                    ", is_join_offmoim4 TEXT DEFAULT 'N'" +
                    ", did_join_chat2 TEXT DEFAULT 'Y'" +
                    ", did_join_chat3 TEXT DEFAULT 'Y'" +
                    ", did_join_chat4 TEXT DEFAULT 'Y'" +
                    ", date_for_sort INTEGER DEFAULT 0" +
                    ", has_new_article TEXT DEFAULT 'N'" +
                    ", has_new_photo TEXT DEFAULT 'N'" +
                    ", has_new_event TEXT DEFAULT 'N'" +
                    ", is_new TEXT DEFAULT 'N'" +
                    ", point INTEGER DEFAULT 0" +
                    ", editor_point TEXT DEFAULT 'N'" +
                    ", last_sync_time INTEGER DEFAULT 0" +
                    ", owner_id TEXT DEFAULT 'N'" +
                    ", owner_name TEXT" +
                    ", item_level TEXT" +
                    ", last_sync_item_time INTEGER DEFAULT 0" +
                    ", image_time INTEGER DEFAULT 0" +
                    ", free_days INTEGER DEFAULT -1" +
                    ", did_first_invite TEXT DEFAULT 'N'" +
                    ", did_free_noti TEXT DEFAULT 'N'" +
                    ", join_time INTEGER DEFAULT 0" +
                    ", earliest_event_time INTEGER DEFAULT 0" +
                    ", has_together_group TEXT DEFAULT 'N'" +
                    ", event_map_latlng TEXT" +
                    ", event_map_latlng2 TEXT" +
                    ", event_map_latlng3 TEXT" +
                    ", event_map_latlng4 TEXT" +
                    ", event_image_time INTEGER DEFAULT 0" +
                    ", event_image_time2 INTEGER DEFAULT 0" +
                    ", event_image_time3 INTEGER DEFAULT 0" +
                    ", event_image_time4 INTEGER DEFAULT 0" +
                    ", is_public_event TEXT DEFAULT 'N'" +
                    ", is_public_event2 TEXT DEFAULT 'N'" +
                    ", is_public_event3 TEXT DEFAULT 'N'" +
                    ", is_public_event4 TEXT DEFAULT 'N'" +
                    ", group_type INTEGER DEFAULT 1" +
                    ", local4_id TEXT DEFAULT 'N'" +
                    ", interest2_id TEXT DEFAULT 'N'" +
                    ", interest2_id2 TEXT DEFAULT 'N'" +
                    ", my_grade_level INTEGER DEFAULT 1" +
                    ", local3_id TEXT DEFAULT 'N'" +
                    ", neighbor_id TEXT DEFAULT 'N'" +
                    ", viewed_time INTEGER DEFAULT 0" +
                    ", execution_time INTEGER DEFAULT 0" +
                    ", katok_id TEXT" +
                    ", insta_id TEXT" +
                    ", youtube_link TEXT" +
                    ", phone_visit_time INTEGER DEFAULT 0" +
                    ");");
        }
        catch (Exception e)
        {
            FCLog.exLog(e);
        }
    }

    /**
     * Brings an older table up to the current layout by adding each listed column it lacks. All
     * ALTERs share one transaction: a SQLException skips setTransactionSuccessful, so
     * endTransaction rolls back every column added in this call. Since each ALTER is guarded by
     * the column list, running this again only adds what is still missing. If getColumnNames
     * returns null nothing is done.
     */
    @Override
    public final void onTableReady(SQLiteDatabase db)
    {
        ArrayList<String> columns = getColumnNames(db);

        if (columns != null)
        {
            try
            {
                db.beginTransaction();
                // Every check uses the column list read once before the transaction, so each
                // column is added at most once per call.
                if (!columns.contains("latest_photo_id"))
                {
                    db.execSQL("ALTER TABLE viewed_group_temp " + "ADD COLUMN latest_photo_id TEXT " + "DEFAULT '';");
                }
                if (!columns.contains("latest_photo_write_time"))
                {
                    db.execSQL("ALTER TABLE viewed_group_temp " + "ADD COLUMN latest_photo_write_time INTEGER " + "DEFAULT 0;");
                }
                if (!columns.contains("has_new_photo"))
                {
                    db.execSQL("ALTER TABLE viewed_group_temp " + "ADD COLUMN has_new_photo TEXT " + "DEFAULT 'N';");
                }
                if (!columns.contains("execution_time"))
                {
                    db.execSQL("ALTER TABLE viewed_group_temp " + "ADD COLUMN execution_time INTEGER " + "DEFAULT 0;");
                }

                // These three columns are added with no DEFAULT, so rows that already exist get
                // NULL in them.
                if (!columns.contains("katok_id"))
                {
                    db.execSQL("ALTER TABLE viewed_group_temp " + "ADD COLUMN katok_id TEXT;");
                }
                if (!columns.contains("insta_id"))
                {
                    db.execSQL("ALTER TABLE viewed_group_temp " + "ADD COLUMN insta_id TEXT;");
                }
                if (!columns.contains("youtube_link"))
                {
                    db.execSQL("ALTER TABLE viewed_group_temp " + "ADD COLUMN youtube_link TEXT;");
                }
                // The fourth-event columns that follow each get the same default as their
                // first-event counterpart in createTable, so upgraded and freshly created tables
                // agree.
                if (!columns.contains("event_name4"))
                {
                    db.execSQL("ALTER TABLE viewed_group_temp " + "ADD COLUMN event_name4 TEXT " + "DEFAULT '';");
                }
                if (!columns.contains("event_date4"))
                {
                    db.execSQL("ALTER TABLE viewed_group_temp " + "ADD COLUMN event_date4 INTEGER " + "DEFAULT 0;");
                }
                if (!columns.contains("event_time4"))
                {
                    db.execSQL("ALTER TABLE viewed_group_temp " + "ADD COLUMN event_time4 INTEGER " + "DEFAULT 0;");
                }
                if (!columns.contains("event_location4"))
                {
                    db.execSQL("ALTER TABLE viewed_group_temp " + "ADD COLUMN event_location4 TEXT " + "DEFAULT '';");
                }
                if (!columns.contains("event_expenses4"))
                {
                    db.execSQL("ALTER TABLE viewed_group_temp " + "ADD COLUMN event_expenses4 TEXT " + "DEFAULT '';");
                }
                if (!columns.contains("event_max_member4"))
                {
                    db.execSQL("ALTER TABLE viewed_group_temp " + "ADD COLUMN event_max_member4 INTEGER " + "DEFAULT 0;");
                }
                if (!columns.contains("event_map_latlng4"))
                {
                    db.execSQL("ALTER TABLE viewed_group_temp " + "ADD COLUMN event_map_latlng4 TEXT;");
                }
                if (!columns.contains("event_image_time"))
                {
                    db.execSQL("ALTER TABLE viewed_group_temp " + "ADD COLUMN event_image_time INTEGER " + "DEFAULT 0;");
                }
                if (!columns.contains("event_image_time2"))
                {
                    db.execSQL("ALTER TABLE viewed_group_temp " + "ADD COLUMN event_image_time2 INTEGER " + "DEFAULT 0;");
                }
                if (!columns.contains("event_image_time3"))
                {
                    db.execSQL("ALTER TABLE viewed_group_temp " + "ADD COLUMN event_image_time3 INTEGER " + "DEFAULT 0;");
                }
                if (!columns.contains("event_image_time4"))
                {
                    db.execSQL("ALTER TABLE viewed_group_temp " + "ADD COLUMN event_image_time4 INTEGER " + "DEFAULT 0;");
                }
                if (!columns.contains("is_join_offmoim4"))
                {
                    db.execSQL("ALTER TABLE viewed_group_temp " + "ADD COLUMN is_join_offmoim4 TEXT " + "DEFAULT 'N';");
                }
                if (!columns.contains("did_join_chat4"))
                {
                    db.execSQL("ALTER TABLE viewed_group_temp " + "ADD COLUMN did_join_chat4 TEXT " + "DEFAULT 'Y';");
                }
                if (!columns.contains("is_public_event"))
                {
                    db.execSQL("ALTER TABLE viewed_group_temp " + "ADD COLUMN is_public_event TEXT " + "DEFAULT 'N';");
                }
                if (!columns.contains("is_public_event2"))
                {
                    db.execSQL("ALTER TABLE viewed_group_temp " + "ADD COLUMN is_public_event2 TEXT " + "DEFAULT 'N';");
                }
                if (!columns.contains("is_public_event3"))
                {
                    db.execSQL("ALTER TABLE viewed_group_temp " + "ADD COLUMN is_public_event3 TEXT " + "DEFAULT 'N';");
                }
                if (!columns.contains("is_public_event4"))
                {
                    db.execSQL("ALTER TABLE viewed_group_temp " + "ADD COLUMN is_public_event4 TEXT " + "DEFAULT 'N';");
                }
                // phone_visit_time gets default 0 here, as in createTable.
                if (!columns.contains("phone_visit_time"))
                {
                    db.execSQL("ALTER TABLE viewed_group_temp " + "ADD COLUMN phone_visit_time INTEGER " + "DEFAULT 0;");
                }

                db.setTransactionSuccessful();
            }
            catch (SQLException e)
            {
                FCLog.exLog(e);
            }
            finally
            {
                if (db != null) db.endTransaction();
            }
        }
    }
}
