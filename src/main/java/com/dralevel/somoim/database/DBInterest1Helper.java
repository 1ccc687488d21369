/*
 * Keeps a local SQLite table of top-level interest categories, seeds it with a fixed list and
 * answers queries that return FCInterest1 objects. A lazily created singleton wraps the database
 * file, and the parent helper's createTable and updateTable hooks build, seed and migrate the
 * table. Each static query runs SQL through selectAll, which turns each cursor row into an
 * FCInterest1. Writes go through insertInterests, which replaces rows by id inside one
 * transaction, and through deleteInterest.
 */
package com.dralevel.somoim.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.dralevel.somoim.FCApp;
import com.dralevel.somoim.abstraction.FCSQLiteOpenHelper;
import com.dralevel.somoim.data.FCInterest1;
import com.dralevel.somoim.helper.FCLog;

import java.util.ArrayList;

public class DBInterest1Helper extends FCSQLiteOpenHelper
{
    /**
     * Single shared instance, created on the first getInstance call and reused for the rest of the
     * process.
     */
    private static DBInterest1Helper sInstance;
    
    /**
     * Synchronized so that two threads calling at once cannot each build a helper on the same
     * database file; it uses the application context, so FCApp.appContext must be set before the
     * first call.
     */
    public static synchronized DBInterest1Helper getInstance()
    {
        if (sInstance == null)
            sInstance = new DBInterest1Helper(FCApp.appContext);
        return sInstance;
    }
    /**
     * Private so that getInstance is the only way to get a helper; passes database version 1, the
     * file name, the helper name and the table name to the parent.
     */
    private DBInterest1Helper(Context context)
    {
        // calls the parent constructor      
        super(context, fileName, null, 1, helperName, tableName);
    }
    
    /**
     * Public so that callers can name the table, for example when building their own SQL for
     * selectAll.
     */
    public static final String tableName = "interest1";
    
    private static final String helperName = "DBInterest1Helper";
    /**
     * Database file that holds only this table.
     */
    private static final String fileName = "sqliteInterest1.db";
    
    @Override
    public void createTable(SQLiteDatabase db)
    {
        // An error here, such as the table already existing, is logged and swallowed, and seeding
        // still runs below.
        try {
            // interest1_id is TEXT, so ids such as "010000" keep their leading zero; number and
            // number_lesson are sort keys, and is_display holds 'Y' or 'N'.
            db.execSQL(
                    "CREATE TABLE " + tableName + "(" +
                            " interest1_id TEXT NOT NULL PRIMARY KEY," + // 1st column
                            " name TEXT," + // 2nd column
                            " number INTEGER DEFAULT 999," + // 3rd column 
                            " is_display TEXT DEFAULT 'Y'," + // 4th column
                            " group_interest2_max INTEGER DEFAULT 0," + // 5th column 
                            " user_interest2_max INTEGER DEFAULT 5," +
                            " number_lesson INTEGER DEFAULT 999" +
                    ");");
        }
        catch (Exception ex) {
            FCLog.exLog(ex);
        }
        
        // Seeds the default rows right after creation; because each insert replaces by primary
        // key, it also works when the table already existed.
        initTable(db);
    }
    
    @Override
    public void updateTable(SQLiteDatabase db)
    {
        // Reads the current column names; with no schema to check, the migration is skipped.
        ArrayList<String> schemaList = getSchema(db);
        if (schemaList == null)
            return;
        
        try {
            // Runs the column check and ALTER in one transaction, so a failure rolls back rather
            // than leaving a half-applied change.
            db.beginTransaction();
            // Adds number_lesson only to tables built before the column existed; existing rows get
            // the column default of 999 and keep it until they are rewritten.
            if (!schemaList.contains("number_lesson"))
            {
                db.execSQL("ALTER TABLE " + tableName + " ADD COLUMN" +
                        " number_lesson INTEGER DEFAULT 999;");
            }
            // Only a run that reaches this line commits; after a caught SQLException,
            // endTransaction rolls back.
            db.setTransactionSuccessful();
        }
        catch (SQLException e) {
            FCLog.exLog(e);
        } finally {
            if (db != null) {
                db.endTransaction();
            }
        }
    }
    
