/*
 * Stores the sub-category interest entries of groups in the group_interest table of a separate
 * SQLite file. saveInterests writes a batch of InterestGroupRecord objects through the shared
 * helper in one transaction. getInterestsByGroup reads one group's entries back through
 * queryInterests, and createTable defines the columns both sides use. Each entry is keyed by
 * pk_id, so saving a record again with the same key replaces the stored row.
 */
package app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import app.base.DbTableHelper;
import app.core.AppContext;
import app.model.InterestGroupRecord;
import app.util.SomoimHelper;

import java.util.ArrayList;

public final class GroupInterestDbHelper extends DbTableHelper
{
    public static synchronized GroupInterestDbHelper getInstance()
    {
        if (instance == null) {
            instance = new GroupInterestDbHelper(AppContext.context, "sqliteGroupInterests.db", "DBGroupInterestHelper", "group_interest");
        }
        return instance;
    }

    // 소분류 저장
    public static void saveInterests(ArrayList<InterestGroupRecord> records)
    {
         SQLiteDatabase db = getInstance().getWritableDatabase();

         // Begun before the try, so the finally only ends a transaction that was started. If any
         // insert throws, setTransactionSuccessful is never reached, endTransaction rolls back
         // every record of the batch, and the exception leaves the method.
         db.beginTransaction();
         try {

         ContentValues values = new ContentValues();
         for (InterestGroupRecord record : records) {
             // One ContentValues is reused for every record. Clearing it each pass stops a field
             // set for an earlier record from carrying into a record whose field is null.
             values.clear();

             // Null fields are left out, so the column takes its default. pk_id, group_id and
             // interest1_id are NOT NULL without a default, so a record missing any of them cannot
             // be inserted.
             if (record.pkId != null)
                 values.put("pk_id", record.pkId); // 소분류 키

             if (record.groupId != null)
                 values.put("group_id", record.groupId); // 모임 id

             if (record.interest1Id != null)
                 values.put("interest1_id", record.interest1Id); // 대분류 id

             if (record.interest2Id != null)
                 values.put("interest2_id", record.interest2Id); // 소분류 id

             values.put("type", record.type);

             if (record.interest2Name != null)
                 values.put("interest2_name", record.interest2Name); // 소분류 이름

             values.put("total_select_count", record.totalSelectCount);
             values.put("age_line", record.ageLine);
             
             if (record.local1Id != null)
                 values.put("local1_id", record.local1Id);
                 
             if (record.local2Id != null)
                 values.put("local2_id", record.local2Id);

             if (record.zoneNum != null)
                 values.put("zone_num", record.zoneNum);

             values.put("recent_refresh_time", record.recentRefreshTime); // 갱신 시간

             // CONFLICT_REPLACE deletes the row holding the same pk_id and inserts this one.
             // Columns not put this time fall back to their defaults instead of keeping earlier
             // values.
             db.insertWithOnConflict("group_interest", null, values, SQLiteDatabase.CONFLICT_REPLACE);
         }

         if (db.inTransaction()) {
             db.setTransactionSuccessful();
         }

         } finally {
             db.endTransaction();
         }
     }

    // 모임의 관심사 가져오기
    public static ArrayList<InterestGroupRecord> getInterestsByGroup(String groupId) {
        // groupId is bound as a parameter, and there is no ORDER BY, so rows come back in whatever
        // order SQLite returns them.
        return getInstance().queryInterests("SELECT * FROM group_interest WHERE group_id = ?", new String[] { groupId }, false);
    }

    // 쿼리로부터 관심사 정보 가져오기.
    public final ArrayList<InterestGroupRecord> queryInterests(String sql, String[] args, boolean isDummy)
    {
        ArrayList<InterestGroupRecord> resultRecords = new ArrayList<InterestGroupRecord>();
        Cursor cursor = null;

        try {
            // On success, each row becomes one InterestGroupRecord and the cursor is closed. On
            // SQLiteException, the cursor is closed if still open and an empty list is returned,
            // so an empty list means either no rows or a failed query.
            cursor = getReadableDatabase().rawQuery(sql, args);

            if (cursor.getCount() > 0)
                while (cursor.moveToNext())
                      resultRecords.add(new InterestGroupRecord(cursor));

            cursor.close();

        } catch (SQLiteException e) {
            SomoimHelper.logException(e);
            if (cursor != null && cursor.isClosed() == false) {
                cursor.close();
                cursor = null;
            }
            resultRecords = new ArrayList<InterestGroupRecord>();
        }

        return resultRecords;
    }

    public static GroupInterestDbHelper instance;

    public GroupInterestDbHelper(Context context, String s, String s1, String s2)
    {
        super(context, s, s1, s2);
    }

    @Override
    public final void createTable(SQLiteDatabase db) {
        try {
            db.execSQL("CREATE TABLE group_interest(" +
                    " pk_id TEXT NOT NULL PRIMARY KEY," + // 소분류 키
                    " group_id TEXT NOT NULL," + // 모임 id
                    " interest1_id TEXT NOT NULL," + // 대분류 id
                    " interest2_id TEXT," + // 소분류 id
                    " type INTEGER DEFAULT 0," +
                    " interest2_name TEXT," + // 소분류 이름
                    " total_select_count INTEGER DEFAULT 0," +
                    " age_line INTEGER DEFAULT 0," +
                    " local1_id TEXT," +
                    " local2_id TEXT," +
                    " zone_num TEXT DEFAULT 'N'," +
                    " recent_refresh_time INTEGER DEFAULT 0" +  // 갱신 시간
                    ");");
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }
}
