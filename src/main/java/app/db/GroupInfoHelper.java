/*
 * Keeps a local SQLite table of group records, one row per group_id, and turns its rows into
 * MoimGroup objects. A single shared instance, built on the first getInstance call, supplies the
 * database. createTable lays down the full schema, and onTableReady adds any column an older table
 * lacks, using the same type and default as the schema. The static readers run raw SELECTs through
 * queryGroups or the inherited queryStrings, and setJoinOffmoim writes one flag through the
 * inherited updateRows. The two IN-clause builders only produce SQL text for callers to put in
 * their own queries.
 */
package app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import app.base.DbTableHelper;
import app.core.AppContext;
import app.model.MoimGroup;
import app.util.AppHelper;

import java.util.ArrayList;

public final class GroupInfoHelper extends DbTableHelper {
  /**
   * Holds the shared instance once getInstance has run; because the field is public, anything that
   * assigns it directly changes what every later getInstance call returns.
   */
  public static GroupInfoHelper instance;

  /**
   * Every SQL statement in this class names group_infos literally, so a tableName other than the
   * one getInstance passes would not be the table those statements read or alter.
   */
  public GroupInfoHelper(Context context, String dbName, String TAG, String
      tableName) {
    super(context, dbName, TAG, tableName);
  }

  /**
   * Synchronized so that two threads calling at once cannot both see null and build two helpers;
   * AppContext.context is read only on the first call, so it must already be set by then.
   */
  public static synchronized GroupInfoHelper getInstance() {
    if (instance == null) {
      instance = new GroupInfoHelper(
          AppContext.context, "sqliteGroupInfos.db", "DBGroupInfosHelper", "group_infos"
      );
    }

    return instance;
  }

