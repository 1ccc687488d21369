/*
 * Gives lazy singleton access to the emoticons table in the database named sqliteEmoticons.db,
 * plus static lookups by title and by id. Both lookups build a parameterized SELECT and pass it to
 * queryEmoticons, which maps each cursor row to an Emoticon. createTable defines the columns those
 * queries read.
 */
package app.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.util.ArrayList;

import app.core.AppContext;
import app.base.DbTableHelper;
import app.model.Emoticon;
import com.dralevel.somoim.helper.FCLog;

public final class EmoticonDatabase
        extends DbTableHelper {
    public static EmoticonDatabase instance;

    public EmoticonDatabase(Context context, String dbName, String sqliteName, String tableName) {
        super(context, dbName, sqliteName, tableName);
    }

    /**
     * Builds the shared instance on the first call; because the method is synchronized, concurrent
     * first calls create only one instance.
     */
    public static synchronized EmoticonDatabase getInstance() {
        if (instance == null) {
            instance = new EmoticonDatabase(AppContext.context, "sqliteEmoticons.db", "DBEmoticonsHelper", "emoticons");
        }
        return instance;
    }

    /**
     * Get emoticons by title id
     *
     * @return ArrayList<Emoticon>
     */
    public static ArrayList<Emoticon> queryByTitle(String titleId) {
        ArrayList<Emoticon> emoticonList;
        // The id "0000" is reserved for the favorites view: it selects rows with is_favorite = 'Y'
        // across all titles instead of one title. A null titleId throws NullPointerException here.
        // Both branches list the newest insert_time first.
        if (titleId.equals("0000")) {// "0000" 은 관심 이모티콘
            emoticonList = getInstance().queryEmoticons("SELECT * FROM emoticons WHERE is_favorite = ? ORDER BY insert_time desc", new String[]{"Y"}, true);
        } else {
            emoticonList = getInstance().queryEmoticons("SELECT * FROM emoticons WHERE emoticon_title_id = ? ORDER BY insert_time desc", new String[]{titleId}, true);
        }

        return emoticonList;
    }

    /**
     * Get emoticon by emoticon id
     *
     * @return Emoticon
     */
    public static Emoticon getEmoticon(String emoticonId) {
        ArrayList<Emoticon> emoticonList = getInstance().queryEmoticons("SELECT * FROM emoticons WHERE emoticon_id = ?", new String[]{emoticonId}, true);
        // emoticon_id is the primary key, so at most one row can match. The result is null both
        // when nothing matches and when queryEmoticons failed and returned null.
        Emoticon emoticon = emoticonList != null && emoticonList.size() > 0 ? emoticonList.get(0) : null;
        return emoticon;
    }

    /**
     * Runs any raw query with bound arguments and maps each row through the Emoticon cursor
     * constructor. It returns an empty list when there are no rows and null on SQLiteException,
     * closing the cursor first if it was opened, so callers must handle null.
     */
    public final ArrayList<Emoticon> queryEmoticons(String query, String[] arguments, boolean allStatus) {
        ArrayList emoticonList = new ArrayList<Emoticon>();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = getReadableDatabase();
            cursor = db.rawQuery(query, arguments);

            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    Emoticon emoticonRecord = new Emoticon(cursor);
                    emoticonList.add(emoticonRecord);
                }
            }
            cursor.close();
        } catch (SQLiteException e) {
            FCLog.exLog(e);
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            return null;
        }
        return emoticonList;
    }

    @Override
    public final void createTable(SQLiteDatabase db) {
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("CREATE TABLE emoticons(");
            sb.append(" emoticon_id TEXT NOT NULL PRIMARY KEY,");
            sb.append(" emoticon_title_id TEXT,");
            sb.append(" emoticon_text TEXT,");
            sb.append(" is_favorite TEXT DEFAULT 'N',");
            sb.append(" insert_time INTEGER,");
            sb.append(" image_time INTEGER");
            sb.append(");");

            String query = sb.toString();
            sb.setLength(0);

            // Errors from CREATE TABLE are caught and only logged, so the caller gets no signal if
            // the table was not created.
            db.execSQL(query);

        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }
}
