/*
 * Defines table give_invites, which records a send time for each combination of group_id,
 * selected_group_id and selected_member_id. On its first call, getInstance opens the writable
 * database and calls ensureTable before it publishes the shared helper.
 */
package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.base.DbTableHelper;
import app.core.AppContext;
import app.util.AppHelper;

public final class GiveInvitesDbHelper extends DbTableHelper {
    public static GiveInvitesDbHelper instance;

    public static synchronized GiveInvitesDbHelper getInstance() {
        if (instance == null) {
            final String DB_NAME = "sqliteGiveInvites.db";
            final String DB_TAG = "DBGiveInvitesHelper";
            final String TABLE_NAME = "give_invites";
            GiveInvitesDbHelper helper = new GiveInvitesDbHelper(AppContext.context, DB_NAME, DB_TAG, TABLE_NAME);
            // The instance is assigned only after these calls return, so if opening throws,
            // instance stays null and the next call tries again.
            SQLiteDatabase db = helper.getWritableDatabase();
            helper.ensureTable(db);
            instance = helper;
        }
        return instance;
    }

    public GiveInvitesDbHelper(Context context, String dbName, String DB_Tag, String tableName) {
        super(context, dbName, DB_Tag, tableName);
    }

    @Override
    public final void createTable(SQLiteDatabase db) {
        try {
            // The three-column primary key allows only one row per combination of group, selected
            // group and member; send_time defaults to 0.
            String SQL = "CREATE TABLE give_invites(" +
                    "group_id TEXT NOT NULL, " +
                    "selected_group_id TEXT NOT NULL, " +
                    "selected_member_id TEXT NOT NULL, " +
                    "send_time INTEGER DEFAULT 0, " +
                    "PRIMARY KEY (group_id, selected_group_id, selected_member_id)" +
                    ");";
            db.execSQL(SQL);
        }
        catch (Exception e) {
            AppHelper.logException(e);
        }
    }
}
