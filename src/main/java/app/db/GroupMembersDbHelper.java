/*
 * Caches group membership in the group_members table, one row per gm_id, with role, ban and exit
 * flags, four off-meeting join flags and four chat flags. Static methods get the shared helper
 * from getInstance and build parameterized statements for queryMembers, queryInt or updateRows.
 * saveMembers writes whole batches in one transaction. The constructor builds a (group_id,
 * member_id) index once, remembered by a SharedPreferences flag, and onTableReady adds any columns
 * an existing table lacks.
 */
package app.db;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import app.base.DbTableHelper;
import app.core.AppContext;
import app.model.GroupMember;
import app.model.MoimGroup;
import app.text.Utils;
import app.util.SomoimHelper;
import app.util.SomoimUtil;

import java.util.ArrayList;

public final class GroupMembersDbHelper extends DbTableHelper
{
    public static synchronized GroupMembersDbHelper getInstance()
    {
        if (instance == null) {
            instance = new GroupMembersDbHelper(AppContext.context);
        }
        return instance;
    }

    public static ArrayList<GroupMember> getActiveMembers(String groupId) {
        // An invalid id returns an empty list without opening the database.
        if (MoimGroup.isValidGroupId(groupId) == false) {
            return new ArrayList<GroupMember>();
        }

        // A NULL is_exit or is_ban also drops the row, since NULL != 'Y' is not true in SQL. Both
        // columns default to 'N', so stored rows normally pass this filter.
        String sql = "SELECT * FROM group_members WHERE group_id = ? " +
                "AND is_exit != 'Y' AND is_ban != 'Y' ORDER BY join_time";
        String[] args = { groupId };
        ArrayList<GroupMember> members = getInstance().queryMembers(sql, args, false);

        return members;
    }

    public static ArrayList<GroupMember> getVisibleMembers(MoimGroup group)
    {
        if (group == null)
            return null;

        // Returns the row whose member_id equals the group's adminId, plus every manager, oldest
        // join first. The true flag makes a failed query return null, the same as a null group.
        return getInstance().queryMembers("SELECT * FROM group_members WHERE group_id = ? AND (member_id = ? OR is_manager = 'Y') ORDER BY join_time",
                new String[] { group.groupId, group.adminId }, true);
    }

    public static GroupMember getMemberField(String groupId, String memberId, String columnName)
    {
        if (groupId == null ||
            memberId == null ||
            columnName == null) {
            return null;
        }

        // columnName goes into the SQL text itself, because column names cannot be bound as
        // parameters; "*" fetches the whole row. Only the first matching row is returned, and both
        // no match and a failed query give null.
        String sql = Utils.concat3("SELECT ", columnName, " FROM group_members WHERE group_id = ? AND member_id = ?");
        ArrayList<GroupMember> members = getInstance().queryMembers(sql, new String[] { groupId, memberId }, true);
        if (members != null && members.size() > 0)
            return members.get(0);

        return null;
    }

    public static boolean isMember(String groupId, String userId)
    {
        // Returns false both when the row is absent and when the query fails.
        return (getMemberField(groupId, userId, "*") != null);
    }

    public static int countMembersJoinedBetween(String groupId, int startTime, int endTime)
    {
        // Both bounds are exclusive: with startTime 100 and endTime 200, a join_time of 150 counts
        // but 100 and 200 do not. The bounds are passed as strings, and SQLite converts them to
        // numbers when comparing them with the INTEGER column.
        String sql = "SELECT COUNT(*) AS count FROM group_members" +
                " WHERE group_id = ?" +
                " AND join_time > ?" +
                " AND join_time < ?";
        int count = getInstance().queryInt(sql, new String[] {
                groupId,
                Integer.toString(startTime),
                Integer.toString(endTime) });

        return count;
    }

