/*
 * Defines the my_lessons table, one row per lesson keyed by lesson_id, and keeps tables from
 * earlier schemas in step by adding any missing columns. createTable builds the full column set;
 * onTableReady checks the live columns and issues an ALTER only for each one that is absent. The
 * class has no row read or write methods of its own, and all callers share the instance
 * getInstance creates on first use.
 */
package app.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import app.base.DbTableHelper;
import app.core.AppContext;
import com.dralevel.somoim.helper.FCLog;

public final class MyLessonsDbHelper extends DbTableHelper
{
	public static MyLessonsDbHelper instance;

	public MyLessonsDbHelper(Context context, String DB_NAME, String DB_TAG, String DB_TABLE)
	{
		super(context, DB_NAME, DB_TAG, DB_TABLE);
	}

	public synchronized static MyLessonsDbHelper getInstance()
	{
		if (instance == null)
		{
			// Reads AppContext.context on the first call, so that context must be set before the
			// lessons table is first used.
			instance = new MyLessonsDbHelper(AppContext.context, "sqliteMyLessons.db", "DBMyLessonsHelper", "my_lessons");
		}

		return instance;
	}

	@Override
	public void createTable(SQLiteDatabase db)
	{
		try
		{
			// lesson_type defaults to 1 while the other counters and times default to 0; the day
			// flags is_mon through is_sun default to 'N'.
			db.execSQL("CREATE TABLE my_lessons" + //
					"(" + //
					"lesson_id TEXT NOT NULL PRIMARY KEY, " + //
					"write_time INTEGER DEFAULT 0, " + //
					"article_hk TEXT, " + //
					"article_rk INTEGER DEFAULT 0, " + //
					"is_approval TEXT, " + //
					"lesson_name TEXT, " + //
					"lesson_start_day INTEGER DEFAULT 0, " + //
					"lesson_end_day INTEGER DEFAULT 0, " + //
					"lesson_start_time INTEGER DEFAULT 0, " + //
					"lesson_end_time INTEGER DEFAULT 0, " + //
					"is_mon TEXT DEFAULT 'N', " + //
					"is_tue TEXT DEFAULT 'N', " + //
					"is_wed TEXT DEFAULT 'N', " + //
					"is_thu TEXT DEFAULT 'N', " + //
					"is_fri TEXT DEFAULT 'N', " + //
					"is_sat TEXT DEFAULT 'N', " + //
					"is_sun TEXT DEFAULT 'N', " + //
					"ng_location1_id TEXT DEFAULT 'N', " + //
					"ng_location2_id TEXT DEFAULT 'N', " + //
					"ng_location3_id TEXT DEFAULT 'N', " + //
					"ng_location4_id TEXT DEFAULT 'N', " + //
					"neighbor_id TEXT DEFAULT 'N', " + //
					"lesson_place TEXT, " + //
					"student_max INTEGER DEFAULT 0, " + //
					"student_min INTEGER DEFAULT 0, " + //
					"lesson_price INTEGER DEFAULT 0, " + //
					"teacher_introduce TEXT, " + //
					"lesson_plan TEXT, " + //
					"lesson_times INTEGER DEFAULT 0, " + //
					"map_latlng TEXT, " + //
					"teacher_fcid TEXT, " + //
					"teacher_name TEXT, " + //
					"group_id TEXT, " + //
					"interest1_id TEXT DEFAULT 'N', " + //
					"interest2_id TEXT DEFAULT 'N', " + //
					"interest2_id2 TEXT DEFAULT 'N', " + //
					"ktid TEXT DEFAULT 'N', " + //
					"lesson_type INTEGER DEFAULT 1, " + //
					"insta_id TEXT, " + //
					"youtube_link TEXT" + //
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
		// A null column list means the schema could not be read, so no ALTER is tried.
		ArrayList<String> columns = getColumnNames(db);
		if (columns == null)
		{
			return;
		}

		try
		{
			// All ALTERs run in one transaction, so if any throws, the columns added earlier in
			// this call are rolled back and are missing again the next time this runs.
			db.beginTransaction();

			if (!columns.contains("group_id"))
			{
				db.execSQL("ALTER TABLE my_lessons ADD COLUMN group_id TEXT;");
			}

			if (!columns.contains("interest1_id"))
			{
				db.execSQL("ALTER TABLE my_lessons ADD COLUMN interest1_id TEXT DEFAULT 'N';");
			}

			if (!columns.contains("interest2_id"))
			{
				db.execSQL("ALTER TABLE my_lessons ADD COLUMN interest2_id TEXT DEFAULT 'N';");
			}

			if (!columns.contains("interest2_id2"))
			{
				db.execSQL("ALTER TABLE my_lessons ADD COLUMN interest2_id2 TEXT DEFAULT 'N';");
			}

			if (!columns.contains("ktid"))
			{
				db.execSQL("ALTER TABLE my_lessons ADD COLUMN ktid TEXT DEFAULT 'N';");
			}

			// Existing rows get lesson_type 1 from the default, the same value a new table gives.
			if (!columns.contains("lesson_type"))
			{
				db.execSQL("ALTER TABLE my_lessons ADD COLUMN lesson_type INTEGER DEFAULT 1;");
			}

			// insta_id and youtube_link have no default, so existing rows hold null in them.
			if (!columns.contains("insta_id"))
			{
				db.execSQL("ALTER TABLE my_lessons ADD COLUMN insta_id TEXT;");
			}

			if (!columns.contains("youtube_link"))
			{
				db.execSQL("ALTER TABLE my_lessons ADD COLUMN youtube_link TEXT;");
			}

			db.setTransactionSuccessful();
		}
		catch (SQLException e)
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
}
