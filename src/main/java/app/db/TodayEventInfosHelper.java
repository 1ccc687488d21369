/*
 * Stores one event record per group in the today_event_infos table of sqliteTodayEventInfos.db and
 * answers which joined event is dated today, or dated yesterday, or is today's and already past.
 * Each static lookup binds its arguments into a query, runs it through queryEventInfos on the
 * shared instance from getInstance, and returns the first GroupEvent or null. Dates are matched
 * through the yymmdd column against values from SomoimUtil, and times through event_time against
 * SomoimUtil.getCurrentHhmm. createTable and onTableReady keep the schema, the latter adding
 * missing columns in one transaction.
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
import app.model.GroupEvent;
import app.util.SomoimUtil;
import com.dralevel.somoim.helper.FCLog;

public final class TodayEventInfosHelper extends DbTableHelper {

    public static TodayEventInfosHelper instance;
    public TodayEventInfosHelper(Context context, String databaseName, String helperName, String tableName) { super(context, databaseName, helperName, tableName); }

    public static synchronized TodayEventInfosHelper getInstance() {
        // Built lazily on first call from AppContext.context and reused while the public field
        // stays set.
        if (instance == null)
            instance = new TodayEventInfosHelper(AppContext.context, "sqliteTodayEventInfos.db", "DBTodayEventInfosHelper", "today_event_infos");
        return instance;
    }

    /** 하나의 이벤트 정보만을 리턴하는 메소드 */
    public static GroupEvent getTodayEventInfo() {
        // The integer is bound as a decimal string. Because yymmdd has INTEGER affinity, SQLite
        // converts the bound text to a number before comparing, so the match is numeric.
        String todayStr = Integer.toString(SomoimUtil.getTodayYymmdd());
        // There is no ORDER BY, so when several joined events share today's date, the query does
        // not fix which one comes first.
        String queryString = "SELECT * FROM today_event_infos WHERE yymmdd = ? AND is_join = 'Y'";
        String[] whereArgs = {todayStr};

        ArrayList<GroupEvent> eventList = getInstance().queryEventInfos(queryString, whereArgs, true);
        if (eventList != null && !eventList.isEmpty()) return eventList.get(0);
        else return null;
    }

    /** 하나의 이벤트 정보만을 리턴하는 메소드 */
    public static GroupEvent getTodayEventInfoByGroupId(String targetGroupId) {
        // group_id is the primary key, so at most one row matches and index 0 is that row.
        String queryString = "SELECT * FROM today_event_infos WHERE group_id = ?";
        String[] whereArgs = {targetGroupId};

        ArrayList<GroupEvent> eventList = getInstance().queryEventInfos(queryString, whereArgs, true);
        // Null covers both no row for the group and a failed read, since queryEventInfos returns
        // null on error.
        if (eventList != null && !eventList.isEmpty()) return eventList.get(0);
        else return null;
    }

    /** 하나의 이벤트 정보만을 리턴하는 메소드 */
    public static GroupEvent getJoinedEventInfo() {
        // 어제 날짜로 저장된 참여 이벤트를 먼저 찾는다
        String yesterdayStr = Integer.toString(SomoimUtil.addDaysYymmdd(-1));

        // A joined event dated yesterday wins over any of today's: it is returned at once, without
        // looking at the clock.
        String queryHasDateString = "SELECT * FROM today_event_infos WHERE is_join = 'Y' AND yymmdd = ?";
        String[] whereHasDateArgs = {yesterdayStr};

        ArrayList<GroupEvent> eventDateList = getInstance().queryEventInfos(queryHasDateString, whereHasDateArgs, true);
        if (eventDateList != null && !eventDateList.isEmpty()) return eventDateList.get(0);

        // 오늘 참여 이벤트 중 이벤트 시간이 이미 지난 것을 찾는다
        int todayYymmdd = SomoimUtil.getTodayYymmdd();
        int currentHhmm = SomoimUtil.getCurrentHhmm(); // 현재 시간이 2000(오후 8시) 이후일 때만 조회한다
        // Before 2000 the method stops after the yesterday check; at 1930, for example, it returns
        // null even if a joined event from earlier today exists.
        if (currentHhmm >= 2000) {
            String todayStr = Integer.toString(todayYymmdd);
            String currentHhmmStr = Integer.toString(currentHhmm);
            // event_time is compared numerically with the current time: at 2115 an event_time of
            // 1900 qualifies and one of 2130 does not.
            String queryNoDateString = "SELECT * FROM today_event_infos WHERE is_join = 'Y' AND yymmdd = ? AND event_time < ?";
            String[] whereNoDateArgs = { todayStr, currentHhmmStr };

            ArrayList<GroupEvent> eventInfoList = getInstance().queryEventInfos(queryNoDateString, whereNoDateArgs, true);
            if (eventInfoList != null && !eventInfoList.isEmpty()) return eventInfoList.get(0);
        }

        // Null when there is no joined event dated yesterday and, from 2000 on, no joined event
        // today whose time has passed.
        return null;
    }

    /** 그룹의 이벤트가 오늘 참여하는 이벤트인지 리턴하는 메소드 */
    public static boolean isTodayEventOfGroup(String groupId) {
        // The lookup is by group only, so the join flag and date are checked here in code rather
        // than in SQL.
        GroupEvent event_info = getTodayEventInfoByGroupId(groupId);
        if (event_info == null) return false;

        int todayYymmdd = SomoimUtil.getTodayYymmdd();
        String joinYn = event_info.isJoin;
        int eventYymmdd = event_info.yymmdd;
        // A true result needs both isJoin equal to "Y" and yymmdd equal to today; a null isJoin,
        // an "N", or a row dated yesterday all give false.
        if (joinYn != null && joinYn.equals("Y") && todayYymmdd == eventYymmdd) return true;
        else return false;
    }

    /** 그룹 아이디로 이벤트 정보를 삭제하는 메소드 */
    public static void deleteByGroupId(String groupId) {
        String whereStr = "group_id = ?";
        String[] whereArgs = { groupId };
        // The id is bound as a value, and with group_id as primary key this removes at most one
        // row.
        getInstance().deleteRows(whereStr, whereArgs);
    }

    /** 기본 이벤트 쿼리 함수 (오류 시 null 리턴) */
    public final ArrayList<GroupEvent> queryEventInfos(String queryString, String[] whereArgs, boolean nullOnError) {
        ArrayList<GroupEvent> eventArrayList = new ArrayList<>();
        Cursor cusResult = null;
        try {
            SQLiteDatabase db = getReadableDatabase();
            // whereArgs are bound to the ? placeholders in queryString in order, so their count
            // must match the placeholders.
            cusResult = db.rawQuery(queryString, whereArgs);
            // Each row becomes one GroupEvent built from the cursor's current position.
            if (cusResult.getCount() > 0) {
                while (cusResult.moveToNext()) eventArrayList.add(new GroupEvent(cusResult));
            }
            cusResult.close();
            return eventArrayList;

        } catch (SQLiteException error) {
            FCLog.exLog(error);
            // The cursor is null when rawQuery itself failed, so it is closed only if it exists
            // and is still open.
            if (cusResult != null && !cusResult.isClosed()) cusResult.close();
            return null;
        }
    }



    @Override
    public final void onTableReady(SQLiteDatabase db) {
        ArrayList<String> listColumns = getColumnNames(db);
        // The column names are read once, before the transaction, and a null list leaves the table
        // untouched.
        if (listColumns == null) return;

        try {
            // All missing columns are added in one transaction, so if one ALTER throws
            // SQLException, none of this call's additions are kept.
            db.beginTransaction();

            // Each column is added only when it is absent, because adding an existing column is an
            // error that would roll back the batch. Every column checked here is declared with the
            // same type and default in createTable, so a table made there needs none of these.
            if (!listColumns.contains("local1_id")) {
                String queryString = "ALTER TABLE today_event_infos ADD COLUMN local1_id TEXT;";
                db.execSQL(queryString);
            }

            if (!listColumns.contains("local2_id")) {
                String queryString = "ALTER TABLE today_event_infos ADD COLUMN local2_id TEXT;";
                db.execSQL(queryString);
            }

            if (!listColumns.contains("is_public")) {
                String queryString = "ALTER TABLE today_event_infos ADD COLUMN is_public TEXT DEFAULT 'N';";
                db.execSQL(queryString);
            }

            if (!listColumns.contains("yymmdd")) {
                String queryString = "ALTER TABLE today_event_infos ADD COLUMN yymmdd INTEGER DEFAULT 0;";
                db.execSQL(queryString);
            }

            if (!listColumns.contains("host_noti_id")) {
                String queryString = "ALTER TABLE today_event_infos ADD COLUMN host_noti_id TEXT;";
                db.execSQL(queryString);
            }

            if (!listColumns.contains("host_app_version")) {
                String queryString = "ALTER TABLE today_event_infos ADD COLUMN host_app_version INTEGER DEFAULT 0;";
                db.execSQL(queryString);
            }

            if (!listColumns.contains("host_is_push")) {
                String queryString = "ALTER TABLE today_event_infos ADD COLUMN host_is_push TEXT DEFAULT 'N';";
                db.execSQL(queryString);
            }

            if (!listColumns.contains("host_os")) {
                String queryString = "ALTER TABLE today_event_infos ADD COLUMN host_os TEXT;";
                db.execSQL(queryString);
            }

            if (!listColumns.contains("age_line")) {
                String queryString = "ALTER TABLE today_event_infos ADD COLUMN age_line INTEGER DEFAULT 0;";
                db.execSQL(queryString);
            }

            if (!listColumns.contains("group_time")) {
                String queryString = "ALTER TABLE today_event_infos ADD COLUMN group_time INTEGER DEFAULT 0;";
                db.execSQL(queryString);
            }

            if (!listColumns.contains("group_name")) {
                String queryString = "ALTER TABLE today_event_infos ADD COLUMN group_name TEXT;";
                db.execSQL(queryString);
            }

            if (!listColumns.contains("free_days")) {
                String queryString = "ALTER TABLE today_event_infos ADD COLUMN free_days INTEGER DEFAULT 0;";
                db.execSQL(queryString);
            }

            // Existing rows get is_join 'N', so none of the joined-event lookups above return them
            // until the flag holds 'Y'.
            if (!listColumns.contains("is_join")) {
                String queryString = "ALTER TABLE today_event_infos ADD COLUMN is_join TEXT DEFAULT 'N';";
                db.execSQL(queryString);
            }

            if (!listColumns.contains("is_push")) {
                String queryString = "ALTER TABLE today_event_infos ADD COLUMN is_push TEXT DEFAULT 'Y';";
                db.execSQL(queryString);
            }

            if (!listColumns.contains("is_cmt_deleted")) {
                String queryString = "ALTER TABLE today_event_infos ADD COLUMN is_cmt_deleted TEXT DEFAULT 'N';";
                db.execSQL(queryString);
            }

            // apply_modified_cmt_time defaults to 2 rather than 0, both here and in createTable,
            // so older rows read 2.
            if (!listColumns.contains("apply_modified_cmt_time")) {
                String queryString = "ALTER TABLE today_event_infos ADD COLUMN apply_modified_cmt_time INTEGER DEFAULT 2;";
                db.execSQL(queryString);
            }

            if (!listColumns.contains("recent_cmt_number")) {
                String queryString = "ALTER TABLE today_event_infos ADD COLUMN recent_cmt_number INTEGER DEFAULT 0;";
                db.execSQL(queryString);
            }

            if (!listColumns.contains("owner_id")) {
                String queryString = "ALTER TABLE today_event_infos ADD COLUMN owner_id TEXT DEFAULT 'N';";
                db.execSQL(queryString);
            }

            if (!listColumns.contains("owner_name")) {
                String queryString = "ALTER TABLE today_event_infos ADD COLUMN owner_name TEXT;";
                db.execSQL(queryString);
            }

            if (!listColumns.contains("item_level")) {
                String queryString = "ALTER TABLE today_event_infos ADD COLUMN item_level TEXT;";
                db.execSQL(queryString);
            }

            if (!listColumns.contains("last_sync_item_time")) {
                String queryString = "ALTER TABLE today_event_infos ADD COLUMN last_sync_item_time INTEGER DEFAULT 0;";
                db.execSQL(queryString);
            }

            if (!listColumns.contains("ng_location3_id")) {
                String queryString = "ALTER TABLE today_event_infos ADD COLUMN ng_location3_id TEXT DEFAULT 'N';";
                db.execSQL(queryString);
            }

            if (!listColumns.contains("ng_location4_id")) {
                String queryString = "ALTER TABLE today_event_infos ADD COLUMN ng_location4_id TEXT DEFAULT 'N';";
                db.execSQL(queryString);
            }

            if (!listColumns.contains("neighbor_id")) {
                String queryString = "ALTER TABLE today_event_infos ADD COLUMN neighbor_id TEXT DEFAULT 'N';";
                db.execSQL(queryString);
            }

            // Success is marked only after every needed ALTER has run; endTransaction in finally
            // then commits, and otherwise it rolls back.
            db.setTransactionSuccessful();

        } catch (SQLException error) {
            // Only SQLException is caught and logged; the rollback leaves the columns as they
            // were.
            FCLog.exLog(error);
        } finally {
            if (db != null) db.endTransaction();
        }
    }

    @Override
    public final void createTable(SQLiteDatabase db) {
        try {
            // group_id is the primary key, so the table keeps at most one event row per group,
            // which is why the by-group lookup can take the first result.
            String queryString = "CREATE TABLE today_event_infos( "
                    + "group_id TEXT NOT NULL PRIMARY KEY, "
                    + "interest1_id TEXT, "
                    + "host_fcid TEXT, "
                    + "host_nickname TEXT, "
                    + "host_keyword TEXT, "
                    + "event_name TEXT, "
                    + "event_date INTEGER DEFAULT 0, "
                    + "event_time INTEGER DEFAULT 0, "
                    + "event_location TEXT, "
                    + "event_expenses TEXT, "
                    + "event_min_member INTEGER DEFAULT 0, "
                    + "event_max_member INTEGER DEFAULT 0, "
                    + "event_current_member INTEGER DEFAULT 0, "
                    + "is_folded TEXT DEFAULT 'N', "
                    + "local1_id TEXT, "
                    + "local2_id TEXT, "
                    + "is_public TEXT DEFAULT 'N', "
                    + "yymmdd INTEGER DEFAULT 0, "
                    + "host_noti_id TEXT, "
                    + "host_app_version INTEGER DEFAULT 0, "
                    + "host_is_push TEXT DEFAULT 'N', "
                    + "host_os TEXT, "
                    + "age_line INTEGER DEFAULT 0, "
                    + "group_time INTEGER DEFAULT 0, "
                    + "group_name TEXT, "
                    + "free_days INTEGER DEFAULT 0, "
                    + "is_join TEXT DEFAULT 'N', "
                    + "is_push TEXT DEFAULT 'Y', "
                    + "is_cmt_deleted TEXT DEFAULT 'N', "
                    + "apply_modified_cmt_time INTEGER DEFAULT 2, "
                    + "recent_cmt_number INTEGER DEFAULT 0, "
                    + "owner_id TEXT DEFAULT 'N', "
                    + "owner_name TEXT, "
                    + "item_level TEXT, "
                    + "last_sync_item_time INTEGER DEFAULT 0, "
                    + "ng_location3_id TEXT DEFAULT 'N', "
                    + "ng_location4_id TEXT DEFAULT 'N', "
                    + "neighbor_id TEXT DEFAULT 'N'"
                    + ");";
            db.execSQL(queryString);

        } catch (Exception error) {
            // A failure, including the error for a table that already exists, is logged and not
            // rethrown.
            FCLog.exLog(error);
        }
    }
}
