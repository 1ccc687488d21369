/*
 * Caches per-group daily comments in their own SQLite file and reads them back as FCTodayComment
 * objects. A lazily built singleton opens the database, and its constructor adds a composite index
 * on (group_id, yymmdd, number) once per install, guarded by a SharedPreferences flag. That index
 * matches the static lookups, which filter by group and day and sort by number. Every read goes
 * through selectAll, which turns cursor rows into objects and reports SQLite errors as null or an
 * empty list, while deletes go through the base class's deleteRow.
 */
package com.dralevel.somoim.database;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.dralevel.somoim.FCApp;
import com.dralevel.somoim.abstraction.FCSQLiteOpenHelper;
import com.dralevel.somoim.data.FCTodayComment;
import com.dralevel.somoim.helper.FCLocalDataHelper;
import com.dralevel.somoim.helper.FCLog;

import java.util.ArrayList;

public class DBTodayCommentsHelper extends FCSQLiteOpenHelper {
    private static final String helperName = "DBTodayCommentsHelper";
    private static final int version = 1;
    private static final String fileName = "sqliteTodayComments.db";
    public static final String tableName = "today_comments";

    /**
     * singleton
     */
    private static DBTodayCommentsHelper sInstance;

    /**
     * Synchronized so two threads calling at once cannot both see null and build two helpers over
     * the same database file.
     */
    public static synchronized DBTodayCommentsHelper getInstance() {
        if (sInstance == null) {
            sInstance = new DBTodayCommentsHelper(FCApp.appContext);
        }
        return sInstance;
    }

    private DBTodayCommentsHelper(Context context) {
        super(context, fileName, null, version, helperName, tableName);
        // Runs on each construction, but the preference flag checked inside makes the
        // drop-and-create work happen only until it first succeeds.
        createIndex();
    }

    /**
     * ///////////////////////////////////////////////////////////////////////
     * FCSQLiteOpenHelper 오버라이드하는 부분
     * ///////////////////////////////////////////////////////////////////////
     */
    @Override
    public void createTable(SQLiteDatabase db) {
        //테이블 처음 생성시만 호출되는 것이기 때문에, 기존의 device에는 컬럼 새로 추가된게 없는지 직접 확인해 주어야함
        try {
            // tagging_list and emoticon_id default to 'N', so a row inserted without them reads
            // 'N' rather than NULL, and write_time, modify_time and number read 0.
            String sql = "CREATE TABLE " + tableName + "("
                    + " comment_id TEXT NOT NULL PRIMARY KEY,"
                    + " group_id TEXT,"        //group ID
                    + " writer_id TEXT,"       //글쓴 사람 아이디
                    + " writer_name TEXT,"     //글쓴 사람 이름
                    + " content TEXT,"         //글 내용
                    + " write_time INTEGER DEFAULT 0,"     //덧글쓴 시간
                    + " reply_number INTEGER DEFAULT 0,"   //답글 수
                    + " tagging_list TEXT DEFAULT 'N',"     //태그 리스트
                    + " yymmdd INTEGER DEFAULT 0,"     //날짜
                    + " number INTEGER DEFAULT 0,"     // 해당 모임의 이벤트의 몇번째 댓글인지 여부
                    + " modify_time INTEGER DEFAULT 0," // 수정된 시간
                    + " emoticon_id TEXT DEFAULT 'N'"     //댓글이 이모티콘일 경우 해당 이모티콘의 id값
                    + ");";
            db.execSQL(sql);
        } catch (Exception e) {
            // Errors are logged and swallowed, so a failed create leaves no table and later
            // queries end in selectAll's SQLiteException branch.
            FCLog.exLog(e);
        }
    }