  /**
   * Every exception is logged and swallowed, so a failed create gives the caller no signal, and
   * later queries then run against a missing table.
   */
  @Override
  public final void createTable(SQLiteDatabase db) {
    try {
      // The unsuffixed event columns form slot 1 and the columns ending in 2 to 4 form slots 2 to
      // 4, which is the same numbering setJoinOffmoim takes as its index.
      String sql = "CREATE TABLE group_infos("
          + " group_id TEXT NOT NULL PRIMARY KEY,"
          + " interest1_id TEXT,"
          + " local1_id TEXT,"
          + " local2_id TEXT,"
          + " age_line INTEGER DEFAULT 0,"
          + " group_name TEXT,"
          + " group_explain TEXT,"
          + " group_member_max INTEGER DEFAULT 0,"
          + " group_member_count INTEGER DEFAULT 0,"
          + " group_time INTEGER DEFAULT 0,"
          + " notice_time INTEGER DEFAULT 0,"
          + " notice TEXT,"
          + " admin_id TEXT,"
          + " admin_name TEXT,"
          + " last_chat_time INTEGER DEFAULT 0,"
          + " privacy INTEGER DEFAULT 0,"
          + " is_fold_notice TEXT DEFAULT 'N',"
          + " is_push TEXT DEFAULT 'Y',"

          + " event_name TEXT DEFAULT '',"
          + " event_date INTEGER DEFAULT 0,"
          + " event_time INTEGER DEFAULT 0,"
          + " event_location TEXT DEFAULT '',"
          + " event_expenses TEXT DEFAULT '',"

          + " version INTEGER DEFAULT 0,"
          + " latest_article_id TEXT DEFAULT '',"
          + " latest_article_write_time INTEGER DEFAULT 0,"
          + " latest_photo_id TEXT DEFAULT '',"
          + " latest_photo_write_time INTEGER DEFAULT 0,"

          + " create_month TEXT DEFAULT 'null',"
          + " am_i_manager TEXT DEFAULT 'N'," // 동아리 멤버들 관리 가능 여부.
          + " am_i_member TEXT DEFAULT 'N'," // 내가 가입한 동아리인지 여부.

          + " is_join_offmoim TEXT DEFAULT 'N'," // 번개 참여 하는 동아리인지 여부.
          + " did_join_chat TEXT DEFAULT 'Y'," // 채팅방 참여여부.

          + " event_name2 TEXT DEFAULT '',"
          + " event_name3 TEXT DEFAULT '',"
          + " event_name4 TEXT DEFAULT '',"

          + " event_date2 INTEGER DEFAULT 0,"
          + " event_date3 INTEGER DEFAULT 0,"
          + " event_date4 INTEGER DEFAULT 0,"

          + " event_time2 INTEGER DEFAULT 0,"
          + " event_time3 INTEGER DEFAULT 0,"
          + " event_time4 INTEGER DEFAULT 0,"

          + " event_location2 TEXT DEFAULT '',"
          + " event_location3 TEXT DEFAULT '',"
          + " event_location4 TEXT DEFAULT '',"

          + " event_expenses2 TEXT DEFAULT '',"
          + " event_expenses3 TEXT DEFAULT '',"
          + " event_expenses4 TEXT DEFAULT '',"

          + " event_max_member INTEGER DEFAULT 0,"
          + " event_max_member2 INTEGER DEFAULT 0,"
          + " event_max_member3 INTEGER DEFAULT 0,"
          + " event_max_member4 INTEGER DEFAULT 0,"

          + " is_join_offmoim2 TEXT DEFAULT 'N',"
          + " is_join_offmoim3 TEXT DEFAULT 'N',"
          + " is_join_offmoim4 TEXT DEFAULT 'N',"

          + " did_join_chat2 TEXT DEFAULT 'Y',"
          + " did_join_chat3 TEXT DEFAULT 'Y',"
          + " did_join_chat4 TEXT DEFAULT 'Y',"

          + " date_for_sort INTEGER DEFAULT 0,"
          + " has_new_article TEXT DEFAULT 'N'," // 새로운 글이 있는 경우.
          + " has_new_photo TEXT DEFAULT 'N'," // 새로운 사진이 있는 경우.
          + " has_new_event TEXT DEFAULT 'N'," // 새로운 이벤트가 있는 경우.
          + " is_new TEXT DEFAULT 'N',"

          + " point INTEGER DEFAULT 0," // 동아리 포인트.
          + " editor_point TEXT DEFAULT 'N'"
          + ", last_sync_time INTEGER DEFAULT 0"
          + ", owner_id TEXT DEFAULT 'N'"
          + ", owner_name TEXT"

          + ", item_level TEXT"
          + ", last_sync_item_time INTEGER DEFAULT 0"

          + ", image_time INTEGER DEFAULT 0"
          + ", free_days INTEGER DEFAULT -1"
          + ", did_first_invite TEXT DEFAULT 'N'"
          + ", did_free_noti TEXT DEFAULT 'N'"
          + ", join_time INTEGER DEFAULT 0"
          + ", earliest_event_time INTEGER DEFAULT 0"
          + ", has_together_group TEXT DEFAULT 'N'"
          + ", event_map_latlng TEXT"
          + ", event_map_latlng2 TEXT"
          + ", event_map_latlng3 TEXT"
          + ", event_map_latlng4 TEXT"
          + ", event_image_time INTEGER DEFAULT 0"
          + ", event_image_time2 INTEGER DEFAULT 0"
          + ", event_image_time3 INTEGER DEFAULT 0"
          + ", event_image_time4 INTEGER DEFAULT 0"
          + ", is_public_event TEXT DEFAULT 'N'"
          + ", is_public_event2 TEXT DEFAULT 'N'"
          + ", is_public_event3 TEXT DEFAULT 'N'"
          + ", is_public_event4 TEXT DEFAULT 'N'"

          + ", group_type INTEGER DEFAULT 1"

          + ", local4_id TEXT DEFAULT 'N'"
          + ", interest2_id TEXT DEFAULT 'N'"

          + ", interest2_id2 TEXT DEFAULT 'N'"

          + ", my_grade_level INTEGER DEFAULT 1"
          + ", local3_id TEXT DEFAULT 'N'"
          + ", neighbor_id TEXT DEFAULT 'N'"
          + ", execution_time INTEGER DEFAULT 0"

          + ", katok_id TEXT"
          + ", insta_id TEXT"
          + ", youtube_link TEXT"

          + ", phone_visit_time INTEGER DEFAULT 0"
          + ");";

      // One CREATE statement either makes the table with all its columns or makes nothing.
      db.execSQL(sql);
    } catch (Exception ex) {
      AppHelper.logException(ex);
    }
  }