    public void initTable(SQLiteDatabase db)
    {
        try {
            // One ContentValues is reused for every row, so each block starts with clear() to drop
            // the previous row's keys.
            ContentValues values = new ContentValues();
            values.clear();
            values.put("interest1_id", "300000");
            values.put("number", 5);
            values.put("number_lesson", 3);
            values.put("name", "외국/언어");
            values.put("group_interest2_max", 1);
            values.put("user_interest2_max", 5);
            values.put("is_display", "Y");
            // Visible rows use number values that form exactly 1 to 19 with no repeats, and
            // number_lesson values that do the same, so both sort orders are complete and have no
            // ties.
            db.insertWithOnConflict(tableName, null, values, SQLiteDatabase.CONFLICT_REPLACE); // Important! row가 이미 존재해도 무조건 REPLACE한다.
            
            values.clear();
            values.put("interest1_id", "310000");
            values.put("number", 8);
            values.put("number_lesson", 2);
            values.put("name", "공예/만들기");
            values.put("group_interest2_max", 2);
            values.put("user_interest2_max", 5);
            values.put("is_display", "Y");
            db.insertWithOnConflict(tableName, null, values, SQLiteDatabase.CONFLICT_REPLACE); // Important! row가 이미 존재해도 무조건 REPLACE한다.
            
            values.clear();
            values.put("interest1_id", "320000");
            values.put("number", 9);
            values.put("number_lesson", 4);
            values.put("name", "댄스/무용");
            values.put("group_interest2_max", 2);
            values.put("user_interest2_max", 5);
            values.put("is_display", "Y");
            db.insertWithOnConflict(tableName, null, values, SQLiteDatabase.CONFLICT_REPLACE); // Important! row가 이미 존재해도 무조건 REPLACE한다.
            
            values.clear();
            values.put("interest1_id", "330000");
            values.put("number", 15);
            values.put("number_lesson", 18);
            values.put("name", "게임/오락");
            values.put("group_interest2_max", 2);
            values.put("user_interest2_max", 5);
            values.put("is_display", "Y");
            db.insertWithOnConflict(tableName, null, values, SQLiteDatabase.CONFLICT_REPLACE); // Important! row가 이미 존재해도 무조건 REPLACE한다.
            
            values.clear();
            values.put("interest1_id", "340000");
            values.put("number", 16);
            values.put("number_lesson", 10);
            values.put("name", "요리/제조");
            values.put("group_interest2_max", 2);
            values.put("user_interest2_max", 5);
            values.put("is_display", "Y");
            db.insertWithOnConflict(tableName, null, values, SQLiteDatabase.CONFLICT_REPLACE); // Important! row가 이미 존재해도 무조건 REPLACE한다.
            
            values.clear();
            values.put("interest1_id", "350000");
            values.put("number", 17);
            values.put("number_lesson", 19);
            values.put("name", "반려동물");
            values.put("group_interest2_max", 1);
            values.put("user_interest2_max", 5);
            values.put("is_display", "Y");
            db.insertWithOnConflict(tableName, null, values, SQLiteDatabase.CONFLICT_REPLACE); // Important! row가 이미 존재해도 무조건 REPLACE한다.
            
            values.clear();
            // Stored as the string "010000"; the TEXT column keeps the leading zero, so lookups
            // must pass the id as text with it.
            values.put("interest1_id", "010000");
            values.put("number", 14);
            values.put("number_lesson", 17);
            values.put("name", "야구관람");
            values.put("group_interest2_max", 1);
            values.put("user_interest2_max", 5);
            values.put("is_display", "Y");
            db.insertWithOnConflict(tableName, null, values, SQLiteDatabase.CONFLICT_REPLACE); // Important! row가 이미 존재해도 무조건 REPLACE한다.
            
            values.clear();
            values.put("interest1_id", "030000");
            values.put("number", 12);
            values.put("number_lesson", 16);
            values.put("name", "차/오토바이");
            values.put("group_interest2_max", 2);
            values.put("user_interest2_max", 5);
            values.put("is_display", "Y");
            db.insertWithOnConflict(tableName, null, values, SQLiteDatabase.CONFLICT_REPLACE); // Important! row가 이미 존재해도 무조건 REPLACE한다.
            
            values.clear();
            values.put("interest1_id", "060000");
            values.put("number", 7);
            values.put("number_lesson", 1);
            values.put("name", "음악/악기");
            values.put("group_interest2_max", 2);
            values.put("user_interest2_max", 5);
            values.put("is_display", "Y");
            db.insertWithOnConflict(tableName, null, values, SQLiteDatabase.CONFLICT_REPLACE); // Important! row가 이미 존재해도 무조건 REPLACE한다.
            
            values.clear();
            values.put("interest1_id", "070000");
            values.put("number", 6);
            values.put("number_lesson", 9);
            values.put("name", "문화/공연/축제");
            values.put("group_interest2_max", 2);
            values.put("user_interest2_max", 5);
            values.put("is_display", "Y");
            db.insertWithOnConflict(tableName, null, values, SQLiteDatabase.CONFLICT_REPLACE); // Important! row가 이미 존재해도 무조건 REPLACE한다.
            
            values.clear();
            values.put("interest1_id", "080000");
            values.put("number", 13);
            values.put("number_lesson", 14);
            values.put("name", "사진/영상");
            values.put("group_interest2_max", 2);
            values.put("user_interest2_max", 5);
            values.put("is_display", "Y");
            db.insertWithOnConflict(tableName, null, values, SQLiteDatabase.CONFLICT_REPLACE); // Important! row가 이미 존재해도 무조건 REPLACE한다.
            
            values.clear();
            // is_display is put twice here; the second put overwrites the first, so the row is
            // stored the same as the others.
            values.put("interest1_id", "120000");
            values.put("number", 1);
            values.put("number_lesson", 13);
            values.put("name", "아웃도어/여행");
            values.put("is_display", "Y");
            values.put("group_interest2_max", 2);
            values.put("user_interest2_max", 5);
            values.put("is_display", "Y");
            db.insertWithOnConflict(tableName, null, values, SQLiteDatabase.CONFLICT_REPLACE); // Important! row가 이미 존재해도 무조건 REPLACE한다.
            
            values.clear();
            values.put("interest1_id", "130000");
            values.put("number", 10);
            values.put("number_lesson", 15);
            values.put("name", "봉사활동");
            values.put("group_interest2_max", 2);
            values.put("user_interest2_max", 5);
            values.put("is_display", "Y");
            db.insertWithOnConflict(tableName, null, values, SQLiteDatabase.CONFLICT_REPLACE); // Important! row가 이미 존재해도 무조건 REPLACE한다.

            values.clear();
            values.put("interest1_id", "140000");
            values.put("number", 18);
            values.put("number_lesson", 11);
            values.put("name", "가족/결혼");
            values.put("group_interest2_max", 2);
            values.put("user_interest2_max", 5);
            values.put("is_display", "Y");
            db.insertWithOnConflict(tableName, null, values, SQLiteDatabase.CONFLICT_REPLACE); // Important! row가 이미 존재해도 무조건 REPLACE한다.
            
            values.clear();
            values.put("interest1_id", "160000");
            values.put("number", 19);
            values.put("number_lesson", 6);
            values.put("name", "자유주제");
            values.put("group_interest2_max", 1);
            values.put("user_interest2_max", 5);
            values.put("is_display", "Y");
            db.insertWithOnConflict(tableName, null, values, SQLiteDatabase.CONFLICT_REPLACE); // Important! row가 이미 존재해도 무조건 REPLACE한다.
            
            values.clear();
            values.put("interest1_id", "170000");
            values.put("number", 4);
            values.put("number_lesson", 8);
            values.put("name", "업종/직무");
            values.put("group_interest2_max", 0);
            values.put("user_interest2_max", 5);
            values.put("is_display", "Y");
            db.insertWithOnConflict(tableName, null, values, SQLiteDatabase.CONFLICT_REPLACE); // Important! row가 이미 존재해도 무조건 REPLACE한다.
            
            values.clear();
            values.put("interest1_id", "180000");
            values.put("number", 2);
            values.put("number_lesson", 5);
            values.put("name", "운동/스포츠");
            values.put("is_display", "Y");
            values.put("group_interest2_max", 2);
            values.put("user_interest2_max", 5);
            db.insertWithOnConflict(tableName, null, values, SQLiteDatabase.CONFLICT_REPLACE); // Important! row가 이미 존재해도 무조건 REPLACE한다.
            
            values.clear();
            values.put("interest1_id", "190000");
            values.put("number", 11);
            values.put("number_lesson", 12);
            values.put("name", "사교/인맥");
            values.put("group_interest2_max", 2);
            values.put("user_interest2_max", 5);
            values.put("is_display", "Y");
            db.insertWithOnConflict(tableName, null, values, SQLiteDatabase.CONFLICT_REPLACE); // Important! row가 이미 존재해도 무조건 REPLACE한다.
            
            values.clear();
            values.put("interest1_id", "200000");
            values.put("number", 3);
            values.put("number_lesson", 7);
            values.put("name", "인문학/책/글");
            values.put("group_interest2_max", 2);
            values.put("user_interest2_max", 5);
            values.put("is_display", "Y");
            db.insertWithOnConflict(tableName, null, values, SQLiteDatabase.CONFLICT_REPLACE); // Important! row가 이미 존재해도 무조건 REPLACE한다.

            // 표시하지 않는 항목들
            values.clear();
            // Hidden rows get 99 for both sort keys and 0 for both max fields, so a query that
            // keeps them still sorts them after every visible row, numbered 1 to 19.
            values.put("interest1_id", "020000");
            values.put("number", 99);
            values.put("number_lesson", 99);
            values.put("name", "자전거");
            values.put("group_interest2_max", 0);
            values.put("user_interest2_max", 0);
            values.put("is_display", "N");
            db.insertWithOnConflict(tableName, null, values, SQLiteDatabase.CONFLICT_REPLACE); // Important! row가 이미 존재해도 무조건 REPLACE한다.
            
            values.clear();
            values.put("interest1_id", "040000");
            values.put("number", 99);
            values.put("number_lesson", 99);
            values.put("name", "등산");
            values.put("group_interest2_max", 0);
            values.put("user_interest2_max", 0);
            values.put("is_display", "N");
            db.insertWithOnConflict(tableName, null, values, SQLiteDatabase.CONFLICT_REPLACE); // Important! row가 이미 존재해도 무조건 REPLACE한다.
            
            values.clear();
            values.put("interest1_id", "050000");
            values.put("number", 99);
            values.put("number_lesson", 99);
            values.put("name", "영화");
            values.put("group_interest2_max", 0);
            values.put("user_interest2_max", 0);
            values.put("is_display", "N");
            db.insertWithOnConflict(tableName, null, values, SQLiteDatabase.CONFLICT_REPLACE); // Important! row가 이미 존재해도 무조건 REPLACE한다.
            
            values.clear();
            values.put("interest1_id", "090000");
            values.put("number", 99);
            values.put("number_lesson", 99);
            values.put("name", "맛집탐방");
            values.put("group_interest2_max", 0);
            values.put("user_interest2_max", 0);
            values.put("is_display", "N");
            db.insertWithOnConflict(tableName, null, values, SQLiteDatabase.CONFLICT_REPLACE); // Important! row가 이미 존재해도 무조건 REPLACE한다.
            
            values.clear();
            values.put("interest1_id", "100000");
            values.put("number", 99);
            values.put("number_lesson", 99);
            values.put("name", "스키/보드");
            values.put("group_interest2_max", 0);
            values.put("user_interest2_max", 0);
            values.put("is_display", "N");
            db.insertWithOnConflict(tableName, null, values, SQLiteDatabase.CONFLICT_REPLACE); // Important! row가 이미 존재해도 무조건 REPLACE한다.
            
            values.clear();
            values.put("interest1_id", "110000");
            values.put("number", 99);
            values.put("number_lesson", 99);
            values.put("name", "스터디/자기계발");
            values.put("group_interest2_max", 0);
            values.put("user_interest2_max", 0);
            values.put("is_display", "N");
            db.insertWithOnConflict(tableName, null, values, SQLiteDatabase.CONFLICT_REPLACE); // Important! row가 이미 존재해도 무조건 REPLACE한다.
            
            values.clear();
            values.put("interest1_id", "150000");
            values.put("number", 99);
            values.put("number_lesson", 99);
            values.put("name", "진로/취업");
            values.put("group_interest2_max", 0);
            values.put("user_interest2_max", 0);
            values.put("is_display", "N");
            db.insertWithOnConflict(tableName, null, values, SQLiteDatabase.CONFLICT_REPLACE); // Important! row가 이미 존재해도 무조건 REPLACE한다.
            
            values.clear();
            values.put("interest1_id", "210000");
            values.put("number", 99);
            values.put("number_lesson", 99);
            values.put("name", "낚시");
            values.put("group_interest2_max", 0);
            values.put("user_interest2_max", 0);
            values.put("is_display", "N");
            db.insertWithOnConflict(tableName, null, values, SQLiteDatabase.CONFLICT_REPLACE); // Important! row가 이미 존재해도 무조건 REPLACE한다.
            
            values.clear();
            values.put("interest1_id", "220000");
            values.put("number", 99);
            values.put("number_lesson", 99);
            values.put("name", "패션");
            values.put("group_interest2_max", 0);
            values.put("user_interest2_max", 0);
            values.put("is_display", "N");
            db.insertWithOnConflict(tableName, null, values, SQLiteDatabase.CONFLICT_REPLACE); // Important! row가 이미 존재해도 무조건 REPLACE한다.
            
        }
        catch (Exception ex) {
            // One catch covers every insert, so an exception partway through leaves the rows
            // before it written and skips the rest.
            FCLog.exLog(ex);
        }
    }
    
