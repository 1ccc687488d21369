/*
 * Defines the schema of the invited_sms_friends table, kept in its own database file
 * sqliteInvitedSMSFriends.db, and hands out one shared helper for it through getInstance. No reads
 * or writes are defined here. createTable only issues the CREATE TABLE statement and logs any
 * failure instead of throwing it.
 */
package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.base.DbTableHelper;
import app.core.AppContext;
import com.dralevel.somoim.helper.FCLog;

public final class InvitedSmsFriendsHelper extends DbTableHelper {

    public static InvitedSmsFriendsHelper instance;
    public InvitedSmsFriendsHelper(Context context, String databaseName, String helperName, String tableName) { super(context, databaseName, helperName, tableName); }

    public static synchronized InvitedSmsFriendsHelper getInstance() {
        // Built on first call from AppContext.context. Later calls get the same object while the
        // public field stays set, and the method lock keeps two threads from both building one.
        if (instance == null)
            instance = new InvitedSmsFriendsHelper(AppContext.context, "sqliteInvitedSMSFriends.db", "DBInvitedSMSFriendsHelper", "invited_sms_friends");
        return instance;
    }

    @Override
    public final void createTable(SQLiteDatabase db) {
        try {
            // No column is a primary key, so the same giver_fcid and friend_phone_num pair can be
            // stored more than once.
            String queryString = "CREATE TABLE invited_sms_friends("
                    + "giver_fcid TEXT NOT NULL, "
                    + "friend_phone_num TEXT, "
                    + "invite_time INTEGER DEFAULT 0, "
                    + "is_using TEXT DEFAULT 'N', "
                    + "reward_item_id TEXT, "
                    + "friend_join_time INTEGER DEFAULT 0, "
                    + "is_friend_join TEXT DEFAULT 'N', "
                    + "giver_join_month INTEGER DEFAULT 0, "
                    + "giver_join_week INTEGER DEFAULT 0, "
                    + "sms_count_type INTEGER, "
                    + "sms_msg_type TEXT"
                    + ");";
            db.execSQL(queryString);

        } catch (Exception error) {
            // A failed CREATE is swallowed here, so the table is simply absent afterwards.
            FCLog.exLog(error);
        }
    }
}
