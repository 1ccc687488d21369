/*
 * Keeps a list of recommended groups in one SQLite table, rows of which become MoimGroup objects
 * and are read in ascending sorting_num order. The static select methods all go through the lazily
 * created singleton from getInstance and hand their SQL to queryList, which walks the cursor and
 * turns each row into a MoimGroup. createTable builds the full schema in one statement.
 * onTableReady adds, in a single transaction, any of a fixed set of columns that an existing table
 * lacks. Errors are logged through SomoimHelper and swallowed rather than thrown, so callers see
 * an empty list or an unchanged table.
 */
package app.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.util.ArrayList;

import app.text.Utils;
import app.core.AppContext;
import app.base.DbTableHelper;
import app.model.MoimGroup;
import app.util.SomoimHelper;
import app.text.StringFormatter;

/**
 * Final subclass of DbTableHelper that supplies this table's schema and its column upgrades
 * through the two overridden hooks, and is normally reached only through getInstance.
 */
public final class RcmdGroupTempHelper extends DbTableHelper {
    /**
     * Stays null until the first getInstance call creates the helper. Because it is public and not
     * final, code that reads it directly instead of calling getInstance can still see null.
     */
    public static RcmdGroupTempHelper instance;

    /**
     * Returns at most limit rows with the lowest sorting_num values. The limit is bound as text
     * rather than concatenated into the SQL, so the statement text stays the same for every limit.
     */
    public static ArrayList<MoimGroup> selectLimit(int limit) {
        return getInstance().queryList("SELECT * FROM rcmd_group_temp ORDER BY sorting_num LIMIT ?", new String[]{Utils.concatIntString(limit, "")}, false);
    }

    /**
     * Pages through the table by key rather than by offset. The caller passes the largest
     * sorting_num it already holds, and each call returns up to 50 rows. For example, 0 or -3
     * falls back to selectLimit(50) and returns the first page, while 120 returns rows with
     * sorting_num 121 and up. Because the comparison is strict, rows whose sorting_num equals the
     * passed value are not returned again.
     */
    public static ArrayList<MoimGroup> selectAfterSortingNum(long sortingNum) {
        if (sortingNum <= 0) {
            return selectLimit(50);
        } else {
            // The long is bound as text; SQLite applies the column's INTEGER affinity to the bound
            // value, so the comparison is numeric, not a string comparison.
            return getInstance().queryList("SELECT * FROM rcmd_group_temp WHERE sorting_num > ? ORDER BY sorting_num LIMIT ?", new String[]{StringFormatter.concatLong("", sortingNum), "50"}, false);
        }
    }

    /**
     * Has no LIMIT, so it loads every row of the table into memory at once.
     */
    public static ArrayList<MoimGroup> selectAll() {
        return getInstance().queryList("SELECT * FROM rcmd_group_temp ORDER BY sorting_num", null, false);
    }

    /**
     * Runs any SELECT against this helper's readable database and builds one MoimGroup per row
     * from the cursor's current position. Only SQLiteException is caught. A failed query and an
     * empty table both give an empty list, so callers cannot tell the two apart. The
     * isNewTransaction argument is not read in this body.
     */
    public final ArrayList<MoimGroup> queryList(String query, String[] args, boolean isNewTransaction) {
        Cursor cursor = null;

        ArrayList<MoimGroup> rcmdGroupTempList = new ArrayList<>();

        try {
            cursor = getReadableDatabase().rawQuery(query, args);

            // moveToNext already returns false on an empty cursor, so the count check changes
            // nothing about which rows are added.
            if (cursor.getCount() > 0)
                while (cursor.moveToNext())
                    rcmdGroupTempList.add(new MoimGroup(cursor));

            // The cursor is closed here on the success path, before the list is returned.
            cursor.close();
            return rcmdGroupTempList;

        } catch (SQLiteException e) {
            SomoimHelper.logException(e);
            // The null check covers a rawQuery that threw before any cursor existed; isClosed
            // avoids closing twice if the failure came after the close above.
            if (cursor != null && !cursor.isClosed()) cursor.close();
        }

        // Only reached after a caught SQLiteException, and each such failure gets a fresh empty
        // list.
        return new ArrayList<>();
    }