    // 오프모임 참가 정보 설정
    public static boolean setOffmoimJoin(String groupId, String memberId, int offIndex, String login)
    {
        boolean result = false;
        // offIndex 1 keeps the unsuffixed column and 2 to 4 pick the numbered ones, so offIndex 3
        // writes is_join_offmoim3. Any other value returns false before the database is touched.
        String fieldName = "is_join_offmoim";
        if (offIndex == 2)
            fieldName = "is_join_offmoim2";
        else if (offIndex == 3)
            fieldName = "is_join_offmoim3";
        else if (offIndex == 4)
            fieldName = "is_join_offmoim4";
        else if (offIndex != 1)
            return false;

        ContentValues values = new ContentValues();
        values.put(fieldName, login);

        // Only the chosen column changes, on rows matching both ids. The return value comes
        // straight from updateRows.
        result = getInstance().updateRows(values, "group_id = ? AND member_id = ?", new String[] { groupId, memberId });

        return result;
    }

    public static void saveMembers(ArrayList<GroupMember> members)
    {
        try {
            SQLiteDatabase db = getInstance().getWritableDatabase();
            // All members go in one transaction. If converting or inserting any member throws, the
            // error is logged, the transaction ends without being marked successful, and the whole
            // batch is rolled back.
            db.beginTransaction();

            for (GroupMember m : members) {
                ContentValues values = new ContentValues();

                values.clear();
                try {
                    m.toContentValues(values);
                    // CONFLICT_REPLACE on gm_id deletes the stored row and inserts the new one, so
                    // columns that toContentValues leaves out return to their defaults.
                    db.insertWithOnConflict("group_members", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                } catch (Exception e) {
                    SomoimHelper.logError("db exception = " + e.getMessage());
                    db.endTransaction();
                    return;
                }
            }

            if (db.inTransaction()) {
                db.setTransactionSuccessful();
            }

            db.endTransaction();
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Each row becomes a GroupMember built from the cursor. On SQLiteException, the cursor is
     * closed if still open, and isDummy decides the result: null when true, an empty list when
     * false. Callers passing true can therefore tell a failed query from no rows.
     */
    public final ArrayList<GroupMember> queryMembers(String sql, String[] args, boolean isDummy)
    {
        ArrayList<GroupMember> resultMembers = new ArrayList<GroupMember>();
        Cursor cursor = null;

        try {
            cursor = getReadableDatabase().rawQuery(sql, args);

            if (cursor.getCount() > 0)
                while (cursor.moveToNext())
                      resultMembers.add(new GroupMember(cursor));

            cursor.close();

        } catch (SQLiteException e) {
            SomoimHelper.logException(e);
            if (cursor != null && cursor.isClosed() == false) {
                cursor.close();
                cursor = null;
            }
            if (isDummy)
                resultMembers = null;
            else
                resultMembers = new ArrayList<GroupMember>();
        }

        return resultMembers;
    }

    public static GroupMembersDbHelper instance = null;

    public GroupMembersDbHelper(Context context)
    {
        super(context, "sqliteGroupMembers.db", "DBGroupMembersHelper", "group_members");

        // The flag is read before touching the database, so later constructions skip the index
        // work. DROP INDEX IF EXISTS comes first so CREATE INDEX cannot fail on an index already
        // present. The flag is committed only after both statements succeed, so a failure is
        // logged and retried the next time a helper is built.
        try {
            // 인덱스는 한 번만 생성한다.
            SharedPreferences prefs = SomoimUtil.getPrefs();
            boolean v = prefs.getBoolean("setGroupMemberDBIndex", false);
            if (v)
                return;

            SQLiteDatabase db = this.getWritableDatabase();
            db.execSQL("DROP INDEX IF EXISTS group_members_index");
            db.execSQL("CREATE INDEX group_members_index ON group_members(group_id, member_id);");

            SharedPreferences.Editor e = prefs.edit();
            e.putBoolean("setGroupMemberDBIndex", true);
            e.commit();
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    @Override
    public final void createTable(SQLiteDatabase db) {
        try {
            // gm_id is the only key. group_id and member_id are required but not unique together,
            // and the non-unique index only speeds up lookups on them.
            db.execSQL("CREATE TABLE group_members( " +
                    "gm_id TEXT NOT NULL PRIMARY KEY, group_id TEXT NOT NULL, member_id TEXT NOT NULL, " +
                    "member_name TEXT, member_image_time INTEGER DEFAULT 0, member_os TEXT, " +
                    "member_keyword TEXT DEFAULT '', is_push TEXT DEFAULT 'Y', " +
                    "join_time INTEGER DEFAULT 0, is_ban TEXT DEFAULT 'N', is_exit TEXT DEFAULT 'N', " +
                    "is_adm TEXT DEFAULT 'N', is_manager TEXT DEFAULT 'N', is_join_offmoim TEXT DEFAULT 'N', " +
                    "is_join_offmoim2 TEXT DEFAULT 'N', is_join_offmoim3 TEXT DEFAULT 'N', is_join_offmoim4 TEXT DEFAULT 'N', " +
                    "did_join_chat TEXT DEFAULT 'Y', did_join_chat2 TEXT DEFAULT 'Y', did_join_chat3 TEXT DEFAULT 'Y', " +
                    "did_join_chat4 TEXT DEFAULT 'Y', visit_time INTEGER DEFAULT 0, grade_level INTEGER DEFAULT 1" +
                    ");");
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    @Override
    public final void onTableReady(SQLiteDatabase db) {
        ArrayList<String> columns = getColumnNames(db);
        if (columns != null) {
            try {
                // One transaction covers every ALTER, so an SQLException rolls back all columns
                // added in this pass. Existing rows read each new column's DEFAULT, so grade_level
                // appears as 1 and the chat flags as 'Y'.
                db.beginTransaction();
                if (columns.contains("member_keyword") == false)
                    db.execSQL("ALTER TABLE group_members ADD COLUMN member_keyword TEXT DEFAULT '';");
                if (columns.contains("is_manager") == false)
                    db.execSQL("ALTER TABLE group_members ADD COLUMN is_manager TEXT DEFAULT 'N';");
                if (columns.contains("is_join_offmoim") == false)
                    db.execSQL("ALTER TABLE group_members ADD COLUMN is_join_offmoim TEXT DEFAULT 'N';");
                if (columns.contains("did_join_chat") == false)
                    db.execSQL("ALTER TABLE group_members ADD COLUMN did_join_chat TEXT DEFAULT 'Y';");
                if (columns.contains("did_join_chat2") == false)
                    db.execSQL("ALTER TABLE group_members ADD COLUMN did_join_chat2 TEXT DEFAULT 'Y';");
                if (columns.contains("is_join_offmoim2") == false)
                    db.execSQL("ALTER TABLE group_members ADD COLUMN is_join_offmoim2 TEXT DEFAULT 'N';");
                if (columns.contains("is_join_offmoim3") == false)
                    db.execSQL("ALTER TABLE group_members ADD COLUMN is_join_offmoim3 TEXT DEFAULT 'N';");
                if (columns.contains("did_join_chat3") == false)
                    db.execSQL("ALTER TABLE group_members ADD COLUMN did_join_chat3 TEXT DEFAULT 'Y';");
                if (columns.contains("is_join_offmoim4") == false)
                    db.execSQL("ALTER TABLE group_members ADD COLUMN is_join_offmoim4 TEXT DEFAULT 'N';");
                if (columns.contains("did_join_chat4") == false)
                    db.execSQL("ALTER TABLE group_members ADD COLUMN did_join_chat4 TEXT DEFAULT 'Y';");

                if (columns.contains("visit_time") == false)
                    db.execSQL("ALTER TABLE group_members ADD COLUMN visit_time INTEGER DEFAULT 0;");
                if (columns.contains("grade_level") == false)
                    db.execSQL("ALTER TABLE group_members ADD COLUMN grade_level INTEGER DEFAULT 1;");

                db.setTransactionSuccessful();
            } catch (SQLException e) {
                SomoimHelper.logException(e);
            } finally {
                if (db != null) {
                    db.endTransaction();
                }
            }
        }
    }
}
