/*
 * Keeps a local SQLite copy of group records in its own database file, one row per group keyed by
 * group_id. One lazily built instance is shared by the static query methods, which each pass a SQL
 * string to selectAll and get back FCGroupInfo objects built from the cursor rows. createTable
 * lays down the full column set for a new file, while updateTable adds any column an older file
 * lacks, so a new column has to be written into both. Row updates, string selects and the schema
 * lookup are delegated to the FCSQLiteOpenHelper base.
 */
package com.dralevel.somoim.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.dralevel.somoim.FCApp;
import com.dralevel.somoim.abstraction.FCSQLiteOpenHelper;
import com.dralevel.somoim.data.FCGroupInfo;
import com.dralevel.somoim.data.FCMyInfo;
import com.dralevel.somoim.helper.FCLog;

import java.util.ArrayList;

public class DBGroupInfosHelper extends FCSQLiteOpenHelper {
    private static final String fileName = "sqliteGroupInfos.db";
    private static final String helperName = "DBGroupInfosHelper";
    /**
     * Holds the one instance built by getInstance; it stays null until the first call.
     */
    private static DBGroupInfosHelper sInstance;
    /**
     * Public so other code can name the table, but most query strings below spell out group_infos
     * literally, so renaming the table means changing those strings as well.
     */
    public static final String tableName = "group_infos";

    // constructor
    //-------------------------------------------------------------------------
    public static synchronized DBGroupInfosHelper getInstance() {
        // The method is synchronized, so two threads arriving together cannot both see null and
        // build two helpers over the same file; the context is read from FCApp.appContext at that
        // first call.
        if (sInstance == null) {
            sInstance = new DBGroupInfosHelper(FCApp.appContext);
        }
        return sInstance;
    }
    private DBGroupInfosHelper(Context context) {
        // The version passed to the base stays 1; new columns reach existing files through
        // updateTable's per-column existence checks.
        super(context, fileName, null, 1, helperName, tableName);
    }