    /**
     * synchronized makes concurrent first calls create a single helper. Every static select takes
     * this lock briefly on each call, even after the instance exists.
     */
    public static synchronized RcmdGroupTempHelper getInstance() {
        if (instance == null)
            instance = new RcmdGroupTempHelper(AppContext.context, "sqliteRcmdGroupTemp.db", "DBRcmdGroupTempHelper", "rcmd_group_temp");
        return instance;

    }

    public RcmdGroupTempHelper(Context context,
                                   String dbName, String logName, String tableName) {
        super(context, dbName, logName, tableName);
    }

    @Override
    public final void createTable(SQLiteDatabase db) {
        try {
            StringBuilder s = new StringBuilder();

            s.append("CREATE TABLE ").append("rcmd_group_temp").append("( ");

            /* key column */
            s.append("group_id").append(" TEXT NOT NULL PRIMARY KEY, ");
            // _id is UNIQUE but nullable; SQLite allows many NULLs under a UNIQUE constraint, so
            // uniqueness is enforced only among rows that carry a value.
            s.append("_id").append(" INTEGER UNIQUE, ");

            /* value columns */
            s.append("rcmd_type").append(" INTEGER DEFAULT 0, ");
            s.append("interest1_id").append(" TEXT, ");
            s.append("local1_id").append(" TEXT, ");
            s.append("local2_id").append(" TEXT, ");

            s.append("age_line").append(" INTEGER DEFAULT 0, ");

            s.append("group_name").append(" TEXT, ");
            s.append("group_explain").append(" TEXT, ");
            s.append("group_member_max").append(" INTEGER DEFAULT 0, ");
            s.append("group_member_count").append(" INTEGER DEFAULT 0, ");
            s.append("group_time").append(" INTEGER DEFAULT 0, ");

            s.append("notice_time").append(" INTEGER DEFAULT 0, ");
            s.append("notice").append(" TEXT, ");
            s.append("admin_id").append(" TEXT, ");
            s.append("admin_name").append(" TEXT, ");
            s.append("last_chat_time").append(" INTEGER DEFAULT 0, ");
            s.append("privacy").append(" INTEGER DEFAULT 0, ");
            s.append("is_fold_notice").append(" TEXT DEFAULT 'N', ");
            s.append("is_push").append(" TEXT DEFAULT 'Y', ");
            s.append("event_name").append(" TEXT DEFAULT '', ");
            s.append("event_date").append(" INTEGER DEFAULT 0, ");
            s.append("event_time").append(" INTEGER DEFAULT 0, ");
            s.append("event_location").append(" TEXT DEFAULT '', ");
            s.append("event_expenses").append(" TEXT DEFAULT '', ");
            s.append("version").append(" INTEGER DEFAULT 0, ");
            s.append("latest_article_id").append(" TEXT DEFAULT '', ");
            s.append("latest_article_write_time").append(" INTEGER DEFAULT 0, ");
            s.append("latest_photo_id").append(" TEXT DEFAULT '', ");
            s.append("latest_photo_write_time").append(" INTEGER DEFAULT 0, ");
            // The default here is the four-letter text 'null', not SQL NULL, so a row inserted
            // without create_month reads back as that string.
            s.append("create_month").append(" TEXT DEFAULT 'null', ");
            s.append("am_i_manager").append(" TEXT DEFAULT 'N', ");
            s.append("am_i_member").append(" TEXT DEFAULT 'N', ");
            s.append("is_join_offmoim").append(" TEXT DEFAULT 'N', ");
            s.append("did_join_chat").append(" TEXT DEFAULT 'Y', ");
            s.append("event_name2").append(" TEXT DEFAULT '', ");
            s.append("event_name3").append(" TEXT DEFAULT '', ");
            s.append("event_name4").append(" TEXT DEFAULT '', ");
            s.append("event_date2").append(" INTEGER DEFAULT 0, ");
            s.append("event_date3").append(" INTEGER DEFAULT 0, ");
            s.append("event_date4").append(" INTEGER DEFAULT 0, ");
            s.append("event_time2").append(" INTEGER DEFAULT 0, ");
            s.append("event_time3").append(" INTEGER DEFAULT 0, ");
            s.append("event_time4").append(" INTEGER DEFAULT 0, ");
            s.append("event_location2").append(" TEXT DEFAULT '', ");
            s.append("event_location3").append(" TEXT DEFAULT '', ");
            s.append("event_location4").append(" TEXT DEFAULT '', ");
            s.append("event_expenses2").append(" TEXT DEFAULT '', ");
            s.append("event_expenses3").append(" TEXT DEFAULT '', ");
            s.append("event_expenses4").append(" TEXT DEFAULT '', ");
            s.append("event_max_member").append(" INTEGER DEFAULT 0, ");
            s.append("event_max_member2").append(" INTEGER DEFAULT 0, ");
            s.append("event_max_member3").append(" INTEGER DEFAULT 0, ");
            s.append("event_max_member4").append(" INTEGER DEFAULT 0, ");
            s.append("is_join_offmoim2").append(" TEXT DEFAULT 'N', ");
            s.append("is_join_offmoim3").append(" TEXT DEFAULT 'N', ");
            s.append("is_join_offmoim4").append(" TEXT DEFAULT 'N', ");
            s.append("did_join_chat2").append(" TEXT DEFAULT 'Y', ");
            s.append("did_join_chat3").append(" TEXT DEFAULT 'Y', ");
            s.append("did_join_chat4").append(" TEXT DEFAULT 'Y', ");
            s.append("date_for_sort").append(" INTEGER DEFAULT 0, ");
            s.append("has_new_article").append(" TEXT DEFAULT 'N', ");
            s.append("has_new_photo").append(" TEXT DEFAULT 'N', ");
            s.append("has_new_event").append(" TEXT DEFAULT 'N', ");
            s.append("is_new").append(" TEXT DEFAULT 'N', ");
            s.append("point").append(" INTEGER DEFAULT 0, ");
            s.append("editor_point").append(" TEXT DEFAULT 'N', ");
            s.append("last_sync_time").append(" INTEGER DEFAULT 0, ");
            s.append("owner_id").append(" TEXT DEFAULT 'N', ");
            s.append("owner_name").append(" TEXT, ");
            s.append("item_level").append(" TEXT, ");
            s.append("last_sync_item_time").append(" INTEGER DEFAULT 0, ");
            s.append("image_time").append(" INTEGER DEFAULT 0, ");
            // free_days defaults to -1, unlike the other counters here, which default to 0.
            s.append("free_days").append(" INTEGER DEFAULT -1, ");
            s.append("did_first_invite").append(" TEXT DEFAULT 'N', ");
            s.append("did_free_noti").append(" TEXT DEFAULT 'N', ");
            s.append("join_time").append(" INTEGER DEFAULT 0, ");
            s.append("earliest_event_time").append(" INTEGER DEFAULT 0, ");
            s.append("has_together_group").append(" TEXT DEFAULT 'N', ");

            // Every select in this class orders by this column, and selectAfterSortingNum pages on
            // it. Rows inserted without a value get 0, so they appear only in the first page from
            // selectLimit and are skipped by any call with a positive sortingNum.
            s.append("sorting_num").append(" INTEGER DEFAULT 0, ");
            s.append("event_map_latlng").append(" TEXT, ");
            s.append("event_map_latlng2").append(" TEXT, ");
            s.append("event_map_latlng3").append(" TEXT, ");
            s.append("event_map_latlng4").append(" TEXT, ");

            s.append("event_image_time").append(" INTEGER DEFAULT 0, ");
            s.append("event_image_time2").append(" INTEGER DEFAULT 0, ");
            s.append("event_image_time3").append(" INTEGER DEFAULT 0, ");
            s.append("event_image_time4").append(" INTEGER DEFAULT 0, ");

            s.append("is_public_event").append(" TEXT DEFAULT 'N', ");
            s.append("is_public_event2").append(" TEXT DEFAULT 'N', ");
            s.append("is_public_event3").append(" TEXT DEFAULT 'N', ");
            s.append("is_public_event4").append(" TEXT DEFAULT 'N', ");

            s.append("group_type").append(" INTEGER DEFAULT 1, ");

            s.append("local4_id").append(" TEXT DEFAULT 'N', ");
            s.append("interest2_id").append(" TEXT DEFAULT 'N', ");
            s.append("interest2_id2").append(" TEXT DEFAULT 'N', ");
            s.append("my_grade_level").append(" INTEGER DEFAULT 1, ");
            s.append("local3_id").append(" TEXT DEFAULT 'N', ");
            s.append("neighbor_id").append(" TEXT DEFAULT 'N', ");

            s.append("execution_time").append(" INTEGER DEFAULT 0, ");
            s.append("katok_id").append(" TEXT, ");
            s.append("insta_id").append(" TEXT, ");
            s.append("youtube_link").append(" TEXT, ");

            // The last column has no trailing comma because the closing parenthesis follows. A new
            // column appended after it needs a comma added here.
            s.append("phone_visit_time").append(" INTEGER DEFAULT 0");

            s.append(");");
            db.execSQL(s.toString());

        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    // Adds the columns that tables created by older versions are missing.
    @Override
    public final void onTableReady(SQLiteDatabase db) {
        // If the column list comes back null, the method returns before opening a transaction, and
        // no columns are added.
        ArrayList<String> columns = getColumnNames(db);
        if (columns == null) return;

        try {
            // All ALTER statements share one transaction. If any of them throws SQLException,
            // setTransactionSuccessful is skipped and endTransaction rolls back every column added
            // in this pass. Each check then runs again the next time this method is called.
            db.beginTransaction();

            // Each check is skipped when the column already exists, so running this method again
            // changes nothing. ADD COLUMN fills existing rows with the column's default, and those
            // defaults match createTable, so old rows read the same as rows inserted into a
            // freshly created table. Columns of createTable not named in these checks are never
            // added to an existing table.
            if (!columns.contains("latest_photo_id")) {
                db.execSQL("ALTER TABLE rcmd_group_temp ADD COLUMN latest_photo_id TEXT DEFAULT '';");
            }
            if (!columns.contains("latest_photo_write_time")) {
                db.execSQL("ALTER TABLE rcmd_group_temp ADD COLUMN latest_photo_write_time INTEGER DEFAULT 0;");
            }
            if (!columns.contains("has_new_photo")) {
                db.execSQL("ALTER TABLE rcmd_group_temp ADD COLUMN has_new_photo TEXT DEFAULT 'N';");
            }
            if (!columns.contains("has_together_group")) {
                db.execSQL("ALTER TABLE rcmd_group_temp ADD COLUMN has_together_group TEXT DEFAULT 'N';");
            }
            if (!columns.contains("event_map_latlng")) {
                db.execSQL("ALTER TABLE rcmd_group_temp ADD COLUMN event_map_latlng TEXT;");
            }
            if (!columns.contains("event_map_latlng2")) {
                db.execSQL("ALTER TABLE rcmd_group_temp ADD COLUMN event_map_latlng2 TEXT;");
            }
            if (!columns.contains("event_map_latlng3")) {
                db.execSQL("ALTER TABLE rcmd_group_temp ADD COLUMN event_map_latlng3 TEXT;");
            }
            if (!columns.contains("group_type")) {
                db.execSQL("ALTER TABLE rcmd_group_temp ADD COLUMN group_type INTEGER DEFAULT 1;");
            }
            if (!columns.contains("local4_id")) {
                db.execSQL("ALTER TABLE rcmd_group_temp ADD COLUMN local4_id TEXT DEFAULT 'N';");
            }
            if (!columns.contains("interest2_id")) {
                db.execSQL("ALTER TABLE rcmd_group_temp ADD COLUMN interest2_id TEXT DEFAULT 'N';");
            }
            if (!columns.contains("interest2_id2")) {
                db.execSQL("ALTER TABLE rcmd_group_temp ADD COLUMN interest2_id2 TEXT DEFAULT 'N';");
            }
            if (!columns.contains("my_grade_level")) {
                db.execSQL("ALTER TABLE rcmd_group_temp ADD COLUMN my_grade_level INTEGER DEFAULT 1;");
            }
            if (!columns.contains("local3_id")) {
                db.execSQL("ALTER TABLE rcmd_group_temp ADD COLUMN local3_id TEXT DEFAULT 'N';");
            }
            if (!columns.contains("neighbor_id")) {
                db.execSQL("ALTER TABLE rcmd_group_temp ADD COLUMN neighbor_id TEXT DEFAULT 'N';");
            }
            if (!columns.contains("execution_time")) {
                db.execSQL("ALTER TABLE rcmd_group_temp ADD COLUMN execution_time INTEGER DEFAULT 0;");
            }
            if (!columns.contains("katok_id")) {
                db.execSQL("ALTER TABLE rcmd_group_temp ADD COLUMN katok_id TEXT;");
            }
            if (!columns.contains("insta_id")) {
                db.execSQL("ALTER TABLE rcmd_group_temp ADD COLUMN insta_id TEXT;");
            }
            if (!columns.contains("youtube_link")) {
                db.execSQL("ALTER TABLE rcmd_group_temp ADD COLUMN youtube_link TEXT;");
            }
            if (!columns.contains("event_name4")) {
                db.execSQL("ALTER TABLE rcmd_group_temp ADD COLUMN event_name4 TEXT DEFAULT '';");
            }
            if (!columns.contains("event_date4")) {
                db.execSQL("ALTER TABLE rcmd_group_temp ADD COLUMN event_date4 INTEGER DEFAULT 0;");
            }
            if (!columns.contains("event_time4")) {
                db.execSQL("ALTER TABLE rcmd_group_temp ADD COLUMN event_time4 INTEGER DEFAULT 0;");
            }
            if (!columns.contains("event_location4")) {
                db.execSQL("ALTER TABLE rcmd_group_temp ADD COLUMN event_location4 TEXT DEFAULT '';");
            }
            if (!columns.contains("event_expenses4")) {
                db.execSQL("ALTER TABLE rcmd_group_temp ADD COLUMN event_expenses4 TEXT DEFAULT '';");
            }
            if (!columns.contains("event_max_member4")) {
                db.execSQL("ALTER TABLE rcmd_group_temp ADD COLUMN event_max_member4 INTEGER DEFAULT 0;");
            }
            if (!columns.contains("event_map_latlng4")) {
                db.execSQL("ALTER TABLE rcmd_group_temp ADD COLUMN event_map_latlng4 TEXT;");
            }
            if (!columns.contains("event_image_time")) {
                db.execSQL("ALTER TABLE rcmd_group_temp ADD COLUMN event_image_time INTEGER DEFAULT 0;");
            }
            if (!columns.contains("event_image_time2")) {
                db.execSQL("ALTER TABLE rcmd_group_temp ADD COLUMN event_image_time2 INTEGER DEFAULT 0;");
            }
            if (!columns.contains("event_image_time3")) {
                db.execSQL("ALTER TABLE rcmd_group_temp ADD COLUMN event_image_time3 INTEGER DEFAULT 0;");
            }
            if (!columns.contains("event_image_time4")) {
                db.execSQL("ALTER TABLE rcmd_group_temp ADD COLUMN event_image_time4 INTEGER DEFAULT 0;");
            }
            if (!columns.contains("is_join_offmoim4")) {
                db.execSQL("ALTER TABLE rcmd_group_temp ADD COLUMN is_join_offmoim4 TEXT DEFAULT 'N';");
            }
            if (!columns.contains("did_join_chat4")) {
                db.execSQL("ALTER TABLE rcmd_group_temp ADD COLUMN did_join_chat4 TEXT DEFAULT 'Y';");
            }
            if (!columns.contains("is_public_event")) {
                db.execSQL("ALTER TABLE rcmd_group_temp ADD COLUMN is_public_event TEXT DEFAULT 'N';");
            }
            if (!columns.contains("is_public_event2")) {
                db.execSQL("ALTER TABLE rcmd_group_temp ADD COLUMN is_public_event2 TEXT DEFAULT 'N';");
            }
            if (!columns.contains("is_public_event3")) {
                db.execSQL("ALTER TABLE rcmd_group_temp ADD COLUMN is_public_event3 TEXT DEFAULT 'N';");
            }
            if (!columns.contains("is_public_event4")) {
                db.execSQL("ALTER TABLE rcmd_group_temp ADD COLUMN is_public_event4 TEXT DEFAULT 'N';");
            }
            if (!columns.contains("phone_visit_time")) {
                db.execSQL("ALTER TABLE rcmd_group_temp ADD COLUMN phone_visit_time INTEGER DEFAULT 0;");
            }
            // Marking the transaction successful only after the last ALTER means a partial set of
            // new columns is never committed.
            db.setTransactionSuccessful();

        } catch (SQLException e){
            SomoimHelper.logException(e);
        }
        finally {
            // endTransaction sits in finally, so the transaction opened above is closed whether
            // the ALTERs commit or are rolled back.
            if (db != null)
                db.endTransaction();
        }
    }
}
