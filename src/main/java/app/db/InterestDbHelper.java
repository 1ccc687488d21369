/*
 * Keeps a local SQLite table of top-level interest categories. createTable builds the interest1
 * schema and seeds it with a fixed list of rows, and onTableReady adds the number_lesson column to
 * tables created before that column existed. The static helpers read and upsert rows through the
 * instance that getInstance creates on first use. Every write uses CONFLICT_REPLACE keyed on
 * interest1_id, so a row whose id already exists replaces the old row instead of failing. Reads go
 * through queryInterests, which turns each cursor row into an Interest and returns an empty list
 * on SQLite errors.
 */
package app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.util.ArrayList;

import app.base.DbTableHelper;
import app.core.AppContext;
import app.model.Interest;
import com.dralevel.somoim.helper.FCLog;

public final class InterestDbHelper extends DbTableHelper
{
    /**
     * Holds the shared helper, which getInstance assigns; it is null until the first getInstance
     * call.
     */
    public static InterestDbHelper instance;

    public InterestDbHelper(Context context, String dbName, String logTag, String tableName)
    {
        super(context, dbName, logTag, tableName);
    }

    /**
     * Synchronized so that two threads calling at once cannot each build a helper. It reads
     * AppContext.context, so that must be set before the first call.
     */
    public static synchronized InterestDbHelper getInstance()
    {
        if (instance == null)
        {
            // Passes the database file name, log tag and table name to the base helper.
            instance = new InterestDbHelper(AppContext.context, "sqliteInterest1.db", "DBInterest1Helper", "interest1");
        }

        return instance;
    }

