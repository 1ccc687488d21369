/*
 * Keeps the set of blocked members in its own SQLite table and answers membership checks from an
 * in-memory map built from that table. insertBlockMembers writes rows in one transaction, keyed by
 * member_id, so a repeated id replaces the earlier row. isBlocked fills blockedIds on first use
 * through loadBlockedIds, which reads every row via queryList; rows inserted later reach the map
 * only when loadBlockedIds runs again. One shared instance, created lazily by getInstance, serves
 * all callers.
 */
package app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.util.ArrayList;

import app.base.DbTableHelper;
import app.core.AppContext;
import app.model.ChatIdMap;
import app.model.MemberSummary;
import com.dralevel.somoim.helper.FCLog;

public final class BlockMembersDbHelper extends DbTableHelper
{
	public static BlockMembersDbHelper instance;

	public BlockMembersDbHelper(Context context, String DB_NAME, String DB_TAG, String DB_TABLE)
	{
		super(context, DB_NAME, DB_TAG, DB_TABLE);
	}

	public static synchronized BlockMembersDbHelper getInstance()
	{
		if (instance == null)
		{
			// Reads AppContext.context on the first call, so that context must be set before any
			// block check or insert.
			instance = new BlockMembersDbHelper(AppContext.context, "sqliteBlockMembers.db", "DBBlockMembersHelper", "block_members");
		}

		return instance;
	}

	@Override
	public void createTable(SQLiteDatabase db)
	{
		try
		{
			db.execSQL("CREATE TABLE block_members( " + //
					"member_id TEXT NOT NULL PRIMARY KEY, " + //
					"member_name TEXT, " + //
					"write_time INTEGER DEFAULT 0" + //
					");");

		}
		catch (Exception e)
		{
			FCLog.exLog(e);
		}
	}

	public static void insertBlockMembers(ArrayList<MemberSummary> memberSummaryList)
	{
		try
		{
			SQLiteDatabase db = getInstance().getWritableDatabase();
			db.beginTransaction();

			// A row that throws is logged and skipped while the rest still go into the same
			// transaction; a null memberId leaves out the NOT NULL key, so that row is not stored.
			for (MemberSummary ms : memberSummaryList)
			{
				ContentValues values = new ContentValues();
				values.clear();

				try
				{
					if (ms.memberId != null)
					{
						values.put("member_id", ms.memberId);
					}
					if (ms.memberName != null)
					{
						values.put("member_name", ms.memberName);
					}
					values.put("write_time", ms.writeTime);
					db.insertWithOnConflict("block_members", null, values, SQLiteDatabase.CONFLICT_REPLACE);
				}
				catch (Exception e)
				{
					FCLog.eLog("db exception = " + e.getMessage());
				}
			}

			if (db.inTransaction())
			{
				db.setTransactionSuccessful();
			}

			db.endTransaction();
		}
		catch (Exception e)
		{
			FCLog.exLog(e);
		}
	}

	public ChatIdMap blockedIds;

	public synchronized void loadBlockedIds()
	{
		try
		{
			ArrayList<MemberSummary> list = getInstance().queryList("SELECT * FROM block_members", null, true);
			if (list != null)
			{
				blockedIds = new ChatIdMap();
				for (MemberSummary m : list)
				{
					// Only key presence matters to isBlocked, so each value is an empty string.
					blockedIds.put(m.memberId, "");
				}
			}
		}
		catch (SQLiteException e)
		{
			FCLog.exLog(e);
		}
	}

	public synchronized boolean isBlocked(String memberId)
	{
		try
		{
			if (blockedIds == null)
			{
				loadBlockedIds();
			}
			// A failed load leaves the map null, so the answer is false and the next call tries
			// the load again.
			if (blockedIds == null)
			{
				return false;
			}

			Object result = blockedIds.get(memberId);
			if (result != null)
			{
				return true;
			}
		}
		catch (SQLiteException e)
		{
			FCLog.exLog(e);
		}

		return false;
	}


	// The args are not passed on to the query
	public final ArrayList<MemberSummary> queryList(String sql, String[] args, boolean shouldReturnNull)
	{
		final ArrayList<MemberSummary> result = new ArrayList<MemberSummary>();
		Cursor cursor = null;
		try
		{
			cursor = getReadableDatabase().rawQuery(sql, null);

			if (cursor.getCount() > 0)
			{
				while (cursor.moveToNext())
				{
					MemberSummary ms = new MemberSummary(cursor);
					result.add(ms);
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
		return shouldReturnNull ? null : new ArrayList<MemberSummary>();
	}
}