  // Adds every column that an existing table does not have yet.
  @Override
  public final void onTableReady(SQLiteDatabase db) {
    // A null result means the column names could not be read, and the method then changes nothing.
    ArrayList<String> columnNames = getColumnNames(db);
    if (null == columnNames) return;

    try {
      // All ALTERs share one transaction: if any one throws, setTransactionSuccessful is skipped
      // and endTransaction rolls back every column added in this pass, so the next run starts
      // again from the same state.
      db.beginTransaction();

      // Each column is tested on its own, so a table missing any subset gets exactly those
      // columns. Each ALTER repeats the type and default from the CREATE statement, so old rows
      // read the same defaults a fresh table gives; for example, free_days reads -1.
      if (!columnNames.contains("event_name")) db.execSQL("ALTER TABLE group_infos ADD COLUMN event_name TEXT DEFAULT '';");
      if (!columnNames.contains("event_date")) db.execSQL("ALTER TABLE group_infos ADD COLUMN event_date INTEGER DEFAULT 0;");
      if (!columnNames.contains("event_time")) db.execSQL("ALTER TABLE group_infos ADD COLUMN event_time INTEGER DEFAULT 0;");
      if (!columnNames.contains("event_location")) db.execSQL("ALTER TABLE group_infos ADD COLUMN event_location TEXT DEFAULT '';");
      if (!columnNames.contains("event_expenses")) db.execSQL("ALTER TABLE group_infos ADD COLUMN event_expenses TEXT DEFAULT '';");

      if (!columnNames.contains("version")) db.execSQL("ALTER TABLE group_infos ADD COLUMN version INTEGER DEFAULT 0;");
      if (!columnNames.contains("latest_article_id")) db.execSQL("ALTER TABLE group_infos ADD COLUMN latest_article_id TEXT DEFAULT '';");
      if (!columnNames.contains("latest_article_write_time")) db.execSQL("ALTER TABLE group_infos ADD COLUMN latest_article_write_time INTEGER DEFAULT 0;");
      if (!columnNames.contains("latest_photo_id")) db.execSQL("ALTER TABLE group_infos ADD COLUMN latest_photo_id TEXT DEFAULT '';");
      if (!columnNames.contains("latest_photo_write_time")) db.execSQL("ALTER TABLE group_infos ADD COLUMN latest_photo_write_time INTEGER DEFAULT 0;");

      if (!columnNames.contains("create_month")) db.execSQL("ALTER TABLE group_infos ADD COLUMN create_month TEXT DEFAULT 'null';");
      if (!columnNames.contains("am_i_manager")) db.execSQL("ALTER TABLE group_infos ADD COLUMN am_i_manager TEXT DEFAULT 'N';");
      if (!columnNames.contains("am_i_member")) db.execSQL("ALTER TABLE group_infos ADD COLUMN am_i_member TEXT DEFAULT 'N';");

      if (!columnNames.contains("is_join_offmoim")) db.execSQL("ALTER TABLE group_infos ADD COLUMN is_join_offmoim TEXT DEFAULT 'N';");
      if (!columnNames.contains("did_join_chat")) db.execSQL("ALTER TABLE group_infos ADD COLUMN did_join_chat TEXT DEFAULT 'Y';");

      if (!columnNames.contains("event_name2")) db.execSQL("ALTER TABLE group_infos ADD COLUMN event_name2 TEXT DEFAULT '';");
      if (!columnNames.contains("event_name3")) db.execSQL("ALTER TABLE group_infos ADD COLUMN event_name3 TEXT DEFAULT '';");

      if (!columnNames.contains("event_date2")) db.execSQL("ALTER TABLE group_infos ADD COLUMN event_date2 INTEGER DEFAULT 0;");
      if (!columnNames.contains("event_date3")) db.execSQL("ALTER TABLE group_infos ADD COLUMN event_date3 INTEGER DEFAULT 0;");
      if (!columnNames.contains("event_time2")) db.execSQL("ALTER TABLE group_infos ADD COLUMN event_time2 INTEGER DEFAULT 0;");
      if (!columnNames.contains("event_time3")) db.execSQL("ALTER TABLE group_infos ADD COLUMN event_time3 INTEGER DEFAULT 0;");

      if (!columnNames.contains("event_location2")) db.execSQL("ALTER TABLE group_infos ADD COLUMN event_location2 TEXT DEFAULT '';");
      if (!columnNames.contains("event_location3")) db.execSQL("ALTER TABLE group_infos ADD COLUMN event_location3 TEXT DEFAULT '';");
      if (!columnNames.contains("event_expenses2")) db.execSQL("ALTER TABLE group_infos ADD COLUMN event_expenses2 TEXT DEFAULT '';");
      if (!columnNames.contains("event_expenses3")) db.execSQL("ALTER TABLE group_infos ADD COLUMN event_expenses3 TEXT DEFAULT '';");

      if (!columnNames.contains("event_max_member")) db.execSQL("ALTER TABLE group_infos ADD COLUMN event_max_member INTEGER DEFAULT 0;");
      if (!columnNames.contains("event_max_member2")) db.execSQL("ALTER TABLE group_infos ADD COLUMN event_max_member2 INTEGER DEFAULT 0;");
      if (!columnNames.contains("event_max_member3")) db.execSQL("ALTER TABLE group_infos ADD COLUMN event_max_member3 INTEGER DEFAULT 0;");

      if (!columnNames.contains("is_join_offmoim2")) db.execSQL("ALTER TABLE group_infos ADD COLUMN is_join_offmoim2 TEXT DEFAULT 'N';");
      if (!columnNames.contains("is_join_offmoim3")) db.execSQL("ALTER TABLE group_infos ADD COLUMN is_join_offmoim3 TEXT DEFAULT 'N';");

      if (!columnNames.contains("did_join_chat2")) db.execSQL("ALTER TABLE group_infos ADD COLUMN did_join_chat2 TEXT DEFAULT 'Y';");
      if (!columnNames.contains("did_join_chat3")) db.execSQL("ALTER TABLE group_infos ADD COLUMN did_join_chat3 TEXT DEFAULT 'Y';");

      if (!columnNames.contains("date_for_sort")) db.execSQL("ALTER TABLE group_infos ADD COLUMN date_for_sort INTEGER DEFAULT 0;");
      if (!columnNames.contains("has_new_article")) db.execSQL("ALTER TABLE group_infos ADD COLUMN has_new_article TEXT DEFAULT 'N';");
      if (!columnNames.contains("has_new_photo")) db.execSQL("ALTER TABLE group_infos ADD COLUMN has_new_photo TEXT DEFAULT 'N';");
      if (!columnNames.contains("has_new_event")) db.execSQL("ALTER TABLE group_infos ADD COLUMN has_new_event TEXT DEFAULT 'N';");
      if (!columnNames.contains("is_new")) db.execSQL("ALTER TABLE group_infos ADD COLUMN is_new TEXT DEFAULT 'N';");

      if (!columnNames.contains("point")) db.execSQL("ALTER TABLE group_infos ADD COLUMN point INTEGER DEFAULT 0;");
      if (!columnNames.contains("editor_point")) db.execSQL("ALTER TABLE group_infos ADD COLUMN editor_point TEXT DEFAULT 'N';");

      if (!columnNames.contains("last_sync_time")) db.execSQL("ALTER TABLE group_infos ADD COLUMN last_sync_time INTEGER DEFAULT 0;");
      if (!columnNames.contains("owner_id")) db.execSQL("ALTER TABLE group_infos ADD COLUMN owner_id TEXT DEFAULT 'N';");
      if (!columnNames.contains("owner_name")) db.execSQL("ALTER TABLE group_infos ADD COLUMN owner_name TEXT;");
      if (!columnNames.contains("item_level")) db.execSQL("ALTER TABLE group_infos ADD COLUMN item_level TEXT;");
      if (!columnNames.contains("last_sync_item_time")) db.execSQL("ALTER TABLE group_infos ADD COLUMN last_sync_item_time INTEGER DEFAULT 0;");
      if (!columnNames.contains("image_time")) db.execSQL("ALTER TABLE group_infos ADD COLUMN image_time INTEGER DEFAULT 0;");
      if (!columnNames.contains("free_days")) db.execSQL("ALTER TABLE group_infos ADD COLUMN free_days INTEGER DEFAULT -1;");
      if (!columnNames.contains("did_first_invite")) db.execSQL("ALTER TABLE group_infos ADD COLUMN did_first_invite TEXT DEFAULT 'N';");
      if (!columnNames.contains("did_free_noti")) db.execSQL("ALTER TABLE group_infos ADD COLUMN did_free_noti TEXT DEFAULT 'N';");
      if (!columnNames.contains("earliest_event_time")) db.execSQL("ALTER TABLE group_infos ADD COLUMN earliest_event_time INTEGER DEFAULT 0;");
      if (!columnNames.contains("join_time")) db.execSQL("ALTER TABLE group_infos ADD COLUMN join_time INTEGER DEFAULT 0;");
      if (!columnNames.contains("has_together_group")) db.execSQL("ALTER TABLE group_infos ADD COLUMN has_together_group TEXT DEFAULT 'N';");
      if (!columnNames.contains("event_map_latlng")) db.execSQL("ALTER TABLE group_infos ADD COLUMN event_map_latlng TEXT;");
      if (!columnNames.contains("event_map_latlng2")) db.execSQL("ALTER TABLE group_infos ADD COLUMN event_map_latlng2 TEXT;");
      if (!columnNames.contains("event_map_latlng3")) db.execSQL("ALTER TABLE group_infos ADD COLUMN event_map_latlng3 TEXT;");

      // Rows that predate this column get 1, so getGroupsType1 returns them and getGroupsType2
      // does not.
      if (!columnNames.contains("group_type")) db.execSQL("ALTER TABLE group_infos ADD COLUMN group_type INTEGER DEFAULT 1;");

      if (!columnNames.contains("local4_id")) db.execSQL("ALTER TABLE group_infos ADD COLUMN local4_id TEXT DEFAULT 'N';");
      if (!columnNames.contains("interest2_id")) db.execSQL("ALTER TABLE group_infos ADD COLUMN interest2_id TEXT DEFAULT 'N';");
      if (!columnNames.contains("interest2_id2")) db.execSQL("ALTER TABLE group_infos ADD COLUMN interest2_id2 TEXT DEFAULT 'N';");
      if (!columnNames.contains("my_grade_level")) db.execSQL("ALTER TABLE group_infos ADD COLUMN my_grade_level INTEGER DEFAULT 1;");
      if (!columnNames.contains("local3_id")) db.execSQL("ALTER TABLE group_infos ADD COLUMN local3_id TEXT DEFAULT 'N';");
      if (!columnNames.contains("neighbor_id")) db.execSQL("ALTER TABLE group_infos ADD COLUMN neighbor_id TEXT DEFAULT 'N';");

      if (!columnNames.contains("execution_time")) db.execSQL("ALTER TABLE group_infos ADD COLUMN execution_time INTEGER DEFAULT 0;");
      if (!columnNames.contains("katok_id")) db.execSQL("ALTER TABLE group_infos ADD COLUMN katok_id TEXT;");
      if (!columnNames.contains("insta_id")) db.execSQL("ALTER TABLE group_infos ADD COLUMN insta_id TEXT;");
      if (!columnNames.contains("youtube_link")) db.execSQL("ALTER TABLE group_infos ADD COLUMN youtube_link TEXT;");

      if (!columnNames.contains("event_name4")) db.execSQL("ALTER TABLE group_infos ADD COLUMN event_name4 TEXT DEFAULT '';");
      if (!columnNames.contains("event_date4")) db.execSQL("ALTER TABLE group_infos ADD COLUMN event_date4 INTEGER DEFAULT 0;");
      if (!columnNames.contains("event_time4")) db.execSQL("ALTER TABLE group_infos ADD COLUMN event_time4 INTEGER DEFAULT 0;");
      if (!columnNames.contains("event_location4")) db.execSQL("ALTER TABLE group_infos ADD COLUMN event_location4 TEXT DEFAULT '';");
      if (!columnNames.contains("event_expenses4")) db.execSQL("ALTER TABLE group_infos ADD COLUMN event_expenses4 TEXT DEFAULT '';");
      if (!columnNames.contains("event_max_member4")) db.execSQL("ALTER TABLE group_infos ADD COLUMN event_max_member4 INTEGER DEFAULT 0;");
      if (!columnNames.contains("event_map_latlng4")) db.execSQL("ALTER TABLE group_infos ADD COLUMN event_map_latlng4 TEXT;");
      if (!columnNames.contains("is_join_offmoim4")) db.execSQL("ALTER TABLE group_infos ADD COLUMN is_join_offmoim4 TEXT DEFAULT 'N';");
      if (!columnNames.contains("did_join_chat4")) db.execSQL("ALTER TABLE group_infos ADD COLUMN did_join_chat4 TEXT DEFAULT 'Y';");

      if (!columnNames.contains("event_image_time")) db.execSQL("ALTER TABLE group_infos ADD COLUMN event_image_time INTEGER DEFAULT 0;");
      if (!columnNames.contains("event_image_time2")) db.execSQL("ALTER TABLE group_infos ADD COLUMN event_image_time2 INTEGER DEFAULT 0;");
      if (!columnNames.contains("event_image_time3")) db.execSQL("ALTER TABLE group_infos ADD COLUMN event_image_time3 INTEGER DEFAULT 0;");
      if (!columnNames.contains("event_image_time4")) db.execSQL("ALTER TABLE group_infos ADD COLUMN event_image_time4 INTEGER DEFAULT 0;");

      if (!columnNames.contains("is_public_event")) db.execSQL("ALTER TABLE group_infos ADD COLUMN is_public_event TEXT DEFAULT 'N';");
      if (!columnNames.contains("is_public_event2")) db.execSQL("ALTER TABLE group_infos ADD COLUMN is_public_event2 TEXT DEFAULT 'N';");
      if (!columnNames.contains("is_public_event3")) db.execSQL("ALTER TABLE group_infos ADD COLUMN is_public_event3 TEXT DEFAULT 'N';");
      if (!columnNames.contains("is_public_event4")) db.execSQL("ALTER TABLE group_infos ADD COLUMN is_public_event4 TEXT DEFAULT 'N';");

      if (!columnNames.contains("phone_visit_time")) db.execSQL("ALTER TABLE group_infos ADD COLUMN phone_visit_time INTEGER DEFAULT 0;");

      db.setTransactionSuccessful();
    } catch (SQLException e) {
      // Only SQLException and its subclasses are caught; the failure is logged and the method
      // returns normally with nothing committed.
      AppHelper.logException(e);
    } finally {
      // Runs on success and on failure; the work is committed only if setTransactionSuccessful was
      // reached.
      if (null != db) db.endTransaction();
    }
  }

