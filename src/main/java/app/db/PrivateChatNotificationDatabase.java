/*
 * Stores private chat notifications in the privatechat_notifications table behind a lazily created
 * singleton. saveNotifications writes a batch inside one transaction, keying each row by its group
 * id and marking it read and seen. queryNotifications maps rows of caller-supplied SQL back to
 * MessageRecord objects.
 */
package app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.util.ArrayList;

import app.core.AppContext;
import app.base.DbTableHelper;
import app.model.MessageRecord;
import com.dralevel.somoim.helper.FCLog;

public final class PrivateChatNotificationDatabase extends DbTableHelper {
    public static PrivateChatNotificationDatabase instance;

    public PrivateChatNotificationDatabase(Context context, String dbName, String sqliteName, String tableName) {
        super(context, dbName, sqliteName, tableName);
    }

    public static synchronized PrivateChatNotificationDatabase getInstance() {
        if (instance == null) {
            instance = new PrivateChatNotificationDatabase(AppContext.context, "sqlitePrivateChatNotifications.db", "DBPrivateChatNotificationsHelper", "privatechat_notifications");
        }
        return instance;
    }

    public static void saveNotifications(ArrayList<MessageRecord> notifications) {
        ContentValues values;
        SQLiteDatabase db;

        try {
            db = getInstance().getWritableDatabase();
            // The whole batch runs in one transaction, which endTransaction commits only if
            // setTransactionSuccessful was reached.
            db.beginTransaction();

            // A null list fails in this for-each and lands in the outer catch, which only logs.
            for (MessageRecord notification : notifications) {
                values = new ContentValues();

                try {
                    values.clear();
                    notification.writeToValues(values);
                    // notification_id, the primary key, is set to groupId after writeToValues, so
                    // at most one row per group is kept. With CONFLICT_IGNORE, an existing row for
                    // that group stays unchanged; for example, a second record with groupId g1 in
                    // the same batch is skipped. The same conflict mode also skips rows that break
                    // NOT NULL, such as one with no fcid.
                    values.put("notification_id", notification.groupId);
                    values.put("is_read", "Y");
                    values.put("is_seen", "Y");
                    db.insertWithOnConflict("privatechat_notifications", null, values, SQLiteDatabase.CONFLICT_IGNORE);
                } catch (Exception e) {
                    // A failure on any record logs, closes the database if it is open and returns
                    // before setTransactionSuccessful, so the batch is not marked successful.
                    FCLog.eLog("db exception = " + e.getMessage());
                    if (db.isOpen()) {
                        db.close();
                    }
                    return;
                }
            }

            if (db.inTransaction()) {
                db.setTransactionSuccessful();
            }
            db.endTransaction();
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    /**
     * Unlike the other query helpers here, this one never returns null: an empty result and an
     * SQLiteException both give an empty list, so callers cannot tell them apart.
     */
    public final ArrayList<MessageRecord> queryNotifications(String sql, String[] arrStr, boolean closeDB) {
        ArrayList<MessageRecord> notifications = new ArrayList<>();
        Cursor cursor = null;

        try {
            SQLiteDatabase db = getReadableDatabase();
            cursor = db.rawQuery(sql, arrStr);
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    MessageRecord notification = new MessageRecord(cursor);
                    notifications.add(notification);
                }
            }
            cursor.close();
        } catch (SQLiteException e) {
            FCLog.exLog(e);
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }

            return new ArrayList<>();
        }
        return notifications;
    }

    @Override
    public final void createTable(SQLiteDatabase sqLiteDatabase) {
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("CREATE TABLE privatechat_notifications(");
            // notification_id is the conflict key that saveNotifications relies on. fcid is NOT
            // NULL, so every stored record must carry one.
            sb.append("notification_id TEXT NOT NULL PRIMARY KEY,");
            sb.append(" fcid TEXT NOT NULL,");
            sb.append(" write_time INTEGER DEFAULT 0,");
            sb.append(" microsecond INTEGER DEFAULT 0,");
            sb.append(" type INTEGER DEFAULT 0,");
            sb.append(" group_type INTEGER DEFAULT 0,");
            sb.append(" storage_type INTEGER DEFAULT 0,");
            sb.append(" group_id TEXT,");
            sb.append(" sender_id TEXT,");
            sb.append(" content_hk TEXT,");
            sb.append(" content_rk TEXT,");
            sb.append(" upper_hk TEXT,");
            sb.append(" upper_rk INTEGER DEFAULT 0,");
            sb.append(" upper_ui_hk TEXT,");
            sb.append(" upper_ui_rk INTEGER DEFAULT 0,");
            sb.append(" content TEXT,");
            sb.append(" sender_name TEXT,");
            sb.append(" group_name TEXT,");
            sb.append(" bold_name TEXT,");
            sb.append(" is_read TEXT DEFAULT 'N',");
            sb.append(" is_seen TEXT DEFAULT 'N',");
            sb.append(" use_ssl TEXT DEFAULT 'N',");
            sb.append(" board_id TEXT DEFAULT 'N'");
            sb.append(");");

            String query = sb.toString();
            sb.setLength(0);

            // Errors are logged and swallowed, so the caller is not told if the table was not
            // created.
            sqLiteDatabase.execSQL(query);
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }
}