    /**
     * Runs queryString with queryArray bound to its ? placeholders and builds one FCInterest1 per
     * row. An empty result gives an empty list. Only SQLiteException is caught: with
     * isNullIfSQLError true the caller gets null, otherwise an empty list, so a caller cannot tell
     * an error from no rows unless it asks for null.
     */
    public ArrayList<FCInterest1> selectAll(String queryString, String[] queryArray, boolean isNullIfSQLError)
          // exception 발생시 항상 null을 리턴하지는 않는다.
    {
        ArrayList<FCInterest1> interest1List = new ArrayList<FCInterest1>();
        Cursor cursor = null;
        try {
            // Goes through the read-only handle, so this method does not write.
            cursor = getReadableDatabase().rawQuery(queryString, queryArray);
            if (cursor.getCount() > 0)
            {
                while (cursor.moveToNext())
                    interest1List.add(new FCInterest1(cursor));
            }
            // Closes the cursor before returning, because the list holds FCInterest1 objects
            // already built from it, not the cursor.
            cursor.close();
            return interest1List;
        }
        catch (SQLiteException ex) {
            FCLog.exLog(ex);
            if (cursor != null && !cursor.isClosed()) // 커서가 닫히지 않고 exception 발생시 바로 close한다.
                cursor.close();
            if (isNullIfSQLError)
                return null;
            return new ArrayList<FCInterest1>();
        }
    }
    
