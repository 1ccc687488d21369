/*
 * Singleton SQLite helper for a contacts table keyed by phone number. It provides one generic
 * query method that turns each result row into an FCContact. Callers supply the SQL and decide
 * whether a query error comes back as null or as an empty list.
 */
package com.dralevel.somoim.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.dralevel.somoim.FCApp;
import com.dralevel.somoim.abstraction.FCSQLiteOpenHelper;
import com.dralevel.somoim.data.FCContact;
import com.dralevel.somoim.helper.FCLog;

import java.util.ArrayList;

public class DBContactsHelper extends FCSQLiteOpenHelper {
    // singleton
    private static DBContactsHelper sInstance;
    /**
     * Lazily creates the single instance from the application context. It is synchronized so only
     * one instance is ever built.
     */
    public static synchronized DBContactsHelper getInstance() {
        if (sInstance == null)
            sInstance = new DBContactsHelper(FCApp.appContext);
        return sInstance;
    }

    private static final String helperName = "DBContactsHelper";
    private static final String fileName = "sqliteContacts.db";
    public static final String tableName = "contacts";

    private DBContactsHelper(Context context) {
        super(context, fileName, null, 1, helperName, tableName);
    }

    @Override
    public void createTable(SQLiteDatabase db) {
        try {
            //@formatter:off
            // NOT NULL PRIMARY KEY는 따로 UNIQUE INDEX를 걸 필요가 없음
            String query =
                    "CREATE TABLE " + tableName +
                            "( phone_num TEXT NOT NULL PRIMARY KEY" +
                            ", record_id INTEGER" +
                            ", name TEXT" +
                            ", name_initial TEXT" +
                            ", chin_fcid TEXT DEFAULT 'N'" +
                            ", is_allowed_chin TEXT DEFAULT 'Y'" +
                            ", is_reg TEXT DEFAULT 'N'" +
                            ", is_chin TEXT DEFAULT 'N'" +
                            ");";
            db.execSQL(query);
        }
        catch (Exception e){
            FCLog.exLog(e);
        }
    }

    /**
     * Binds selectionArgs to the ? placeholders and builds one FCContact per row in cursor order.
     * No rows yields an empty list. On SQLiteException the result is null when errorResultWithNull
     * is true, otherwise an empty list.
     */
    public ArrayList<FCContact> selectAll(String query, String[] selectionArgs, boolean errorResultWithNull) {
        ArrayList<FCContact> array = new ArrayList<FCContact>();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = this.getReadableDatabase();

            cursor = db.rawQuery(query, selectionArgs);
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    FCContact contact = new FCContact(cursor);
                    array.add(contact);
                }
            }
            // This closes the cursor on success, and the catch block closes it after a query
            // failure.
            cursor.close();
        } catch (SQLiteException e) {
            FCLog.exLog(e);

            if (cursor != null && cursor.isClosed() == false)
                cursor.close();

            // 에러시
            if (errorResultWithNull == true)
                return null;
            else // 에러가 아니면 결과 1개가 나오던 10개 나오던 한개도 안나오던 arrayList는 empty값으로 초기화 되어있어야 함
                return new ArrayList<FCContact>();
        }
        return array;
    }
}
