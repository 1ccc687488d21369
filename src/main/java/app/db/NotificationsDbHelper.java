/*
 * Stores notifications in their own table, keyed by notification_id, and reads them back as
 * MessageRecord objects through queryNotifications. createTable sets up the schema and
 * onTableReady adds board_id to tables that lack it. All access goes through the shared instance
 * that getInstance creates lazily.
 */
package app.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.util.ArrayList;

import app.base.DbTableHelper;
import app.core.AppContext;
import app.model.MessageRecord;
import com.dralevel.somoim.helper.FCLog;

public final class NotificationsDbHelper extends DbTableHelper
{
	public static NotificationsDbHelper instance;

	public NotificationsDbHelper(Context context, String DB_NAME, String DB_TAG, String DB_TABLE)
	{
		super(context, DB_NAME, DB_TAG, DB_TABLE);
	}

	public static synchronized NotificationsDbHelper getInstance()
	{
		if (instance == null)
		{
			// Reads AppContext.context on the first call, so that context must be set before
			// notifications are stored or read.
			instance = new NotificationsDbHelper(AppContext.context, "sqliteNotifications.db", "DBNotificationsHelper", "notifications");
		}

		return instance;
	}

	@Override
	public void createTable(SQLiteDatabase db)
	{
		try
		{
			db.execSQL("CREATE TABLE notifications" + //
					"(" + //
					"notification_id TEXT NOT NULL PRIMARY KEY, " + //
					"fcid TEXT NOT NULL, " + //
					"write_time INTEGER DEFAULT 0, " + //
					"microsecond INTEGER DEFAULT 0, " + //
					"type INTEGER DEFAULT 0, " + //
					"group_type INTEGER DEFAULT 0, " + //
					"storage_type INTEGER DEFAULT 0, " + //
					"group_id TEXT, " + //
					"sender_id TEXT, " + //
					"content_hk TEXT, " + //
					"content_rk TEXT, " + //
					"upper_hk TEXT, " + //
					"upper_rk INTEGER DEFAULT 0, " + //
					"upper_ui_hk TEXT, " + //
					"upper_ui_rk INTEGER DEFAULT 0, " + //
					"content TEXT, " + //
					"sender_name TEXT, " + //
					"group_name TEXT, " + //
					"bold_name TEXT, " + //
					"is_read TEXT DEFAULT 'N', " + //
					"is_seen TEXT DEFAULT 'N', " + //
					"use_ssl TEXT DEFAULT 'N', " + //
		            "board_id TEXT DEFAULT 'N'" + //
					");");

		}
		catch (Exception e)
		{
			FCLog.exLog(e);
		}
	}

	// Adds columns that tables created by older versions lack
	@Override
	public void onTableReady(SQLiteDatabase db)
	{
		// A null column list means the schema could not be read, so the migration is skipped.
		ArrayList<String> columns = getColumnNames(db);
		if (columns == null)
		{
			return;
		}

		try
		{
			// board_id gets default 'N' for existing rows, matching createTable; any exception
			// here, not only SQLException, is caught, and the finally still ends the transaction.
			db.beginTransaction();

			if (!columns.contains("board_id"))
			{
				db.execSQL("ALTER TABLE notifications ADD COLUMN board_id TEXT DEFAULT 'N';");
			}


			db.setTransactionSuccessful();
		}
		catch (Exception e)
		{
			FCLog.exLog(e);
		}
		finally
		{
			if (db != null)
			{
				db.endTransaction();
			}
		}
	}

	/**
	 * Both sql and args are passed to rawQuery. A failure gives null when shouldReturnNull is
	 * true, and an empty list otherwise.
	 */
	public final ArrayList<MessageRecord> queryNotifications(String sql, String[] args, boolean shouldReturnNull)
	{
		ArrayList<MessageRecord> result = new ArrayList<MessageRecord>();
		Cursor cursor = null;
		try
		{
			// Each cursor row becomes one MessageRecord in cursor order; a query with no rows
			// returns an empty list, not null.
			cursor = getReadableDatabase().rawQuery(sql, args);

			if (cursor.getCount() > 0)
			{
				while (cursor.moveToNext())
				{
					MessageRecord m = new MessageRecord(cursor);
					result.add(m);
				}
			}

			// The success path closes the cursor here, and the catch closes it on the error path.
			cursor.close();
			return result;
		}
		catch (SQLiteException e)
		{
			FCLog.exLog(e);
			if (cursor != null && !cursor.isClosed())
			{
				cursor.close();
			}
			return shouldReturnNull ? null : new ArrayList<MessageRecord>();
		}
	}
}
