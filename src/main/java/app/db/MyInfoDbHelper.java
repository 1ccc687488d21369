/*
 * Holds the user's own profile and settings as a single row, _id 0, in the myinfo table.
 * createTable builds the full schema and seeds that row with last_time 0; onTableReady adds, one
 * by one, columns that an existing table lacks, using the same defaults as createTable so old and
 * new tables end with matching columns. updateMyInfo writes changed fields into that row through
 * the base helper's updateRows. The instance is created lazily by getInstance and shared.
 */
package app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import app.base.DbTableHelper;
import app.core.AppContext;
import com.dralevel.somoim.helper.FCLog;

public final class MyInfoDbHelper extends DbTableHelper
{
	public static MyInfoDbHelper instance;

	public MyInfoDbHelper(Context context, String DB_NAME, String DB_TAG, String DB_TABLE)
	{
		super(context, DB_NAME, DB_TAG, DB_TABLE);
	}

	public static synchronized MyInfoDbHelper getInstance()
	{
		if (instance == null)
		{
			// Reads AppContext.context on the first call, so that context must be set before the
			// first profile read or update.
			instance = new MyInfoDbHelper(AppContext.context, "sqliteMyinfo.db", "DBMyInfoHelper", "myinfo");
		}

		return instance;
	}

	@Override
	public void createTable(SQLiteDatabase db)
	{
		try
		{
			// Most TEXT columns default to 'Y', 'N' or an empty string and counters and times
			// default to 0, while give_meet_intent and recv_meet_intent default to 2 and columns
			// with no default start null in the seeded row.
			db.execSQL("CREATE TABLE myinfo" + //
					"( " + //
					"_id INTEGER PRIMARY KEY, " + //
					"fcid TEXT DEFAULT 'N', " + //
					"name TEXT, " + //
					"nickname TEXT, " + //
					"phone_num TEXT, " + //
					"is_auto_allow_chin TEXT DEFAULT 'Y', " + //
					"is_open_chin TEXT DEFAULT 'Y', " + //
					"image TEXT DEFAULT 'N', " + //
					"sex TEXT, " + //
					"nickname_initial TEXT, " + //
					"noti_id TEXT DEFAULT 'N', " + //
					"dev_id TEXT, " + //
					"os TEXT DEFAULT 'a1', " + //
					"step INTEGER DEFAULT 0, " + //
					"fbid TEXT, " + //
					"user_id TEXT, " + //
					"age INTEGER, " + //
					"saying TEXT DEFAULT '', " + //
					"keyword TEXT DEFAULT '', " + //
					"keyword2 TEXT DEFAULT '', " + //
					"key2ex TEXT DEFAULT '', " + //
					"favorited_cnt INTEGER, " + //
					"password TEXT, " + //
					"set_pw TEXT DEFAULT 'N', " + //
					"last_time INTEGER DEFAULT 0, " + //
					"nation TEXT, " + //
					"image1_time INTEGER DEFAULT 0, " + //
					"image2_time INTEGER DEFAULT 0, " + //
					"image3_time INTEGER DEFAULT 0, " + //
					"update_nickname_time INTEGER DEFAULT 0, " + //
					"update_saying_time INTEGER DEFAULT 0, " + //
					"update_keyword_time INTEGER DEFAULT 0, " + //
					"update_keyword2_time INTEGER DEFAULT 0, " + //
					"ido INTEGER DEFAULT 0, " + //
					"give_meet_intent INTEGER DEFAULT 2, " + //
					"recv_meet_intent INTEGER DEFAULT 2, " + //
					"home1 TEXT, " + //
					"home2 TEXT, " + //
					"home3 TEXT, " + //
					"home4 TEXT, " + //
					"home5 TEXT, " + //
					"interests TEXT DEFAULT '', " + //
					"location TEXT, " + //
					"location2 TEXT, " + //
					"birth INTEGER DEFAULT 0, " + //
					"age_line INTEGER DEFAULT 0, " + //
					"reg_time INTEGER DEFAULT 0, " + //
					"join_week INTEGER DEFAULT 0, " + //
					"join_month TEXT DEFAULT '', " + //
					"crypt INTEGER DEFAULT 0, " + //
					"is_teacher TEXT DEFAULT 'N', " + //
					"ng_location1_id TEXT DEFAULT 'N', " + //
					"ng_location2_id TEXT DEFAULT 'N', " + //
					"ng_location3_id TEXT DEFAULT 'N', " + //
					"ng_location4_id TEXT DEFAULT 'N', " + //
					"neighbor_id TEXT DEFAULT 'N', " + //
					"join_neighbor_time INTEGER DEFAULT 0, " + //
					"is_join_neighbor TEXT DEFAULT 'N', " + //
					"ng_location4_zone TEXT DEFAULT 'N', " + //
					"working_location4_id TEXT DEFAULT 'N', " + //
					"bookmark_location4_id TEXT DEFAULT 'N', " + //
					"working_neighbor_id TEXT DEFAULT 'N', " + //
					"bookmark_neighbor_id TEXT DEFAULT 'N', " + //
					"is_premium_user TEXT DEFAULT 'N', " + //
					"is_profile_open TEXT DEFAULT 'Y', " + //
					"item_level TEXT, " + //
					"last_sync_item_time INTEGER DEFAULT 0" + //
					");");

		}
		catch (Exception e)
		{
			FCLog.exLog(e);
		}

		// The table holds a single row with _id 0
		try
		{
			// Kept in its own try so a failure here is logged apart from the CREATE; updateMyInfo
			// changes only this row, so without it updates would match nothing.
			db.execSQL("INSERT INTO myinfo (_id, last_time) VALUES (0, 0);");
		}
		catch (SQLException e)
		{
			FCLog.exLog(e);
		}
	}