    // override
    //-------------------------------------------------------------------------
    @Override
    public void createTable(SQLiteDatabase db) {
        // Any failure here is only logged, so the caller carries on without a table; later selects
        // then raise SQLiteException, which selectAll turns into null or an empty list.
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("CREATE TABLE " + tableName + "(");
            // group_id is the primary key, so a second row with the same id conflicts instead of
            // becoming a duplicate.
            sb.append(" group_id TEXT NOT NULL PRIMARY KEY,");
            sb.append(" interest1_id TEXT,");
            sb.append(" local1_id TEXT,");
            sb.append(" local2_id TEXT,");
            sb.append(" age_line INTEGER DEFAULT 0,");
            sb.append(" group_name TEXT,");
            sb.append(" group_explain TEXT,");
            sb.append(" group_member_max INTEGER DEFAULT 0,");
            sb.append(" group_member_count INTEGER DEFAULT 0,");
            sb.append(" group_time INTEGER DEFAULT 0,");
            sb.append(" notice_time INTEGER DEFAULT 0,");
            sb.append(" notice TEXT,");
            sb.append(" admin_id TEXT,");
            sb.append(" admin_name TEXT,");
            sb.append(" last_chat_time INTEGER DEFAULT 0,");
            sb.append(" privacy INTEGER DEFAULT 0,");
            sb.append(" is_fold_notice TEXT DEFAULT 'N',");

            sb.append(" is_push TEXT DEFAULT 'Y',");
            sb.append(" event_name TEXT DEFAULT '',");
            sb.append(" event_date INTEGER DEFAULT 0,");
            sb.append(" event_time INTEGER DEFAULT 0,");
            sb.append(" event_location TEXT DEFAULT '',");
            sb.append(" event_expenses TEXT DEFAULT '',");
            sb.append(" version INTEGER DEFAULT 0,");
            sb.append(" latest_article_id TEXT DEFAULT '',");
            sb.append(" latest_article_write_time INTEGER DEFAULT 0,");
            // The default is the text 'null', not SQL NULL, so an IS NULL test does not match rows
            // that took this default.
            sb.append(" create_month TEXT DEFAULT 'null',");
            sb.append(" am_i_manager TEXT DEFAULT 'N',");
            sb.append(" am_i_member TEXT DEFAULT 'N',");
            sb.append(" is_join_offmoim TEXT DEFAULT 'N',");
            sb.append(" did_join_chat TEXT DEFAULT 'Y',");
            sb.append(" event_name2 TEXT DEFAULT '',");
            sb.append(" event_name3 TEXT DEFAULT '',");
            sb.append(" event_date2 INTEGER DEFAULT 0,");
            sb.append(" event_date3 INTEGER DEFAULT 0,");
            sb.append(" event_time2 INTEGER DEFAULT 0,");
            sb.append(" event_time3 INTEGER DEFAULT 0,");
            sb.append(" event_location2 TEXT DEFAULT '',");
            sb.append(" event_location3 TEXT DEFAULT '',");
            sb.append(" event_expenses2 TEXT DEFAULT '',");
            sb.append(" event_expenses3 TEXT DEFAULT '',");
            sb.append(" event_max_member INTEGER DEFAULT 0,");
            sb.append(" event_max_member2 INTEGER DEFAULT 0,");
            sb.append(" event_max_member3 INTEGER DEFAULT 0,");
            sb.append(" is_join_offmoim2 TEXT DEFAULT 'N',");
            sb.append(" is_join_offmoim3 TEXT DEFAULT 'N',");
            sb.append(" did_join_chat2 TEXT DEFAULT 'Y',");
            sb.append(" did_join_chat3 TEXT DEFAULT 'Y',");
            sb.append(" date_for_sort INTEGER DEFAULT 0,");
            sb.append(" has_new_article TEXT DEFAULT 'N',");
            sb.append(" has_new_event TEXT DEFAULT 'N',");
            sb.append(" is_new TEXT DEFAULT 'N',");
            sb.append(" point INTEGER DEFAULT 0,");
            sb.append(" editor_point TEXT DEFAULT 'N',");
            sb.append(" last_sync_time INTEGER DEFAULT 0,");
            // owner_id defaults to the text 'N', and getAllGroupsForCreateFeed and
            // getTogetherGroupEnabled both drop rows whose owner_id is 'N', so a row never given
            // an owner is excluded from them.
            sb.append(" owner_id TEXT DEFAULT 'N',");
            sb.append(" owner_name TEXT,");
            sb.append(" item_level TEXT,");
            sb.append(" last_sync_item_time INTEGER DEFAULT 0,");
            sb.append(" image_time INTEGER DEFAULT 0,");
            // free_days is the only column defaulting to -1; every other numeric column defaults
            // to 0 or 1.
            sb.append(" free_days INTEGER DEFAULT -1,");
            sb.append(" did_first_invite TEXT DEFAULT 'N',");
            sb.append(" did_free_noti TEXT DEFAULT 'N',");
            sb.append(" join_time INTEGER DEFAULT 0,");
            sb.append(" earliest_event_time INTEGER DEFAULT 0,");

            sb.append(" has_together_group TEXT DEFAULT 'N',");
            sb.append(" event_map_latlng TEXT,");
            sb.append(" event_map_latlng2 TEXT,");
            sb.append(" event_map_latlng3 TEXT,");
            // Rows inserted without a group_type take 1, the value getAllInterestGroups selects,
            // and so they count as interest groups.
            sb.append(" group_type INTEGER DEFAULT 1,");
            sb.append(" local4_id TEXT DEFAULT 'N',");
            sb.append(" interest2_id TEXT DEFAULT 'N',");
            sb.append(" interest2_id2 TEXT DEFAULT 'N',");
            sb.append(" my_grade_level INTEGER DEFAULT 1,");

            sb.append(" local3_id TEXT DEFAULT 'N',");
            sb.append(" neighbor_id TEXT DEFAULT 'N',");
            // The last column has no trailing comma; adding a column means putting a comma here,
            // appending the new line, and adding a matching guarded ALTER in updateTable with the
            // same default.
            sb.append(" execution_time INTEGER DEFAULT 0");
            sb.append(");");

            String r = sb.toString();
            db.execSQL(r);
        }
        catch (Exception e) {
            FCLog.exLog(e);
        }
    }
    @Override
    public void updateTable(SQLiteDatabase db) {
        // The column-name list from the base's getSchema drives every check below; when it is null
        // the whole upgrade is skipped and no transaction is opened.
        ArrayList<String> schemaList = getSchema(db);
        if (schemaList == null)
            return;
        try {
            // All ALTERs share one transaction: if any throws SQLException,
            // setTransactionSuccessful is never reached and endTransaction rolls back every column
            // added so far, leaving the file as it was.
            db.beginTransaction();

            // This local shadows the field with the same value. Columns group_id through
            // is_fold_notice and create_month have no line below, so this method relies on them
            // already being present.
            String tableName = DBGroupInfosHelper.tableName;
            // Each line adds its column only when the name is missing, so an up-to-date file gets
            // no changes and rerunning is harmless; defaults match createTable so upgraded rows
            // read like fresh ones. Example: a file whose columns stop at join_time gets only
            // has_together_group through execution_time added.
            if (schemaList.contains("event_name") == false) {db.execSQL("ALTER TABLE " + tableName + " ADD COLUMN event_name TEXT DEFAULT '';");}
            if (schemaList.contains("event_date") == false) {db.execSQL("ALTER TABLE " + tableName + " ADD COLUMN event_date INTEGER DEFAULT 0;");}
            if (schemaList.contains("event_time") == false) {db.execSQL("ALTER TABLE " + tableName + " ADD COLUMN event_time INTEGER DEFAULT 0;");}
            if (schemaList.contains("event_location") == false) {db.execSQL("ALTER TABLE " + tableName + " ADD COLUMN event_location TEXT DEFAULT '';");}
            if (schemaList.contains("event_expenses") == false) {db.execSQL("ALTER TABLE " + tableName + " ADD COLUMN event_expenses TEXT DEFAULT '';");}
            if (schemaList.contains("version") == false) {db.execSQL("ALTER TABLE " + tableName + " ADD COLUMN version INTEGER DEFAULT 0;");}
            if (schemaList.contains("latest_article_id") == false) {db.execSQL("ALTER TABLE " + tableName + " ADD COLUMN latest_article_id TEXT DEFAULT '';");}
            if (schemaList.contains("latest_article_write_time") == false) {db.execSQL("ALTER TABLE " + tableName + " ADD COLUMN latest_article_write_time INTEGER DEFAULT 0;");}
            if (schemaList.contains("am_i_manager") == false) {db.execSQL("ALTER TABLE " + tableName + " ADD COLUMN am_i_manager TEXT DEFAULT 'N';");}
            if (schemaList.contains("am_i_member") == false) {db.execSQL("ALTER TABLE " + tableName + " ADD COLUMN am_i_member TEXT DEFAULT 'N';");}
            if (schemaList.contains("is_join_offmoim") == false) {db.execSQL("ALTER TABLE " + tableName + " ADD COLUMN is_join_offmoim TEXT DEFAULT 'N';");}
            if (schemaList.contains("did_join_chat") == false) {db.execSQL("ALTER TABLE " + tableName + " ADD COLUMN did_join_chat TEXT DEFAULT 'Y';");}
            if (schemaList.contains("event_name2") == false) {db.execSQL("ALTER TABLE " + tableName + " ADD COLUMN event_name2 TEXT DEFAULT '';");}
            if (schemaList.contains("event_name3") == false) {db.execSQL("ALTER TABLE " + tableName + " ADD COLUMN event_name3 TEXT DEFAULT '';");}
            if (schemaList.contains("event_date2") == false) {db.execSQL("ALTER TABLE " + tableName + " ADD COLUMN event_date2 INTEGER DEFAULT 0;");}
            if (schemaList.contains("event_date3") == false) {db.execSQL("ALTER TABLE " + tableName + " ADD COLUMN event_date3 INTEGER DEFAULT 0;");}
            if (schemaList.contains("event_time2") == false) {db.execSQL("ALTER TABLE " + tableName + " ADD COLUMN event_time2 INTEGER DEFAULT 0;");}
            if (schemaList.contains("event_time3") == false) {db.execSQL("ALTER TABLE " + tableName + " ADD COLUMN event_time3 INTEGER DEFAULT 0;");}
            if (schemaList.contains("event_location2") == false) {db.execSQL("ALTER TABLE " + tableName + " ADD COLUMN event_location2 TEXT DEFAULT '';");}
            if (schemaList.contains("event_location3") == false) {db.execSQL("ALTER TABLE " + tableName + " ADD COLUMN event_location3 TEXT DEFAULT '';");}
            if (schemaList.contains("event_expenses2") == false) {db.execSQL("ALTER TABLE " + tableName + " ADD COLUMN event_expenses2 TEXT DEFAULT '';");}
            if (schemaList.contains("event_expenses3") == false) {db.execSQL("ALTER TABLE " + tableName + " ADD COLUMN event_expenses3 TEXT DEFAULT '';");}
            if (schemaList.contains("event_max_member") == false) {db.execSQL("ALTER TABLE " + tableName + " ADD COLUMN event_max_member INTEGER DEFAULT 0;");}
            if (schemaList.contains("event_max_member2") == false) {db.execSQL("ALTER TABLE " + tableName + " ADD COLUMN event_max_member2 INTEGER DEFAULT 0;");}
            if (schemaList.contains("event_max_member3") == false) {db.execSQL("ALTER TABLE " + tableName + " ADD COLUMN event_max_member3 INTEGER DEFAULT 0;");}
            if (schemaList.contains("is_join_offmoim2") == false) {db.execSQL("ALTER TABLE " + tableName + " ADD COLUMN is_join_offmoim2 TEXT DEFAULT 'N';");}
            if (schemaList.contains("is_join_offmoim3") == false) {db.execSQL("ALTER TABLE " + tableName + " ADD COLUMN is_join_offmoim3 TEXT DEFAULT 'N';");}
            if (schemaList.contains("did_join_chat2") == false) {db.execSQL("ALTER TABLE " + tableName + " ADD COLUMN did_join_chat2 TEXT DEFAULT 'Y';");}
            if (schemaList.contains("did_join_chat3") == false) {db.execSQL("ALTER TABLE " + tableName + " ADD COLUMN did_join_chat3 TEXT DEFAULT 'Y';");}
            if (schemaList.contains("date_for_sort") == false) {db.execSQL("ALTER TABLE " + tableName + " ADD COLUMN date_for_sort INTEGER DEFAULT 0;");}
            if (schemaList.contains("has_new_article") == false) {db.execSQL("ALTER TABLE " + tableName + " ADD COLUMN has_new_article TEXT DEFAULT 'N';");}
            if (schemaList.contains("has_new_event") == false) {db.execSQL("ALTER TABLE " + tableName + " ADD COLUMN has_new_event TEXT DEFAULT 'N';");}
            if (schemaList.contains("is_new") == false) {db.execSQL("ALTER TABLE " + tableName + " ADD COLUMN is_new TEXT DEFAULT 'N';");}
            if (schemaList.contains("point") == false) {db.execSQL("ALTER TABLE " + tableName + " ADD COLUMN point INTEGER DEFAULT 0;");}
            if (schemaList.contains("editor_point") == false) {db.execSQL("ALTER TABLE " + tableName + " ADD COLUMN editor_point TEXT DEFAULT 'N';");}
            if (schemaList.contains("last_sync_time") == false) {db.execSQL("ALTER TABLE " + tableName + " ADD COLUMN last_sync_time INTEGER DEFAULT 0;");}
            if (schemaList.contains("owner_id") == false) {db.execSQL("ALTER TABLE " + tableName + " ADD COLUMN owner_id TEXT DEFAULT 'N';");}
            if (schemaList.contains("owner_name") == false) {db.execSQL("ALTER TABLE " + tableName + " ADD COLUMN owner_name TEXT;");}
            if (schemaList.contains("item_level") == false) {db.execSQL("ALTER TABLE " + tableName + " ADD COLUMN item_level TEXT;");}
            if (schemaList.contains("last_sync_item_time") == false) {db.execSQL("ALTER TABLE " + tableName + " ADD COLUMN last_sync_item_time INTEGER DEFAULT 0;");}
            if (schemaList.contains("image_time") == false) {db.execSQL("ALTER TABLE " + tableName + " ADD COLUMN image_time INTEGER DEFAULT 0;");}
            if (schemaList.contains("free_days") == false) {db.execSQL("ALTER TABLE " + tableName + " ADD COLUMN free_days INTEGER DEFAULT -1;");}
            if (schemaList.contains("did_first_invite") == false) {db.execSQL("ALTER TABLE " + tableName + " ADD COLUMN did_first_invite TEXT DEFAULT 'N';");}
            if (schemaList.contains("did_free_noti") == false) {db.execSQL("ALTER TABLE " + tableName + " ADD COLUMN did_free_noti TEXT DEFAULT 'N';");}
            if (schemaList.contains("earliest_event_time") == false) {db.execSQL("ALTER TABLE " + tableName + " ADD COLUMN earliest_event_time INTEGER DEFAULT 0;");}
            if (schemaList.contains("join_time") == false) {db.execSQL("ALTER TABLE " + tableName + " ADD COLUMN join_time INTEGER DEFAULT 0;");}

            if (schemaList.contains("has_together_group") == false) {db.execSQL("ALTER TABLE " + tableName + " ADD COLUMN has_together_group TEXT DEFAULT 'N';");}
            if (schemaList.contains("event_map_latlng") == false) { db.execSQL("ALTER TABLE " + tableName + " ADD COLUMN event_map_latlng TEXT;"); }
            if (schemaList.contains("event_map_latlng2") == false) { db.execSQL("ALTER TABLE " + tableName + " ADD COLUMN event_map_latlng2 TEXT;"); }
            if (schemaList.contains("event_map_latlng3") == false) { db.execSQL("ALTER TABLE " + tableName + " ADD COLUMN event_map_latlng3 TEXT;"); }
            if (schemaList.contains("group_type") == false) { db.execSQL("ALTER TABLE " + tableName + " ADD COLUMN group_type INTEGER DEFAULT 1;"); }
            if (schemaList.contains("local4_id") == false) { db.execSQL("ALTER TABLE " + tableName + " ADD COLUMN local4_id TEXT DEFAULT 'N';"); }
            if (schemaList.contains("interest2_id") == false) { db.execSQL("ALTER TABLE " + tableName + " ADD COLUMN interest2_id TEXT DEFAULT 'N';"); }
            if (schemaList.contains("interest2_id2") == false) { db.execSQL("ALTER TABLE " + tableName + " ADD COLUMN interest2_id2 TEXT DEFAULT 'N';"); }
            if (schemaList.contains("my_grade_level") == false) { db.execSQL("ALTER TABLE " + tableName + " ADD COLUMN my_grade_level INTEGER DEFAULT 1;"); }

            if (schemaList.contains("local3_id") == false) { db.execSQL("ALTER TABLE " + tableName + " ADD COLUMN local3_id TEXT DEFAULT 'N';"); }
            if (schemaList.contains("neighbor_id") == false) { db.execSQL("ALTER TABLE " + tableName + " ADD COLUMN neighbor_id TEXT DEFAULT 'N';"); }
            if (schemaList.contains("execution_time") == false) { db.execSQL("ALTER TABLE " + tableName + " ADD COLUMN execution_time INTEGER DEFAULT 0;"); }

            db.setTransactionSuccessful(); // TRANSACTION SUCCESSFUL
        } catch (SQLException e) {
            FCLog.exLog(e);
        } finally {
            if (db != null)
                db.endTransaction(); // END TRANSACTION
        }
    }

    // default select
    //-------------------------------------------------------------------------
    public ArrayList<FCGroupInfo> selectAll(String stmt, String [] params, boolean useDefault) {
        // Runs stmt with params bound to its ? placeholders and turns each cursor row into an
        // FCGroupInfo, in query order. A query matching no rows returns an empty list whatever
        // useDefault is.
        ArrayList<FCGroupInfo> groupList = new ArrayList<FCGroupInfo>();
        Cursor cur = null;
        try {
            SQLiteDatabase db = getReadableDatabase();
            cur = db.rawQuery(stmt, params);
            // With zero rows the loop is skipped and the empty list is returned after the cursor
            // closes.
            if(cur.getCount() > 0){
                while (cur.moveToNext()) {
                    FCGroupInfo group = new FCGroupInfo(cur);
                    groupList.add(group);
                }
            }
            cur.close();
            return groupList;
        }
        catch (SQLiteException e) {
            FCLog.exLog(e);
            if(null != cur && !cur.isClosed()){
                cur.close();
            }
            // useDefault chooses the error result: true gives null, false gives an empty list, so
            // callers passing true must check for null before iterating.
            return useDefault == true ? null : new ArrayList<FCGroupInfo>();
        }
    }
    /**
     * Builds a WHERE fragment from the groups' ids for callers to splice into SQL. Example: ids a
     * and b'c give group_id IN('a','b''c'). A null or empty list returns null, so callers have to
     * check before concatenating.
     */
    public static String getGroupIdClause(ArrayList<FCGroupInfo> ml) {
        if (ml != null && ml.size() > 0) {
            String idClause = "";
            for (FCGroupInfo m : ml) {
                if (idClause.length() > 0) {
                    idClause += ",";
                }
                // single quotes are doubled so the id stays inside the SQL literal
                idClause += "'" + String.valueOf(m.groupId).replace("'", "''") + "'";
            }
            return "group_id IN(" + idClause + ")";
        }
        return null;
    }

    // select depend on selectAll()
    //-------------------------------------------------------------------------
    public static ArrayList<FCGroupInfo> getAllGroups() {
        // This form passes useDefault true, so a failed query yields null rather than an empty
        // list.
        return getAllGroups(true);
    }
    public static ArrayList<FCGroupInfo> getAllGroups(boolean useDefault) {
        return getInstance().selectAll("SELECT * FROM group_infos", null, useDefault);
    }
    public static ArrayList<FCGroupInfo> getAllGroupsForFeed() {
        // Rows with group_type 3 are left out; a NULL group_type also fails the != comparison in
        // SQL and is left out too. Errors give an empty list.
        return getInstance().selectAll("SELECT * FROM group_infos" + " WHERE group_type != 3", null, false);
    }
    public static ArrayList<FCGroupInfo> getAllGroupsForCreateFeed() {
        // Adds the owner filter to the feed filter; a NULL owner_id fails != 'N' as well, so only
        // rows with an owner_id other than 'N' remain.
        return getInstance().selectAll("SELECT * FROM group_infos" + " WHERE group_type != 3 AND owner_id != 'N'", null, false);
    }

    public static FCGroupInfo getGroupInfo(String groupId) {
        // A null id returns null without querying. With useDefault true a query error also ends as
        // null, the same as no match; the primary key allows at most one row, so index 0 is the
        // only possible match.
        if(groupId == null) return null;
        ArrayList<FCGroupInfo> list = getInstance().selectAll("SELECT * FROM group_infos WHERE group_id = ?", new String[]{groupId}, true);
        return (list != null && !list.isEmpty()) ? list.get(0) : null;
    }

    public static ArrayList<String> getAllGroupIds() {
        // The base's selectStrings may return null; it is replaced by an empty list so callers can
        // always iterate.
        ArrayList<String> list = getInstance().selectStrings("SELECT group_id FROM group_infos", null);
        return list == null ? new ArrayList<String>() : list;
    }
    public static ArrayList<FCGroupInfo> getRedisGroups() {
        // Only group_id and group_time are selected, so the cursor given to each FCGroupInfo holds
        // just those two columns. With useDefault true an error returns null.
        return getInstance().selectAll("SELECT group_id, group_time FROM " + tableName, null, true);
    }
    public static ArrayList<FCGroupInfo> getTogetherGroupEnabled(String groupId) {
        // Returns groups other than groupId whose owner_id is neither empty, 'N' nor NULL, where
        // the admin is the current user from FCMyInfo.myFcid() or am_i_manager is 'Y', and
        // group_type is 0 or 1. The parentheses keep each OR inside its group; without them an OR
        // branch would skip the other filters. Parameters bind in order: groupId to group_id, then
        // the user id to admin_id.
        return getInstance().selectAll("SELECT * FROM group_infos" +
                                       " WHERE owner_id != ''" +
                                       " AND owner_id != 'N'" +
                                       " AND group_id != ?" +
                                       " AND (admin_id = ?" +
                                       " OR am_i_manager = 'Y')" +
                                       " AND (group_type = 0" + " OR group_type = 1)",
                                new String[] { groupId, FCMyInfo.myFcid() }, false);
    }

    // 소모임 또는 취미그룹
    //-------------------------------------------------------------------------
    public static ArrayList<FCGroupInfo> getAllInterestGroups() {
        // Because group_type defaults to 1, rows saved without a type also appear here.
        return getInstance().selectAll("SELECT * FROM group_infos" + " WHERE group_type = 1", null, false);
    }

    // 레슨 그룹
    //-------------------------------------------------------------------------
    public static ArrayList<FCGroupInfo> getAllLessonGroups() {
        // Lesson groups are those with group_type 2; errors give an empty list.
        return getInstance().selectAll("SELECT * FROM group_infos" + " WHERE group_type = 2", null, false);
    }


    // test case
    //-------------------------------------------------------------------------
    public static void makeTestCase() {
        // Does nothing outside debug mode. Sets has_new_event and has_new_article to 'Y' on one
        // fixed group id through the base's updateRow.
        if (FCApp.debugMode == false)
            return;
        FCLog.tLog("START");

        ContentValues values = new ContentValues();
        values.put("has_new_event", "Y");
        values.put("has_new_article", "Y");
        getInstance().updateRow(values, "group_id = ?", new String[]{"f3fea9ea-4a63-11e2-bb67-1231500062dd1"});
    }
}
