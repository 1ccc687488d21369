/*
 * Declares table recv_ack_guarantee in its own database file, with getInstance lazily building one
 * shared helper.
 */
package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.base.DbTableHelper;
import app.core.AppContext;
import app.util.AppHelper;

public final class RecvAckGuaranteeDbHelper extends DbTableHelper {
    public static RecvAckGuaranteeDbHelper instance;

    public static synchronized RecvAckGuaranteeDbHelper getInstance() {
        if (instance == null) {
            final String DB_NAME = "sqliteRecvAckGuarantee.db";
            final String DB_TAG = "DBRecvAckGuaranteeHelper";
            final String TABLE_NAME = "recv_ack_guarantee";
            instance = new RecvAckGuaranteeDbHelper(AppContext.context, DB_NAME, DB_TAG, TABLE_NAME);
        }
        return instance;
    }

    public RecvAckGuaranteeDbHelper(Context context, String dbName, String dbTag, String tableName) {
        super(context, dbName, dbTag, tableName);
    }

    @Override
    public final void createTable(SQLiteDatabase db) {
        try {
            // msg_acker_id is the primary key, so each value appears only once; msg_id and
            // acker_id are required but may repeat across rows.
            String SQL = "CREATE TABLE recv_ack_guarantee( " +
                "msg_acker_id TEXT NOT NULL PRIMARY KEY, " +
                "msg_id TEXT NOT NULL, " +
                "acker_id TEXT NOT NULL" +
                ");";
            db.execSQL(SQL);
        }
        catch (Exception e) {
            // CREATE TABLE without IF NOT EXISTS fails on an existing table; that failure, like
            // any other here, is only logged.
            AppHelper.logException(e);
        }
    }
}
