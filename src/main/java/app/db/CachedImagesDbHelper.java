/*
 * Stores per-image timestamps in a cached_images table and mirrors the fcid to image_time pairs in
 * the imageTimes map. saveCachedImage writes a row through insertOrReplace and, once that
 * succeeds, loads the map if needed and records the new time in it. onTableReady brings tables
 * that predate some columns up to the current schema. All callers share the lazily created
 * instance from getInstance.
 */
package app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import app.base.DbTableHelper;
import app.core.AppContext;
import app.model.ImageRecord;
import com.dralevel.somoim.helper.FCLog;

public final class CachedImagesDbHelper extends DbTableHelper
{
	public static CachedImagesDbHelper instance;

	public CachedImagesDbHelper(Context context, String DB_NAME, String DB_TAG, String DB_TABLE)
	{
		super(context, DB_NAME, DB_TAG, DB_TABLE);
	}

	public static synchronized CachedImagesDbHelper getInstance()
	{
		if (instance == null)
		{
			instance = new CachedImagesDbHelper(AppContext.context, "sqliteCachedImages.db", "DBCachedImagesHelper", "cached_images");
		}

		return instance;
	}

	@Override
	public void createTable(SQLiteDatabase db)
	{
		try
		{
			db.execSQL("CREATE TABLE cached_images" + //
					"( " + //
					"fcid TEXT NOT NULL PRIMARY KEY, " + //
					"image_time INTEGER DEFAULT 0, " + //
					"is_deleted TEXT DEFAULT 'Y', " + //
					"insert_time INTEGER DEFAULT 0" + //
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
		// A null column list means the schema could not be read, so no migration is tried.
		ArrayList<String> columns = getColumnNames(db);
		if (columns == null)
		{
			return;
		}

		try
		{
			// All ALTERs share one transaction: if any throws, setTransactionSuccessful is skipped
			// and endTransaction rolls back the columns added in this call.
			db.beginTransaction();

			if (!columns.contains("image_time"))
			{
				db.execSQL("ALTER TABLE cached_images ADD COLUMN image_time INTEGER DEFAULT 0;");
			}

			if (!columns.contains("is_deleted"))
			{
				db.execSQL("ALTER TABLE cached_images ADD COLUMN is_deleted TEXT DEFAULT 'Y';");
			}

			if (!columns.contains("insert_time"))
			{
				db.execSQL("ALTER TABLE cached_images ADD COLUMN insert_time INTEGER DEFAULT 0;");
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

	/**
	 * Locks the class, while saveCachedImage locks the instance it delegates to.
	 */
	public synchronized static void insertCachedImage(ImageRecord imageRecord)
	{
		CachedImagesDbHelper.getInstance().saveCachedImage(imageRecord);
	}


	// Access-ordered map of fcid to image time
	public LinkedHashMap<String, Integer> imageTimes;
	public synchronized void loadImageTimes()
	{
		ArrayList<ImageRecord> cachedImages = queryList("SELECT fcid, image_time FROM cached_images", null, true);
		if (cachedImages != null)
		{
			// Capacity 16 and load factor 0.75 are the usual defaults; the true flag makes each
			// get or put move its key to the end, so iteration runs from least to most recently
			// used.
			imageTimes = new LinkedHashMap<String, Integer>(16, (float)0.75, true);
			for (ImageRecord ir: cachedImages)
			{
				imageTimes.put(ir.fcId, new Integer(ir.imageTime));
			}
		}
	}

	public synchronized boolean saveCachedImage(ImageRecord imageRecord)
	{
		try
		{
			ContentValues values = new ContentValues();
			values.put("fcid", imageRecord.fcId);
			values.put("image_time", imageRecord.imageTime);
			values.put("is_deleted", imageRecord.isDeleted);
			values.put("insert_time", imageRecord.insertTime);

			// A false result leaves the map untouched, and the method logs and returns false.
			final boolean result = insertOrReplace(values);
			if (result)
			{
				// Loading after the write means the new row is already in the list, and the put
				// below then only refreshes its value and position.
				if (imageTimes == null)
				{
					loadImageTimes();
				}
				if (imageTimes != null)
				{
					imageTimes.put(imageRecord.fcId, new Integer(imageRecord.imageTime));
				}
				return true;
			}
			else
			{
				FCLog.eLog("insert or replace error");
			}
		}
		catch (SQLiteException e)
		{
			FCLog.exLog(e);
		}
		return false;
	}

	// Always runs the fixed fcid/image_time query; returns null on error
	public final ArrayList<ImageRecord> queryList(String sql, String[] args, boolean shouldReturnNull)
	{
		// One ImageRecord is built per cursor row in cursor order; an empty table gives an empty
		// list rather than null.
		final ArrayList<ImageRecord> result = new ArrayList<ImageRecord>();
		Cursor cursor = null;
		try
		{
			cursor = getReadableDatabase().rawQuery("SELECT fcid, image_time FROM cached_images", null);

			if (cursor.getCount() > 0)
			{
				while (cursor.moveToNext())
				{
					ImageRecord i = new ImageRecord(cursor);
					result.add(i);
				}
			}
			return result;
		}
		catch (SQLiteException e)
		{
			FCLog.exLog(e);
		}
		finally
		{
			if (cursor != null && !cursor.isClosed())
			{
				cursor.close();
			}
		}
		return null;
	}

}