  /**
   * Passes reserveNull as true, so a query error returns null rather than an empty list, letting
   * callers tell a failed read from an empty table.
   */
  public static ArrayList<MoimGroup> getAllGroups() {
    String query = "SELECT * FROM group_infos";
    return getInstance().queryGroups(query, null, true);
  }

  /**
   * Never returns null: a null from queryStrings becomes an empty list, so here a failed read
   * looks the same as a table with no rows.
   */
  public static ArrayList<String> getAllGroupIds() {
    String query = "SELECT group_id FROM group_infos";
    ArrayList<String> list = getInstance().queryStrings(query, null);
    if (null == list) {
      list = new ArrayList<>();
    }
    return list;
  }

  /**
   * reserveNull is false, so an error yields an empty list; rows whose group_type is neither 1 nor
   * 2 appear in neither this list nor getGroupsType2.
   */
  public static ArrayList<MoimGroup> getGroupsType1() {
    String query = "SELECT * FROM group_infos WHERE group_type = 1";
    return getInstance().queryGroups(query, null, false);
  }

  public static ArrayList<MoimGroup> getGroupsType2() {
    String query = "SELECT * FROM group_infos WHERE group_type = 2";
    return getInstance().queryGroups(query, null, false);
  }

  /**
   * Runs a SELECT and builds one MoimGroup per row from the cursor. Only SQLiteException is
   * caught: the cursor is closed, and the result becomes null or an empty list depending on
   * reserveNull, so any rows already read are dropped.
   */
  public final ArrayList<MoimGroup> queryGroups(final String query, final String[] args, boolean
      reserveNull) {
    ArrayList<MoimGroup> list = new ArrayList<>();
    Cursor csr = null;

    try {
      SQLiteDatabase rDb = getReadableDatabase();
      csr = rDb.rawQuery(query, args);
      // moveToNext starts before the first row, so the loop visits each row once; the count check
      // only skips the loop when nothing matched.
      if (csr.getCount() > 0) {
        while (csr.moveToNext()) {
          list.add(new MoimGroup(csr));
        }
      }
      csr.close();
      // Clearing the reference after closing keeps the catch block from closing the cursor a
      // second time.
      csr = null;
    } catch (SQLiteException e) {
      AppHelper.logException(e);
      if (null != csr && !csr.isClosed()) csr.close();
      list = reserveNull ? null : new ArrayList<>();
    }

    return list;
  }