    @Override
    public void createTable(SQLiteDatabase db)
    {
        // Table creation has its own try block, so a failing CREATE TABLE, for example when the
        // table already exists, is logged and the seeding below still runs.
        try
		{
            // Columns left out of an insert take these defaults. For example, a row put without
            // number_lesson stores 999, and one without is_display stores 'Y'.
            db.execSQL("CREATE TABLE interest1("
            	+ " interest1_id TEXT NOT NULL PRIMARY KEY,"
                + " name TEXT,"
                + " number INTEGER DEFAULT 999,"
                + " is_display TEXT DEFAULT 'Y',"
                + " group_interest2_max INTEGER DEFAULT 0,"
                + " user_interest2_max INTEGER DEFAULT 5,"
                + " number_lesson INTEGER DEFAULT 999"
                + ");");
		}
		catch (Exception e)
		{
			FCLog.exLog(e);
		}

        try
        {
        	// One ContentValues object is reused for every row. The clear() before each row stops
        	// a column put for the previous row from carrying into the next insert.
        	ContentValues values = new ContentValues();

			values.clear();
			values.put("interest1_id", "300000");
			// Across the 19 displayed rows, number and number_lesson each take every value from 1
			// to 19 exactly once. The hidden rows further down use 99 for both.
			values.put("number", 5);
			values.put("number_lesson", 3);
			values.put("name", "외국/언어");					//name
			values.put("group_interest2_max", 1);
			values.put("user_interest2_max", 5);
			values.put("is_display", "Y");
			// With CONFLICT_REPLACE, running the seed again leaves one row per interest1_id
			// holding these values, instead of failing on the primary key.
			db.insertWithOnConflict("interest1", null, values, SQLiteDatabase.CONFLICT_REPLACE);

            values.clear();
            values.put("interest1_id", "310000");
            values.put("number", 8);
            values.put("number_lesson", 2);
            values.put("name", "공예/만들기");					//name
            values.put("group_interest2_max", 2);
            values.put("user_interest2_max", 5);
            values.put("is_display", "Y");
            db.insertWithOnConflict("interest1", null, values, SQLiteDatabase.CONFLICT_REPLACE);

            values.clear();
            values.put("interest1_id", "320000");
            values.put("number", 9);
            values.put("number_lesson", 4);
            values.put("name", "댄스/무용");					//name
            values.put("group_interest2_max", 2);
            values.put("user_interest2_max", 5);
            values.put("is_display", "Y");
            db.insertWithOnConflict("interest1", null, values, SQLiteDatabase.CONFLICT_REPLACE);

			values.clear();
			values.put("interest1_id", "330000");
			values.put("number", 15);
			values.put("number_lesson", 18);
			values.put("name", "게임/오락");					//name
			values.put("group_interest2_max", 2);
			values.put("user_interest2_max", 5);
			values.put("is_display", "Y");
			db.insertWithOnConflict("interest1", null, values, SQLiteDatabase.CONFLICT_REPLACE);

			values.clear();
			values.put("interest1_id", "340000");
			values.put("number", 16);
			values.put("number_lesson", 10);
			values.put("name", "요리/제조");					//name
			values.put("group_interest2_max", 2);
			values.put("user_interest2_max", 5);
			values.put("is_display", "Y");
			db.insertWithOnConflict("interest1", null, values, SQLiteDatabase.CONFLICT_REPLACE);

			values.clear();
			values.put("interest1_id", "350000");
			values.put("number", 17);
			values.put("number_lesson", 19);
			values.put("name", "반려동물");					//name
			values.put("group_interest2_max", 1);
			values.put("user_interest2_max", 5);
			values.put("is_display", "Y");
			db.insertWithOnConflict("interest1", null, values, SQLiteDatabase.CONFLICT_REPLACE);

			values.clear();
			// The ids are stored as TEXT, so leading zeros such as in "010000" are kept and must
			// match exactly in lookups.
			values.put("interest1_id", "010000");
			values.put("number", 14);
			values.put("number_lesson", 17);
			values.put("name", "스포츠관람");					//name
			values.put("group_interest2_max", 1);
			values.put("user_interest2_max", 5);
			values.put("is_display", "Y");
			db.insertWithOnConflict("interest1", null, values, SQLiteDatabase.CONFLICT_REPLACE);

			values.clear();
			values.put("interest1_id", "030000");
			values.put("number", 12);
			values.put("number_lesson", 16);
			values.put("name", "차/바이크");					//name
			values.put("group_interest2_max", 2);
			values.put("user_interest2_max", 5);
			values.put("is_display", "Y");
			db.insertWithOnConflict("interest1", null, values, SQLiteDatabase.CONFLICT_REPLACE);

			values.clear();
			values.put("interest1_id", "060000");
			values.put("number", 7);
			values.put("number_lesson", 1);
			values.put("name", "음악/악기");						//name
			values.put("group_interest2_max", 2);
			values.put("user_interest2_max", 5);
			values.put("is_display", "Y");
			db.insertWithOnConflict("interest1", null, values, SQLiteDatabase.CONFLICT_REPLACE);

			values.clear();
			values.put("interest1_id", "070000");
			values.put("number", 6);
			values.put("number_lesson", 9);
			values.put("name", "문화/공연/축제");					//name
			values.put("group_interest2_max", 2);
			values.put("user_interest2_max", 5);
			values.put("is_display", "Y");
			db.insertWithOnConflict("interest1", null, values, SQLiteDatabase.CONFLICT_REPLACE);

			values.clear();
			values.put("interest1_id", "080000");
			values.put("number", 13);
			values.put("number_lesson", 14);
			values.put("name", "사진/영상");					//name
			values.put("group_interest2_max", 2);
			values.put("user_interest2_max", 5);
			values.put("is_display", "Y");
			db.insertWithOnConflict("interest1", null, values, SQLiteDatabase.CONFLICT_REPLACE);

			values.clear();
			values.put("interest1_id", "120000");
			values.put("number", 1);
			values.put("number_lesson", 13);
			values.put("name", "아웃도어/여행");					//name
			values.put("is_display", "Y");
			values.put("group_interest2_max", 2);
			values.put("user_interest2_max", 5);
			values.put("is_display", "Y");
			db.insertWithOnConflict("interest1", null, values, SQLiteDatabase.CONFLICT_REPLACE);

			values.clear();
			values.put("interest1_id", "130000");
			values.put("number", 10);
			values.put("number_lesson", 15);
			values.put("name", "봉사활동");					//name
			values.put("group_interest2_max", 2);
			values.put("user_interest2_max", 5);
			values.put("is_display", "Y");
			db.insertWithOnConflict("interest1", null, values, SQLiteDatabase.CONFLICT_REPLACE);

			values.clear();
			values.put("interest1_id", "140000");
			values.put("number", 18);
			values.put("number_lesson", 11);
			values.put("name", "가족/결혼");					//name
			values.put("group_interest2_max", 2);
			values.put("user_interest2_max", 5);
			values.put("is_display", "N");
			db.insertWithOnConflict("interest1", null, values, SQLiteDatabase.CONFLICT_REPLACE);

			values.clear();
			values.put("interest1_id", "160000");
			values.put("number", 19);
			values.put("number_lesson", 6);
			values.put("name", "자기계발");						//name
			values.put("group_interest2_max", 1);
			values.put("user_interest2_max", 5);
			values.put("is_display", "Y");
			db.insertWithOnConflict("interest1", null, values, SQLiteDatabase.CONFLICT_REPLACE);

			values.clear();
			values.put("interest1_id", "170000");
			values.put("number", 4);
			values.put("number_lesson", 8);
			values.put("name", "업종/직무");						//name
			// This displayed row uses a group_interest2_max of 0, while the other displayed rows
			// use 1 or 2.
			values.put("group_interest2_max", 0);
			values.put("user_interest2_max", 5);
			values.put("is_display", "Y");
			db.insertWithOnConflict("interest1", null, values, SQLiteDatabase.CONFLICT_REPLACE);

			values.clear();
			values.put("interest1_id", "180000");
			values.put("number", 2);
			values.put("number_lesson", 5);
			values.put("name", "운동/스포츠");						//name
			values.put("is_display", "Y");
			values.put("group_interest2_max", 2);
			values.put("user_interest2_max", 5);
			db.insertWithOnConflict("interest1", null, values, SQLiteDatabase.CONFLICT_REPLACE);

			values.clear();
			values.put("interest1_id", "190000");
			values.put("number", 11);
			values.put("number_lesson", 12);
			values.put("name", "사교/인맥");					//name
			values.put("group_interest2_max", 2);
			values.put("user_interest2_max", 5);
			values.put("is_display", "Y");
			db.insertWithOnConflict("interest1", null, values, SQLiteDatabase.CONFLICT_REPLACE);

			values.clear();
			values.put("interest1_id", "200000");
			values.put("number", 3);
			values.put("number_lesson", 7);
			values.put("name", "인문학/책/글");						//name
			values.put("group_interest2_max", 2);
			values.put("user_interest2_max", 5);
			values.put("is_display", "Y");
			db.insertWithOnConflict("interest1", null, values, SQLiteDatabase.CONFLICT_REPLACE);

			// Categories that are not displayed
			values.clear();
			// Each of the nine rows from here on has is_display 'N', number and number_lesson both
			// 99, and both interest2 maxima set to 0.
			values.put("interest1_id", "020000");
			values.put("number", 99);
			values.put("number_lesson", 99);
			values.put("name", "자전거");						//name
			values.put("group_interest2_max", 0);
			values.put("user_interest2_max", 0);
			values.put("is_display", "N");
			db.insertWithOnConflict("interest1", null, values, SQLiteDatabase.CONFLICT_REPLACE);

			values.clear();
			values.put("interest1_id", "040000");
			values.put("number", 99);
			values.put("number_lesson", 99);
			values.put("name", "등산");						//name
			values.put("group_interest2_max", 0);
			values.put("user_interest2_max", 0);
			values.put("is_display", "N");
			db.insertWithOnConflict("interest1", null, values, SQLiteDatabase.CONFLICT_REPLACE);

			values.clear();
			values.put("interest1_id", "050000");
			values.put("number", 99);
			values.put("number_lesson", 99);
			values.put("name", "영화");						//name
			values.put("group_interest2_max", 0);
			values.put("user_interest2_max", 0);
			values.put("is_display", "N");
			db.insertWithOnConflict("interest1", null, values, SQLiteDatabase.CONFLICT_REPLACE);

			values.clear();
			values.put("interest1_id", "090000");
			values.put("number", 99);
			values.put("number_lesson", 99);
			values.put("name", "맛집탐방");						//name
			values.put("group_interest2_max", 0);
			values.put("user_interest2_max", 0);
			values.put("is_display", "N");
			db.insertWithOnConflict("interest1", null, values, SQLiteDatabase.CONFLICT_REPLACE);

			values.clear();
			values.put("interest1_id", "100000");
			values.put("number", 99);
			values.put("number_lesson", 99);
			values.put("name", "스키/보드");						//name
			values.put("group_interest2_max", 0);
			values.put("user_interest2_max", 0);
			values.put("is_display", "N");
			db.insertWithOnConflict("interest1", null, values, SQLiteDatabase.CONFLICT_REPLACE);

			values.clear();
			values.put("interest1_id", "110000");
			values.put("number", 99);
			values.put("number_lesson", 99);
			values.put("name", "스터디/자기계발");						//name
			values.put("group_interest2_max", 0);
			values.put("user_interest2_max", 0);
			values.put("is_display", "N");
			db.insertWithOnConflict("interest1", null, values, SQLiteDatabase.CONFLICT_REPLACE);

			values.clear();
			values.put("interest1_id", "150000");
			values.put("number", 99);
			values.put("number_lesson", 99);
			values.put("name", "진로/취업");					//name
			values.put("group_interest2_max", 0);
			values.put("user_interest2_max", 0);
			values.put("is_display", "N");
			db.insertWithOnConflict("interest1", null, values, SQLiteDatabase.CONFLICT_REPLACE);

			values.clear();
			values.put("interest1_id", "210000");
			values.put("number", 99);
			values.put("number_lesson", 99);
			values.put("name", "낚시");						//name
			values.put("group_interest2_max", 0);
			values.put("user_interest2_max", 0);
			values.put("is_display", "N");
			db.insertWithOnConflict("interest1", null, values, SQLiteDatabase.CONFLICT_REPLACE);

			values.clear();
			values.put("interest1_id", "220000");
			values.put("number", 99);
			values.put("number_lesson", 99);
			values.put("name", "패션");						//name
			values.put("group_interest2_max", 0);
			values.put("user_interest2_max", 0);
			values.put("is_display", "N");
			db.insertWithOnConflict("interest1", null, values, SQLiteDatabase.CONFLICT_REPLACE);

		}
		catch (Exception e)
		{
			// An exception in the seeding is logged and not rethrown, so any rows after the
			// failing step are not written.
			FCLog.exLog(e);
        }
    }