	// Adds columns that tables created by older versions lack
	@Override
	public void onTableReady(SQLiteDatabase db)
	{
		// A null column list means the schema could not be read, so the table is left as it is.
		ArrayList<String> columns = getColumnNames(db);
		if (columns == null)
		{
			return;
		}

		try
		{
			// One transaction covers every ALTER: if one throws, the catch skips
			// setTransactionSuccessful and endTransaction rolls back the columns added so far in
			// this call, so the next run sees the same missing set.
			db.beginTransaction();

			// Each check is independent, so a table missing any mix of these columns gains exactly
			// the missing ones, and columns already present are never altered.
			if (!columns.contains("reg_time"))
			{
				db.execSQL("ALTER TABLE myinfo ADD COLUMN reg_time INTEGER DEFAULT 0;");
			}

			if (!columns.contains("join_week"))
			{
				db.execSQL("ALTER TABLE myinfo ADD COLUMN join_week INTEGER DEFAULT 0;");
			}

			if (!columns.contains("join_month"))
			{
				db.execSQL("ALTER TABLE myinfo ADD COLUMN join_month TEXT DEFAULT '';");
			}

			if (!columns.contains("crypt"))
			{
				db.execSQL("ALTER TABLE myinfo ADD COLUMN crypt INTEGER DEFAULT 0;");
			}

			if (!columns.contains("is_teacher"))
			{
				db.execSQL("ALTER TABLE myinfo ADD COLUMN is_teacher TEXT DEFAULT 'N';");
			}

			// ADD COLUMN fills the existing _id 0 row with the column default, here 'N', just as a
			// new table would hold.
			if (!columns.contains("ng_location1_id"))
			{
				db.execSQL("ALTER TABLE myinfo ADD COLUMN ng_location1_id TEXT DEFAULT 'N';");
			}

			if (!columns.contains("ng_location2_id"))
			{
				db.execSQL("ALTER TABLE myinfo ADD COLUMN ng_location2_id TEXT DEFAULT 'N';");
			}

			if (!columns.contains("ng_location3_id"))
			{
				db.execSQL("ALTER TABLE myinfo ADD COLUMN ng_location3_id TEXT DEFAULT 'N';");
			}

			if (!columns.contains("ng_location4_id"))
			{
				db.execSQL("ALTER TABLE myinfo ADD COLUMN ng_location4_id TEXT DEFAULT 'N';");
			}

			if (!columns.contains("neighbor_id"))
			{
				db.execSQL("ALTER TABLE myinfo ADD COLUMN neighbor_id TEXT DEFAULT 'N';");
			}

			if (!columns.contains("join_neighbor_time"))
			{
				db.execSQL("ALTER TABLE myinfo ADD COLUMN join_neighbor_time INTEGER DEFAULT 0;");
			}

			if (!columns.contains("is_join_neighbor"))
			{
				db.execSQL("ALTER TABLE myinfo ADD COLUMN is_join_neighbor TEXT DEFAULT 'N';");
			}

			if (!columns.contains("ng_location4_zone"))
			{
				db.execSQL("ALTER TABLE myinfo ADD COLUMN ng_location4_zone TEXT DEFAULT 'N';");
			}

			if (!columns.contains("working_location4_id"))
			{
				db.execSQL("ALTER TABLE myinfo ADD COLUMN working_location4_id TEXT DEFAULT 'N';");
			}

			if (!columns.contains("bookmark_location4_id"))
			{
				db.execSQL("ALTER TABLE myinfo ADD COLUMN bookmark_location4_id TEXT DEFAULT 'N';");
			}

			if (!columns.contains("working_neighbor_id"))
			{
				db.execSQL("ALTER TABLE myinfo ADD COLUMN working_neighbor_id TEXT DEFAULT 'N';");
			}

			if (!columns.contains("bookmark_neighbor_id"))
			{
				db.execSQL("ALTER TABLE myinfo ADD COLUMN bookmark_neighbor_id TEXT DEFAULT 'N';");
			}

			if (!columns.contains("is_premium_user"))
			{
				db.execSQL("ALTER TABLE myinfo ADD COLUMN is_premium_user TEXT DEFAULT 'N';");
			}

			if (!columns.contains("is_profile_open"))
			{
				db.execSQL("ALTER TABLE myinfo ADD COLUMN is_profile_open TEXT DEFAULT 'Y';");
			}

			// item_level has no default, so the existing row gets null here, matching a freshly
			// created table.
			if (!columns.contains("item_level"))
			{
				db.execSQL("ALTER TABLE myinfo ADD COLUMN item_level TEXT;");
			}

			if (!columns.contains("last_sync_item_time"))
			{
				db.execSQL("ALTER TABLE myinfo ADD COLUMN last_sync_item_time INTEGER DEFAULT 0;");
			}

			db.setTransactionSuccessful();
		}
		catch (SQLException e)
		{
			// Only SQLException is caught here; the finally still ends the transaction either way.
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

	public static boolean updateMyInfo(ContentValues values)
	{
		// The fixed filter means only the seeded row is ever changed by this method, and only the
		// columns present in values are set.
		String where = "_id = 0";
		return MyInfoDbHelper.getInstance().updateRows(values, where, null);
	}
}