  /**
   * Returns null for a null id, for no match and for a query error, since reserveNull is true.
   * group_id is the primary key, so at most one row can match, and that row is the one returned.
   */
  public static MoimGroup getGroupInfo(String moimId) {
    if (null == moimId) return null;

    final String query = "SELECT * FROM group_infos WHERE group_id = ?";
    // The id is bound as an argument rather than pasted into the SQL, so quotes inside it need no
    // escaping.
    final String[] args = {moimId};

    ArrayList<MoimGroup> list = GroupInfoHelper.getInstance().queryGroups(query, args, true
    );
    if (null == list || list.isEmpty()) return null;

    return list.get(0);
  }

  /**
   * Builds a WHERE fragment listing each group's id as a quoted literal; for example, ids a and
   * b'c give group_id IN('a','b''c'). An empty list returns null, so callers must check before
   * using the result. A null list throws NullPointerException at size(), and a null groupId
   * becomes the literal 'null' through String.valueOf.
   */
  public static String buildGroupIdInClause(ArrayList<MoimGroup> list) {
    String selection = null;

    if (list.size() > 0) {
      String ins = "";

      for (MoimGroup group : list) {
        // A comma goes before every id except the first.
        if (ins.length() > 0) ins = ins.concat(",");
        // quotes inside an id are doubled so the literal stays closed
        ins = ins + "'" + String.valueOf(group.groupId).replace("'", "''") + "'";
      }

      selection = "group_id IN(" + ins + ")";
    }

    return selection;
  }