    /**
     * Brings an existing table up to the schema that createTable produces. The column check makes
     * the migration safe to run on every open.
     */
    @Override
    public void onTableReady(SQLiteDatabase db)
    {
        ArrayList<String> existedColumns = getColumnNames(db);
        // A null column list means the columns could not be read, so no migration is attempted.
        if (existedColumns == null)
        {
            return;

        }
        try
        {
            db.beginTransaction();
            // Adding the column again would raise a duplicate-column error, so it is added only
            // when it is missing.
            if (!existedColumns.contains("number_lesson"))
            {
                // Existing rows get 999, the same default createTable declares, so migrated and
                // freshly created tables behave alike.
                db.execSQL("ALTER TABLE interest1 ADD COLUMN number_lesson INTEGER DEFAULT 999;");
            }

            db.setTransactionSuccessful();
        }
        catch (SQLException e)
        {
            // Because setTransactionSuccessful is skipped after an SQLException, endTransaction
            // rolls the change back.
            FCLog.exLog(e);
        }
        finally
        {
            // Runs on both paths. It commits only if setTransactionSuccessful was reached.
            db.endTransaction();
        }
    }

    /**
     * Looks up the row with id "170000" and returns its name.
     */
    public static String getWorkInterestName()
    {
        InterestDbHelper dbHelper = getInstance();
        ArrayList<Interest> interests = dbHelper.queryInterests("SELECT * FROM interest1 WHERE interest1_id = ?", new String[] { "170000" }, false);
        // The literal is the fallback when the row is missing. Because queryInterests returns an
        // empty list on SQLite errors, a failed query also gets the literal.
        return interests.isEmpty() ? "업종/직무" : interests.get(0).name;
    }

