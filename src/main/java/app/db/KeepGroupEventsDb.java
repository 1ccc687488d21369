/*
 * Keeps a local SQLite table of group records, one row per group and earliest event time, and
 * derives a list of events from it. insertAll2 writes groups with replace-on-conflict,
 * loadAllGroups reads them back newest write_time first, and getEvents turns those rows into the
 * event matching each group's earliest event time. refreshIdMap collects those events' IDs into
 * idMap. All static methods go through the lazily built shared instance, and createTable and
 * onTableReady are the DbTableHelper hooks that build the table and add columns missing from older
 * layouts.
 */
package app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import app.core.AppContext;
import app.base.DbTableHelper;
import app.model.ChatIdMap;
import app.model.Event;
import app.model.IdMapBase;
import app.model.MoimGroup;
import com.dralevel.somoim.helper.FCLog;

public final class KeepGroupEventsDb extends DbTableHelper
{
    /**
     * Shared instance, created on the first getInstance call; every static method in this class
     * reaches the database through it.
     */
    public static KeepGroupEventsDb instance;

    /**
     * Event IDs from getEvents, rebuilt by refreshIdMap and null until that method first runs;
     * every value stored is an empty string, so only the keys carry data.
     */
    public ChatIdMap idMap;

    /**
     * Passes the database file name, log name and table name through to DbTableHelper; getInstance
     * supplies the fixed values the rest of this class relies on.
     */
    public KeepGroupEventsDb(Context context, String dbName, String logName, String tableName)
    {
        super(context, dbName, logName, tableName);
    }

    /**
     * Synchronized so two threads calling at once can't each build an instance; it uses
     * AppContext.context, which has to be set before the first call.
     */
    public static synchronized KeepGroupEventsDb getInstance()
    {
        if (instance == null) instance = new KeepGroupEventsDb(AppContext.context, "sqliteKeepGroupEvents.db", "DBKeepGroupEventsHelper", "keep_group_events");

        return instance;
    }

    /**
     * Writes every group in one transaction. Because the primary key is (group_id,
     * earliest_event_time), a group whose earliest event time is unchanged replaces its old row,
     * while a different earliest time adds a second row for the same group. A row that throws is
     * logged and skipped and the others still commit; a failure outside the loop, including a null
     * list, is logged and not thrown.
     */
    public static void insertAll2(ArrayList<MoimGroup> groupList)
    {
        try {
            KeepGroupEventsDb db_obj = KeepGroupEventsDb.getInstance();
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
                    // write_time is filled from the group's waitTime; loadAllGroups orders rows by
                    // this column, newest first.
                    args.put("write_time", group.waitTime);
                    db.insertWithOnConflict("keep_group_events", null, args, SQLiteDatabase.CONFLICT_REPLACE);
                }
                catch (Exception e)
                {
                    FCLog.eLog("db exception = " + e.getMessage());
                }
            }