  /**
   * Gives the same output as buildGroupIdInClause but starts from plain id strings: an empty list
   * returns null, and a null entry becomes 'null'.
   */
  public static String buildGroupIdInClauseFromIds(ArrayList<String> list) {
    String selection = null;

    if (list.size() > 0) {
      String ins = "";

      for (String groupId : list) {
        if (ins.length() > 0) ins = ins.concat(",");
        // quotes inside an id are doubled so the literal stays closed
        ins = ins + "'" + String.valueOf(groupId).replace("'", "''") + "'";
      }

      selection = "group_id IN(" + ins + ")";
    }

    return selection;
  }

  /**
   * Writes value into the is_join_offmoim column for event slot index. Index 1 uses the unsuffixed
   * column and 2 to 4 use that suffix, so index 3 updates is_join_offmoim3. Any other index
   * returns false with no write; otherwise the result is whatever updateRows reports for rows
   * matching groupId.
   */
  public static boolean setJoinOffmoim(String groupId, int index, String value) {
    String columnName;

    switch (index) {
      case 1:
        columnName = "is_join_offmoim";
        break;
      case 2:
        columnName = "is_join_offmoim2";
        break;
      case 3:
        columnName = "is_join_offmoim3";
        break;
      case 4:
        columnName = "is_join_offmoim4";
        break;
      default:
        return false;
    }

    ContentValues cv = new ContentValues();
    // value is stored exactly as given; the schema defaults these flags to 'N', and nothing here
    // checks that the value is 'Y' or 'N'.
    cv.put(columnName, value);

    String whereClause = "group_id = ?";
    String[] whereArgs = {groupId};

    return getInstance().updateRows(cv, whereClause, whereArgs);
  }
}
