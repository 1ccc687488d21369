/*
 * Keeps received group invitations in table recv_invites, opened under the same database file name
 * as give_invites. getInstance opens the writable database and calls ensureTable before it
 * publishes the shared helper, and onTableReady adds owner_id and type to older tables.
 * getInvitationByGroupId and queryInvites read rows into GroupInvitation objects.
 * deleteExpiredInvites removes rows inserted more than three days before now.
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
import app.model.GroupInvitation;
import app.util.AppHelper;
import app.util.SomoimUtil;

public final class RecvInvitesDbHelper extends DbTableHelper {
    public static RecvInvitesDbHelper instance;

    public static synchronized RecvInvitesDbHelper getInstance() {
        if (instance == null) {
            final String DB_NAME = "sqliteGiveInvites.db";
            final String DB_TAG = "DBRecvInvitesHelper";
            final String TABLE_NAME = "recv_invites";
            RecvInvitesDbHelper helper = new RecvInvitesDbHelper(AppContext.context, DB_NAME, DB_TAG, TABLE_NAME);
            SQLiteDatabase db = helper.getWritableDatabase();
            // The instance is assigned only after ensureTable returns, so a failure here leaves it
            // null and the next call retries.
            helper.ensureTable(db);
            instance = helper;
        }
        return instance;
    }

    public RecvInvitesDbHelper(Context context, String DB_NAME, String DB_Tag, String tableName) {
        super(context, DB_NAME, DB_Tag, tableName);
    }

    @Override
    public final void createTable(SQLiteDatabase db) {
        try {
            // The primary key is invitation_group_id alone, so at most one invitation per group is
            // kept.
            String SQL = "CREATE TABLE recv_invites(" +
                    "invitation_group_id TEXT NOT NULL, " +
                    "invitation_fcid TEXT NOT NULL, " +
                    "invitation_nickname TEXT, " +
                    "invitation_group_name TEXT, " +
                    "invitation_group_explain TEXT, " +
                    "invitation_interest1_id TEXT, " +
                    "selected_group_id TEXT, " +
                    "is_read TEXT DEFAULT 'N', " +
                    "is_deleted TEXT DEFAULT 'N', " +
                    "send_time INTEGER DEFAULT 0, " +
                    "insert_time INTEGER DEFAULT 0, " +
                    "owner_id TEXT DEFAULT 'N', " +
                    "type INTEGER DEFAULT 0, " +
                    "PRIMARY KEY (invitation_group_id)" +
                    ");";
            db.execSQL(SQL);
        }
        catch (Exception e) {
            AppHelper.logException(e);
        }
    }

    @Override
    public final void onTableReady(SQLiteDatabase db) {
        // A null column list ends the method with nothing changed.
        ArrayList<String> columns = getColumnNames(db);
        if (columns == null) return;

        try {
            // Both column additions commit together; an SQLException skips
            // setTransactionSuccessful, so endTransaction rolls both back.
            db.beginTransaction();

            if (!columns.contains("owner_id")) {
                db.execSQL("ALTER TABLE recv_invites ADD COLUMN owner_id TEXT DEFAULT 'N';");
            }
            if (!columns.contains("type")) {
                db.execSQL("ALTER TABLE recv_invites ADD COLUMN type INTEGER DEFAULT 0;");
            }

            db.setTransactionSuccessful();
        }
        catch (SQLException e) {
            // 컬럼 추가 실패는 기록하지 않고 넘어간다.
        }
        finally {
            if (db != null) db.endTransaction();
        }
    }

    /**
     * A null id returns null at once. Otherwise it passes needErrorBroadcast as true, so a failed
     * query and a missing row both come back as null. Because invitation_group_id is the key, at
     * most one row matches.
     */
    public static GroupInvitation getInvitationByGroupId(String targetGroupId) {
        if (targetGroupId == null) {
            return null;
        }

        String sql = "SELECT * FROM recv_invites WHERE invitation_group_id = ?";
        String[] selectionArgs = new String[1];
        selectionArgs[0] = targetGroupId;
        ArrayList<GroupInvitation> invitations = getInstance().queryInvites(sql, selectionArgs, true);
        if (invitations != null && !invitations.isEmpty()) {
            return invitations.get(0);
        }
        return null;
    }

    /**
     * needErrorBroadcast only decides the result on failure: true gives null, false gives an empty
     * list. Zero matching rows always give an empty list.
     */
    public final ArrayList<GroupInvitation> queryInvites(String sql, String[] selectionArgs, boolean needErrorBroadcast) {
        ArrayList<GroupInvitation> result = new ArrayList<>();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = getReadableDatabase();
            cursor = db.rawQuery(sql, selectionArgs);
            GroupInvitation invitation;
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    invitation = new GroupInvitation(cursor);
                    result.add(invitation);
                }
            }

            cursor.close();
            return result;
        }
        catch (SQLiteException e) {
            AppHelper.logException(e);
        }
        if (cursor != null && !cursor.isClosed()) cursor.close();
        return needErrorBroadcast ? null : new ArrayList<GroupInvitation>();
    }

    public static void deleteExpiredInvites() {
        try {
            // 3*24*60*60 = 259200 seconds. With currTime 1000000, pointTime is 740800, and rows
            // whose insert_time is below it are deleted, including rows still at the default 0.
            int expiredPoint = 3 * 24 * 60 * 60;
            int currTime = SomoimUtil.nowTimeInt(); // 현재 unix 초
            int pointTime = currTime - expiredPoint;
            String[] selectionArgs = new String[1];
            selectionArgs[0] = Integer.toString(pointTime); // 삭제 기준 시점을 selectionArgs에 담는다.
            // The cutoff is bound as text; SQLite compares it numerically because insert_time has
            // INTEGER affinity.
            getInstance().deleteRows("insert_time < ?", selectionArgs);
        }
        catch (Exception e) {
            AppHelper.logException(e);
        }
    }
}