    /**
     * Runs a raw parameterised query and builds one Interest per result row, in cursor order. On
     * an SQLiteException it returns an empty list, never null, so callers can test isEmpty().
     */
    public ArrayList<Interest> queryInterests(String query, String[] args, boolean caseSensitive)
    {
        ArrayList<Interest> resultList = new ArrayList<>();
        Cursor someResults = null;

        try
        {
            SQLiteDatabase db = getReadableDatabase();
            someResults = db.rawQuery(query, args);
            if (someResults.getCount() > 0)
            {
                while (someResults.moveToNext())
                {
                    // The Interest constructor reads the cursor's current row, so it must be
                    // called inside the moveToNext loop.
                    Interest anInterestObject = new Interest(someResults);
                    resultList.add(anInterestObject);
                }
            }
            // The cursor is closed before returning on the success path. The catch block closes it
            // on the error path.
            someResults.close();

            return resultList;
        }
        catch (SQLiteException e)
        {
            FCLog.exLog(e);
            if (someResults != null && !someResults.isClosed())
            {
                someResults.close();
            }

            return new ArrayList<>();
        }
    }

    /**
     * Upserts every Interest in the list inside a single transaction, so all rows are committed
     * together at endTransaction.
     */
    public static void saveInterests(ArrayList<Interest> interests)
    {
        InterestDbHelper dbHelper = getInstance();
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        db.beginTransaction();

        ContentValues cv = new ContentValues();
        for (Interest interestObject : interests)
        {
            // Clears the previous interest's values so that a null field here is not filled from
            // the row before.
            cv.clear();

            // Null String fields are left out rather than written as NULL. A null id supplies no
            // interest1_id, which the NOT NULL primary key requires.
            if (interestObject.id != null)
            {
                cv.put("interest1_id", interestObject.id);	//하위 관심사 대분류
            }
            if (interestObject.name != null)
            {
                cv.put("name", interestObject.name);
            }

            // These columns are written unconditionally, with whatever values the Interest holds.
            cv.put("number", interestObject.number);

            if (interestObject.displayFlag != null)
            {
                cv.put("is_display", interestObject.displayFlag);
            }

            cv.put("group_interest2_max", interestObject.groupInterest2Max);
            cv.put("user_interest2_max", interestObject.userInterest2Max);
            cv.put("number_lesson", interestObject.numberLesson);

            // REPLACE deletes the old row before inserting, so a column left out takes its default
            // and not its old value. For example, a null displayFlag stores 'Y' and a null name
            // stores NULL.
            db.insertWithOnConflict("interest1", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
        }

        if (db.inTransaction())
        {
            db.setTransactionSuccessful();
        }
        // Commits when the transaction was marked successful above.
        db.endTransaction();
    }

}
