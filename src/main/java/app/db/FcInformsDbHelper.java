/*
 * Stores notices in table fc_informs of its own database file and reads them back as Notice
 * objects. getInstance builds one shared helper on its first call, createTable supplies the
 * schema, and queryInforms runs caller-supplied SQL and turns each row into a Notice.
 */
package app.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.util.ArrayList;

import app.base.DbTableHelper;
import app.core.AppContext;
import app.model.Notice;
import app.util.AppHelper;

public final class FcInformsDbHelper extends DbTableHelper {
    /**
     * Public and set only by getInstance, so a direct read sees null until getInstance has run
     * once.
     */
    public static FcInformsDbHelper instance;

    /**
     * Synchronized so that two threads calling at once cannot build two helpers; every later call
     * returns the same object.
     */
    public static synchronized FcInformsDbHelper getInstance() {
        if (instance == null) {
            final String DB_NAME = "sqliteFCInforms.db";
            final String DB_TAG = "DBFCInformsHelper";
            final String TABLE_NAME = "fc_informs";
            instance = new FcInformsDbHelper(AppContext.context, DB_NAME, DB_TAG, TABLE_NAME);
        }
        return instance;
    }

    public FcInformsDbHelper(Context context, String DB_NAME, String DB_Tag, String tableName) {
        super(context, DB_NAME, DB_Tag, tableName);
    }

    @Override
    public final void createTable(SQLiteDatabase db) {
        try {
            // _id is INTEGER PRIMARY KEY, so SQLite makes it the rowid and assigns a value when a
            // row is inserted without one; title and content default to a single space, not an
            // empty string, and is_new defaults to 'Y'.
            String SQL = "CREATE TABLE fc_informs(" +
                    "_id INTEGER PRIMARY KEY, " +
                    "title TEXT DEFAULT ' ', " +
                    "content TEXT DEFAULT ' ', " +
                    "is_new TEXT DEFAULT 'Y', " +
                    "time INTEGER DEFAULT 0" +
                    ");";
            db.execSQL(SQL);
        }
        catch (Exception e) {
            AppHelper.logException(e);
        }
    }

    /**
     * Returns every row of the query as a Notice in cursor order, and an empty list for zero rows.
     * It returns null when SQLite throws, so callers must check for null.
     */
    public final ArrayList<Notice> queryInforms(String sql, String[] selectionArgs, boolean needErrorBroadcast) {
        ArrayList<Notice> result = new ArrayList<>();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = getReadableDatabase();
            cursor = db.rawQuery(sql, selectionArgs);
            Notice inform;
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    inform = new Notice(cursor);
                    result.add(inform);
                }
            }

            // The cursor is closed here on success; on failure it is closed below if it was
            // opened.
            cursor.close();
            return result;
        }
        catch (SQLiteException e) {
            AppHelper.logException(e);
        }
        if (cursor != null && !cursor.isClosed()) cursor.close();
        return null;
    }
}