    public void createIndex() {
        try {
            SharedPreferences sp = FCLocalDataHelper.getSharedPreferences();
            // The false default means a fresh install, or one whose preferences were cleared,
            // rebuilds the index.
            boolean setTodayCommentDBIndex = sp.getBoolean("setTodayCommentDBIndex", false);
            if (setTodayCommentDBIndex) { //이미 설정했으면 다시 그러지 않음
                return;
            }
            SQLiteDatabase db = getWritableDatabase();

            // Dropping first lets the plain CREATE INDEX, which has no IF NOT EXISTS, succeed when
            // the index exists but the flag was lost.
            String sql = "DROP INDEX IF EXISTS " + tableName + "_index";
            db.execSQL(sql);
            sql = "CREATE INDEX " + tableName + "_index ON "
                    + tableName + "(group_id, yymmdd, number);";
            db.execSQL(sql);

            // The flag is written only after both statements succeed, so an exception skips it and
            // the next construction retries; commit() writes it synchronously.
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean("setTodayCommentDBIndex", true);
            editor.commit();
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    /**
     * Binds selectionArgs to the ? marks in order and builds one FCTodayComment per row.
     * isNullWhenFail picks the failure signal: true returns null so callers can tell a failure
     * from no matches, and false returns an empty list. Only SQLiteException is caught, so other
     * exceptions propagate.
     */
    public ArrayList<FCTodayComment> selectAll(
            String rawQuery,
            String[] selectionArgs,
            boolean isNullWhenFail) {
        ArrayList<FCTodayComment> rows = new ArrayList<FCTodayComment>();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = getReadableDatabase();
            cursor = db.rawQuery(rawQuery, selectionArgs);
            // moveToNext on an empty cursor returns false anyway, so this check only skips the
            // loop.
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    FCTodayComment row = new FCTodayComment(cursor);
                    rows.add(row);
                }
            }
            cursor.close();
            return rows;

        } catch (SQLiteException e) {
            FCLog.exLog(e);
            if (cursor != null) {
                if (!cursor.isClosed()) {
                    cursor.close();
                }
            }
            if (isNullWhenFail) {
                return null;
            }
            return new ArrayList<FCTodayComment>();
        }
    }

    public static ArrayList<FCTodayComment> getTodayComments(String groupId, int yymmdd) {
        DBTodayCommentsHelper helper = getInstance();
        // yymmdd is bound as text, but SQLite applies numeric affinity when an INTEGER column is
        // compared with a bound text value, so it still matches. The result is ascending by
        // number, null on failure.
        String sql = "SELECT * FROM " + tableName + " WHERE " +
                "group_id = ? AND " +
                "yymmdd = ? " +
                "ORDER BY number";
        ArrayList<FCTodayComment> rows
                = helper.selectAll(sql, new String[]{groupId, Integer.toString(yymmdd)}, true);
        return rows;
    }

    public static FCTodayComment getRecentTodayComment(String groupId, int yymmdd) {
        DBTodayCommentsHelper helper = getInstance();
        // Descending order with LIMIT 1 picks the highest number: for rows numbered 1, 2 and 4
        // this returns 4, and null when there are none or the query fails.
        String sql = "SELECT * FROM " + tableName + " WHERE " +
                "group_id = ? AND " +
                "yymmdd = ? " +
                "ORDER BY number desc LIMIT 1";
        ArrayList<FCTodayComment> rows
                = helper.selectAll(sql, new String[]{groupId, Integer.toString(yymmdd)}, true);
        if (rows == null || rows.isEmpty()) {
            return null;
        }
        return rows.get(0);
    }

    public static FCTodayComment getFirstTodayComment(String groupId, int yymmdd) {
        DBTodayCommentsHelper helper = getInstance();
        // Ascending with LIMIT 1 picks the lowest number, so rows numbered 1, 2 and 4 give 1.
        String sql = "SELECT * FROM " + tableName + " WHERE " +
                "group_id = ? AND " +
                "yymmdd = ? " +
                "ORDER BY number LIMIT 1";
        ArrayList<FCTodayComment> rows
                = helper.selectAll(sql, new String[]{groupId, Integer.toString(yymmdd)}, true);
        if (rows == null || rows.isEmpty()) {
            return null;
        }
        return rows.get(0);
    }

    public static void deleteTodayComments(String groupId) {
        DBTodayCommentsHelper helper = getInstance();
        // Removes the group's comments for every yymmdd, not just one day.
        helper.deleteRow("group_id = ?", new String[]{groupId});
    }

    public static void showAllRows() {
        // debugging 용 row 보는 부분
        if (FCApp.debugMode) {
            DBTodayCommentsHelper helper = getInstance();
            String sql = "SELECT * FROM " + tableName;
            // Passing false guarantees a list, so rows.size() still works when the query fails.
            ArrayList<FCTodayComment> rows = helper.selectAll(sql, null, false);
            FCLog.tLog("rows size = " + rows.size());
        }
    }
}