    public static ArrayList<FCInterest1> getAllInterests()
    {
        // Includes hidden rows; ordering by number puts visible rows 1 to 19 first and the hidden
        // rows, all numbered 99, after them.
        return getInstance().selectAll("SELECT * FROM interest1 ORDER BY number", null, false);
    }

    public static ArrayList<FCInterest1> getAllActiveInterestsForLesson()
    {
        // Only visible rows, in lesson order; for example "060000" with number_lesson 1 comes
        // first and "350000" with 19 comes last.
        return getInstance().selectAll("SELECT * FROM interest1 WHERE is_display = 'Y' ORDER BY number_lesson", null, false);
    }

    public static ArrayList<FCInterest1> getAllActiveInterests()
    {
        // Only visible rows, in the general order; "120000" with number 1 comes first and "160000"
        // with 19 comes last.
        return getInstance().selectAll("SELECT * FROM interest1 WHERE is_display = 'Y' ORDER BY number", null, false);
    }

    /**
     * interest1_id is the primary key, so the list has at most one element and is empty when the
     * id is unknown.
     */
    public static ArrayList<FCInterest1> getInterest(String interest1_id)
    {
        // The id is bound as a parameter rather than joined into the SQL string.
        return getInstance().selectAll("SELECT * FROM interest1 WHERE interest1_id = ?", new String[] {interest1_id}, false);
    }
    
