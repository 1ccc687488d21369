/*
 * Keeps a local SQLite table of SMS invitations, each linking a giver id to a friend's phone
 * number with times, flags, a reward item id and message type fields, and reads rows back as
 * FCInvitedSMSFriend objects. A lazily created singleton owns the database file, and the parent
 * helper's createTable hook builds the table. The table has no primary key, so the same giver and
 * phone number can be stored more than once, and this helper neither seeds nor migrates it.
 * selectAll, fed with SQL by callers, is its only query path.
 */
package com.dralevel.somoim.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.dralevel.somoim.FCApp;
import com.dralevel.somoim.abstraction.FCSQLiteOpenHelper;
import com.dralevel.somoim.data.FCInvitedSMSFriend;
import com.dralevel.somoim.helper.FCLog;

import java.util.ArrayList;

public class DBInvitedSMSFriendsHelper extends FCSQLiteOpenHelper
{
    private static DBInvitedSMSFriendsHelper sInstance;
    
    /**
     * Synchronized lazy creation, so one helper per process shares the database file;
     * FCApp.appContext must be set before the first call.
     */
    public static synchronized DBInvitedSMSFriendsHelper getInstance()
    {
        if (sInstance == null)
            sInstance = new DBInvitedSMSFriendsHelper(FCApp.appContext);
        return sInstance;
    }
    private DBInvitedSMSFriendsHelper(Context context)
    {
        // calls the parent constructor      
        super(context, fileName, null, 1, helperName, tableName);
    }
    
    public static final String tableName = "invited_sms_friends";
    
    private static final String helperName = "DBInvitedSMSFriendsHelper";
    private static final String fileName = "sqliteInvitedSMSFriends.db";
    
    @Override
    public void createTable(SQLiteDatabase db)
    {
        try {
            // Only giver_fcid is NOT NULL; time and join columns default to 0 and the Y/N flags to
            // 'N', so a fresh invite row reads as not used and not joined.
            db.execSQL(
                    "CREATE TABLE " + tableName + "(" +
                            "giver_fcid TEXT NOT NULL," + // 1st column
                            " friend_phone_num TEXT," + // 2nd column
                            " invite_time INTEGER DEFAULT 0," + // 3rd column 
                            " is_using TEXT DEFAULT 'N'," + // 4th column
                            " reward_item_id TEXT," + // 5th column 
                            " friend_join_time INTEGER DEFAULT 0," +
                            " is_friend_join TEXT DEFAULT 'N'," +
                            " giver_join_month INTEGER DEFAULT 0," +
                            " giver_join_week INTEGER DEFAULT 0," +
                            " sms_count_type INTEGER," +
                            " sms_msg_type TEXT" +
                    ");");
        }
        catch (Exception ex) {
            // A failed CREATE, such as the table already existing, is logged and not rethrown.
            FCLog.exLog(ex);
        }
    }
    
    /**
     * Same contract as the interest helper: bound ? parameters, one FCInvitedSMSFriend per row, an
     * empty list for no rows, and on SQLiteException either null or an empty list depending on
     * isNullIfSQLError.
     */
    public ArrayList<FCInvitedSMSFriend> selectAll(String queryString, String[] queryArray, boolean isNullIfSQLError)
            // exception 발생시 항상 null을 리턴하지는 않는다.
    {
        ArrayList<FCInvitedSMSFriend> invitedSMSFriendList = new ArrayList<FCInvitedSMSFriend>();
        Cursor cursor = null;
        try {
            cursor = getReadableDatabase().rawQuery(queryString, queryArray);
            if (cursor.getCount() > 0)
            {
                while (cursor.moveToNext())
                    invitedSMSFriendList.add(new FCInvitedSMSFriend(cursor));
            }
            cursor.close();
            return invitedSMSFriendList;
        }
        catch (SQLiteException ex) {
            FCLog.exLog(ex);
            // Closes a cursor left open when the query or row conversion throws, before choosing
            // the return value.
            if (cursor != null && !cursor.isClosed()) // 커서가 닫히지 않고 exception 발생시 바로 close한다.
                cursor.close();
            if (isNullIfSQLError)
                return null;
            return new ArrayList<FCInvitedSMSFriend>();
        }
    }
}