            // Marking success before endTransaction is what commits the inserts; ending without it
            // would roll them all back.
            if (db.inTransaction())
                db.setTransactionSuccessful();
            db.endTransaction();

        } catch (Exception ex)
        {
            FCLog.exLog(ex);
        }
    }

    /**
     * Returns a raw list of Event objects. For each cached group, refreshEvents rebuilds its
     * eventList and only events whose date key equals earliestEventTime are kept, so one group can
     * give none, one, or several events. Order follows loadAllGroups, newest write_time first.
     * Example: eventDate 7 and eventTime 1230 give 7 * 10000 + 1230 = 71230, kept only if
     * earliestEventTime is 71230.
     */
    public static ArrayList getEvents()
    {
        ArrayList<MoimGroup> group_list = loadAllGroups();
        ArrayList<Event> event_list = new ArrayList<>();

        for (MoimGroup group : group_list)
        {
            group.refreshEvents();

            // A group whose eventList is null or empty after the refresh adds nothing.
            if (group.eventList != null && !group.eventList.isEmpty())
            {
                // eventDate is widened to long before multiplying by 10000, so a large value such
                // as 300000 gives 3000000000 instead of overflowing int.
                for (Event each_event : group.eventList)
                {
                    // keep only the event whose date/time key equals the group's earliest event time
                    if (group.earliestEventTime == (((long) each_event.eventDate * 10000) + each_event.eventTime))
                        event_list.add(each_event);
                }
            }

        }

        return event_list;
    }

    /**
     * Reads every cached row into a MoimGroup, newest write_time first. An empty table gives an
     * empty list, and an SQLiteException is logged and also gives an empty list, so the method
     * never returns null. The finally block closes the cursor whenever the close after the loop
     * was skipped.
     */
    public static ArrayList loadAllGroups()
    {
        SQLiteOpenHelper helper = getInstance();
        Cursor cursor = null;
        ArrayList groupList = new ArrayList();
        try
        {
            cursor = helper.getReadableDatabase().rawQuery("SELECT * FROM keep_group_events ORDER BY write_time desc", null);
            if (cursor.getCount() > 0)
            {
                while (cursor.moveToNext())
                {
                    groupList.add(new MoimGroup(cursor));
                }
            }

            cursor.close();
        }
        catch (SQLiteException e)
        {
            FCLog.exLog(e);
            groupList = new ArrayList<>();
        }
        finally
        {
            if (cursor != null && !cursor.isClosed())
            {
                cursor.close();
            }
        }

        return groupList;
    }

    /**
     * Synchronized so concurrent refreshes don't interleave. The new map is filled completely in a
     * local variable and only then assigned, so idMap is swapped for a finished map rather than
     * cleared and refilled in place.
     */
    public final synchronized void refreshIdMap()
    {
        ArrayList<Event> event_list = getEvents();

        int maxItems = IdMapBase.MAX_ITEMS;
        ChatIdMap new_map = new ChatIdMap();

        for (Event event : event_list)
        {
            new_map.put(event.eventId, "");
        }

        this.idMap = new_map;
    }

    /**
     * Creates the table with the composite key (group_id, earliest_event_time), which is what
     * makes insertAll2's replace work per group and earliest time. Any failure, such as the table
     * already existing, is logged rather than thrown.
     */
    @Override
    public final void createTable(SQLiteDatabase db)
    {
        try
        {
            db.execSQL("CREATE TABLE keep_group_events(" +
                    " group_id TEXT NOT NULL" +
                    ", interest1_id TEXT" +
                    ", write_time INTEGER DEFAULT 0" +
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
                    ", execution_time INTEGER DEFAULT 0" +
                    ", katok_id TEXT" +
                    ", insta_id TEXT" +
                    ", youtube_link TEXT" +
                    ", phone_visit_time INTEGER DEFAULT 0" +
                    "," +
                    " PRIMARY KEY (group_id, earliest_event_time)" +
                    ");");
        }
        catch (Exception e)
        {
            FCLog.exLog(e);
        }
    }

    /**
     * Adds any of the four event_image_time columns an older table lacks, each with default 0 so
     * existing rows read as 0. All ALTERs share one transaction: a SQLException skips
     * setTransactionSuccessful, so endTransaction rolls back every column added in this call. If
     * getColumnNames returns null nothing is changed.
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
                if (!columns.contains("event_image_time"))
                {
                    db.execSQL("ALTER TABLE keep_group_events " + "ADD COLUMN event_image_time INTEGER " + "DEFAULT 0;");
                }
                if (!columns.contains("event_image_time2"))
                {
                    db.execSQL("ALTER TABLE keep_group_events " + "ADD COLUMN event_image_time2 INTEGER " + "DEFAULT 0;");
                }
                if (!columns.contains("event_image_time3"))
                {
                    db.execSQL("ALTER TABLE keep_group_events " + "ADD COLUMN event_image_time3 INTEGER " + "DEFAULT 0;");
                }
                if (!columns.contains("event_image_time4"))
                {
                    db.execSQL("ALTER TABLE keep_group_events " + "ADD COLUMN event_image_time4 INTEGER " + "DEFAULT 0;");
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
