/*
 * Manages a local SQLite table of comments keyed by comment_id. An index on group_id, yymmdd and
 * number is created once per install, and a preference flag records that it exists. getInstance
 * supplies a lazily built helper, deleteByGroupId removes a group's rows, and queryComments maps
 * query results into Comment objects.
 */
package app.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.util.ArrayList;

import app.base.DbTableHelper;
import app.core.AppContext;
import app.model.Comment;
import com.dralevel.somoim.helper.FCLog;
import app.util.SomoimUtil;

public final class TodayCommentDbHelper extends DbTableHelper
{
    public static TodayCommentDbHelper instance;

    public TodayCommentDbHelper(Context context)
    {
        super(context, "sqliteTodayComments.db", "DBTodayCommentsHelper",
                "today_comments");

        try
        {
            SharedPreferences prefs = SomoimUtil.getPrefs();

            // The flag is saved only after both index statements succeed. If either fails, the
            // exception is logged and the index is attempted again on the next construction.
            if (!prefs.getBoolean("setTodayCommentDBIndex", false))
            {
                SQLiteDatabase db = getWritableDatabase();
                // Dropping any existing index first lets CREATE INDEX, which has no IF NOT EXISTS,
                // run without a name clash.
                db.execSQL("DROP INDEX IF EXISTS today_comments_index");
                db.execSQL("CREATE INDEX today_comments_index ON today_comments(group_id, yymmdd, number);");

                // 생성했다는 체크값 저장
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("setTodayCommentDBIndex", true);
                // commit() writes the flag synchronously before the constructor returns.
                editor.commit();
            }
        }
        catch (Exception e)
        {
            FCLog.exLog(e);
        }
    }

    public static synchronized TodayCommentDbHelper getInstance()
    {
        if (instance == null)
        {
            instance = new TodayCommentDbHelper(AppContext.context);
        }

        return instance;
    }

    @Override
    public void createTable(SQLiteDatabase db)
    {
        try
        {
            db.execSQL("CREATE TABLE today_comments("
                + " comment_id TEXT NOT NULL PRIMARY KEY,"
                + " group_id TEXT,"
                + " writer_id TEXT,"
                + " writer_name TEXT,"
                + " content TEXT,"
                + " write_time INTEGER DEFAULT 0,"
                + " reply_number INTEGER DEFAULT 0,"
                + " tagging_list TEXT DEFAULT 'N',"
                + " yymmdd INTEGER DEFAULT 0,"
                + " number INTEGER DEFAULT 0,"
                + " modify_time INTEGER DEFAULT 0,"
                + " emoticon_id TEXT DEFAULT 'N'"
                + ");");
        }
        catch (Exception e)
        {
            FCLog.exLog(e);
        }
    }

    public static void deleteByGroupId(String groupId)
    {
        TodayCommentDbHelper helper = getInstance();
        String whereClause = "group_id = ?";
        String[] whereArgs = new String[] { groupId };
        // The group id is bound as an argument rather than joined into the SQL.
        helper.deleteRows(whereClause, whereArgs);
    }

    public ArrayList<Comment> queryComments(String query, String[] args, boolean caseSensitive)
    {
        Cursor someResults = null;

        try
        {
            SQLiteDatabase db1 = getReadableDatabase();
            someResults = db1.rawQuery(query, args);

            ArrayList<Comment> resultList = new ArrayList<>();
            if (someResults.getCount() > 0)
            {
                while (someResults.moveToNext())
                {
                    Comment comment = new Comment(someResults);
                    resultList.add(comment);
                }
            }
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
        }

        // Unlike InterestDbHelper.queryInterests, this method returns null after an
        // SQLiteException, so callers must check for null.
        return null;
    }
}
