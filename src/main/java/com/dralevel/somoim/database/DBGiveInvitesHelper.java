/*
 * Records invites sent from a group in the give_invites table of a separate database file, one row
 * per group_id, selected_group_id and selected_member_id, with a send_time. Unlike some helpers,
 * the constructor opens the writable database right away and passes it to the base class's
 * checkTable. selectAll turns query results into FCGiveInvite objects.
 */
package com.dralevel.somoim.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.dralevel.somoim.FCApp;
import com.dralevel.somoim.abstraction.FCSQLiteOpenHelper;
import com.dralevel.somoim.data.FCGiveInvite;
import com.dralevel.somoim.helper.FCLog;

import java.util.ArrayList;

public class DBGiveInvitesHelper extends FCSQLiteOpenHelper {

    private static DBGiveInvitesHelper sInstance = null;
    private static final String helperName = "DBGiveInvitesHelper";
    private static final String fileName = "sqliteGiveInvites.db";
    public static final String tableName = "give_invites";

    public static synchronized DBGiveInvitesHelper getInstance() {
        if (sInstance == null) {
            sInstance = new DBGiveInvitesHelper(FCApp.appContext);
        }
        return sInstance;
    }

    private DBGiveInvitesHelper(Context context) {
        super(context, fileName, null, 1, helperName, tableName);

        // Runs inside getInstance's synchronized first call, so the database is opened once when
        // the helper is built rather than on its first query.
        SQLiteDatabase db = getWritableDatabase();
        checkTable(db);
    }

    @Override
    public void createTable(SQLiteDatabase db) {
        try {
            // The composite primary key allows one row per combination of group, selected group
            // and selected member; a second insert of the same three ids conflicts with the
            // existing row.
            db.execSQL(
"CREATE TABLE " + tableName + "(" +
        "group_id TEXT NOT NULL, " +
        "selected_group_id TEXT NOT NULL, " +
        "selected_member_id TEXT NOT NULL, " +
        "send_time INTEGER DEFAULT 0, " +
        "PRIMARY KEY (group_id, selected_group_id, selected_member_id));");
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    /**
     * Builds one FCGiveInvite per result row. On an SQLiteException it closes the cursor if still
     * open and returns null when isReturnNull is true, otherwise an empty list.
     */
    public ArrayList<FCGiveInvite> selectAll(String sql, String[] selectionArgs, boolean isReturnNull) {

        ArrayList<FCGiveInvite> list = new ArrayList<FCGiveInvite>();
        Cursor cursor = null;

        try {
            SQLiteDatabase db = getReadableDatabase();
            cursor = db.rawQuery(sql, selectionArgs);
            if(cursor.getCount() > 0) {
                while(cursor.moveToNext()) {
                    list.add(new FCGiveInvite(cursor));
                }
            }
            cursor.close();
        } catch (SQLiteException e) {
            FCLog.exLog(e);
            if(cursor != null) {    // error 발생 - cursor가 close되지 않고 남는현상 방어
                if (cursor.isClosed() == false) {
                    cursor.close();
                }
            }

            if (isReturnNull) {
                return null;
            } else {
                list.clear();
                return list;
            }
        }
        return list;
    }
}
