/*
 * Gives lazy singleton access to the emoticon_titles table, whose rows queryTitles maps to
 * EmoticonTitle objects from any caller-supplied SQL.
 */
package app.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.util.ArrayList;

import app.core.AppContext;
import app.base.DbTableHelper;
import app.model.EmoticonTitle;
import com.dralevel.somoim.helper.FCLog;

public final class EmoticonTitleDatabase
        extends DbTableHelper {
    public static EmoticonTitleDatabase instance;

    public EmoticonTitleDatabase(Context context, String dbName, String sqliteName, String tableName) {
        super(context, dbName, sqliteName, tableName);
    }

    /**
     * Synchronized so that concurrent first calls create a single instance backed by
     * sqliteEmoticonTitles.db.
     */
    public static synchronized EmoticonTitleDatabase getInstance() {
        if (instance == null) {
            instance = new EmoticonTitleDatabase(AppContext.context, "sqliteEmoticonTitles.db", "DBEmoticonTitlesHelper", "emoticon_titles");
        }
        return instance;
    }

    /**
     * Get Title emoticons
     *
     * @return ArrayList<EmoticonTitle>
     */
    public final ArrayList<EmoticonTitle> queryTitles(String query, String[] arguments, boolean allStatus) {
        ArrayList<EmoticonTitle> emoticonTitleList = new ArrayList<EmoticonTitle>();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = getReadableDatabase();
            cursor = db.rawQuery(query, arguments);

            // Rows are added in cursor order, so any ordering must come from the query itself.
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    EmoticonTitle emoticonTitle = new EmoticonTitle(cursor);
                    emoticonTitleList.add(emoticonTitle);
                }
            }
            cursor.close();
        } catch (SQLiteException e) {
            FCLog.exLog(e);
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            // allStatus chooses the failure result: true returns null so callers can tell an error
            // from an empty table, and false returns an empty list. For example, a malformed query
            // with allStatus false looks exactly like a query that found no rows.
            return allStatus ? null : new ArrayList<EmoticonTitle>();
        }
        return emoticonTitleList;
    }

    @Override
    public final void createTable(SQLiteDatabase db) {
        try {

            StringBuilder sb = new StringBuilder();
            sb.append("CREATE TABLE emoticon_titles(");
            sb.append(" emoticon_title_id TEXT NOT NULL PRIMARY KEY,");
            sb.append(" emoticon_title_text TEXT,");
            // Titles start as not downloaded ('N') unless the insert supplies is_downloaded.
            sb.append(" is_downloaded TEXT DEFAULT 'N',");
            sb.append(" emoticon_title_type INTEGER,");
            sb.append(" insert_time INTEGER,");
            sb.append(" emoticon_title_ver INTEGER");
            sb.append(");");

            String query = sb.toString();
            sb.setLength(0);

            // Errors are logged and swallowed, so a failed CREATE TABLE leaves no table and gives
            // the caller no signal.
            db.execSQL(query);

        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }
}
