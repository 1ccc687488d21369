/*
 * Caches fetched link previews in the web_link_temp table, one row per URL. insertWebLink stores a
 * SavedLink stamped with SomoimUtil.nowTimeInt. getWebLinkByUrl fetches the row through
 * querySavedLinks and returns it only while its stamp is within 60*60*24 of the current nowTimeInt
 * value.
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
import app.model.SavedLink;
import com.dralevel.somoim.helper.FCLog;
import app.util.SomoimUtil;

public final class WebLinkTempDb extends DbTableHelper {

    public WebLinkTempDb(Context context, String dbName, String tag, String tableName) {
        super(context, dbName, tag, tableName);
    }

    public static WebLinkTempDb instance;

    public static synchronized WebLinkTempDb getInstance() {
        if (instance == null)
            instance = new WebLinkTempDb(AppContext.context, "sqliteWebLinkTemp.db", "DBWebLinkTempHelper", "web_link_temp");

        return instance;
    }

    /**
     * url is put unconditionally, while the other fields are left out when null, so
     * insertOrReplace receives only the columns that have data. Only SQLiteException is caught;
     * any other exception reaches the caller.
     */
    public static void insertWebLink(SavedLink link) {
        try {
            ContentValues values = new ContentValues();
            values.put("url", link.url);

            if (link.imageUrl != null)
                values.put("image_url", link.imageUrl);

            if (link.title != null)
                values.put("title", link.title);

            if (link.description != null)
                values.put("descript", link.description);

            if (link.hostUrl != null)
                values.put("host_url", link.hostUrl);

            if (link.metatagUrl != null)
                values.put("metatag_url", link.metatagUrl);

            // Stamped with the same clock that getWebLinkByUrl compares against, so both must stay
            // in the same unit.
            values.put("insert_time", SomoimUtil.nowTimeInt());

            WebLinkTempDb db = getInstance();
            db.insertOrReplace(values);

        } catch (SQLiteException se) {
            FCLog.exLog(se);
        }
    }

    public static SavedLink getWebLinkByUrl(String url) {
        WebLinkTempDb db = getInstance();
        String[] bindArgs = new String[] { url };
        // url is the primary key, so the list holds at most one row. A null result from a failed
        // query and an empty one both fall through to return null.
        ArrayList<SavedLink> result = db.querySavedLinks("SELECT * FROM web_link_temp WHERE url = ?", bindArgs);

        if (result != null) {
            if (!result.isEmpty()) {
                // For example, with nowTimeInt at 1,000,000 the cutoff is 913,600. A row stored at
                // 913,000 yields null, while one stored at 914,000 is returned. The stale row
                // stays in the table and is only ignored.
                SavedLink savedLink = result.get(0);

                //If saved link resource older than 1 day, discard it
                if (savedLink.insertTime < SomoimUtil.nowTimeInt() - 60 * 60 * 24) {
                    Context context = AppContext.context;
                    return null;
                }

                return savedLink;
            }
        }

        return null;
    }

    /**
     * @return null when the query fails.
     */
    private ArrayList<SavedLink> querySavedLinks(String sql, String[] args) {
        // Returns an empty list when nothing matches, which getWebLinkByUrl treats the same as a
        // miss.
        ArrayList<SavedLink> dataList = new ArrayList<>();
        Cursor cursor = null;

        try {
            SQLiteDatabase db = getReadableDatabase();
            cursor = db.rawQuery(sql, args);

            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    SavedLink savedLink = new SavedLink(cursor);
                    dataList.add(savedLink);
                }
            }

            cursor.close();

        } catch (SQLiteException se) {
            FCLog.exLog(se);

            if (cursor != null) {
                if (!cursor.isClosed())
                    cursor.close();
            }

            return null;
        }

        return dataList;
    }

    @Override
    public final void createTable(SQLiteDatabase db) {
        try {
            // insert_time defaults to 0, so a row written without it falls below the cutoff
            // whenever the current time is past 86400.
            String createWebLinkTempTable = "CREATE TABLE web_link_temp("
                    + "url TEXT NOT NULL PRIMARY KEY, "
                    + "image_url TEXT, "
                    + "title TEXT, "
                    + "descript TEXT, "
                    + "host_url TEXT, "
                    + "metatag_url TEXT, "
                    + "insert_time INTEGER DEFAULT 0"
                    + ");";

            db.execSQL(createWebLinkTempTable);

        } catch (Exception e) {
            FCLog.exLog(e);
        }

    }

}