    public static void deleteInterest(String interest1_id)
    {
        // Removes the row matching the bound id through the parent helper's deleteRow.
        getInstance().deleteRow("interest1_id = ?", new String[] {interest1_id});
    }
    
    // 업종/직무에 대한 단수 스트링은 여기서 반환한다.
    public static String getWorkNetworkingName()
    {
        // Looks up the row whose id comes from FCInterest1.getWorkNetworkingThemeId().
        ArrayList<FCInterest1> interest1List = getInstance().selectAll("SELECT * FROM interest1 WHERE interest1_id = ?", new String[] {FCInterest1.getWorkNetworkingThemeId()}, false);
        // selectAll with false gives an empty list, not null, on error, so in practice the empty
        // check decides the fallback.
        if (interest1List == null || interest1List.isEmpty())
            return "업종/직무";
        return interest1List.get(0).name;
    }
    
    /**
     * Writes every item in the list, each replacing any row with the same primary key; if the list
     * holds the same id twice, the later item wins. An empty list commits an empty transaction.
     */
    public static void insertInterests(ArrayList<FCInterest1> list)
    {
        SQLiteDatabase db = getInstance().getWritableDatabase();
        db.beginTransaction();
        
        ContentValues values = new ContentValues();
        for (FCInterest1 interest1 : list)
        {
            values.clear();
            // FCInterest1 fills the column values itself, so the columns written are whatever
            // initRow puts.
            interest1.initRow(values);
            db.insertWithOnConflict(tableName, null, values, SQLiteDatabase.CONFLICT_REPLACE); // caution!!!! replace
        }
        
        // Marks the transaction successful, so endTransaction commits all the inserts at once
        // instead of one disk write per row.
        if (db.inTransaction())
            db.setTransactionSuccessful();
        db.endTransaction();
    }
    
    public static void showAllRows()
    {
        // Does nothing unless FCApp.debugMode is on, so release builds never run this full-table
        // query.
        if (FCApp.debugMode) {
            ArrayList<FCInterest1> interest1List = getInstance().selectAll("SELECT * FROM interest1", null, false);
            // Logs only the row count; with false passed above, an SQL error gives size 0 rather
            // than a null dereference.
            FCLog.tLog("rows size = " + interest1List.size());
        }
    }
}
