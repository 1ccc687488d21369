/*
 * Keeps a SQLite table of cached-image records keyed by fcid, with an in-memory map that mirrors
 * it. The map is filled lazily from a full table read on first use. After that, lookups through
 * isCached and getEntry read only the map, and putEntry updates it after each successful table
 * write. The static wrappers route every call through the singleton instance. deleteCachedImageOne
 * removes only the table row, so the map holds onto that record until initEntries reloads it.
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
import com.dralevel.somoim.data.FCCachedImage;
import com.dralevel.somoim.helper.FCLog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class DBCachedImagesHelper extends FCSQLiteOpenHelper {
    // singleton
    private static DBCachedImagesHelper sInstance;
    /**
     * Lazily creates the singleton from the application context. Every static wrapper below goes
     * through this method.
     */
    public synchronized static DBCachedImagesHelper getInstance() {
        if (sInstance == null)
            sInstance = new DBCachedImagesHelper(FCApp.appContext);
        return sInstance;
    }

    // attribute
    private static final String helperName = "DBCachedImagesHelper";
    private static final String fileName = "sqliteCachedImages.db";
    public static final String tableName = "cached_images";

    private DBCachedImagesHelper(Context context) {
        super(context, fileName, null, 1, helperName, tableName);
    }

    @Override
    public void createTable(SQLiteDatabase db) {
        try {
            //@formatter:off
            // NOT NULL PRIMARY KEY는 따로 UNIQUE INDEX를 걸 필요가 없음
            final	String	query =
                    "CREATE TABLE " + tableName +
                            "( fcid TEXT NOT NULL PRIMARY KEY" +
                            ", image_time INTEGER DEFAULT 0" +
                            ", is_deleted TEXT DEFAULT 'Y'" +
                            ", insert_time INTEGER DEFAULT 0" +
                            ");";
            db.execSQL(query);
        }
        catch (Exception e){
            FCLog.exLog(e);
        }
    }

    @Override
    public void updateTable(SQLiteDatabase db) {
        // getSchema supplies the existing column names, and a null result skips the upgrade
        // entirely. Each missing non-key column is then added with the same type and default that
        // createTable uses.
        ArrayList<String>columns = getSchema(db);
        if (columns == null) return;
        try {
            // All ALTER statements share one transaction. If any of them throws,
            // setTransactionSuccessful is skipped and endTransaction rolls back every column added
            // in this call.
            db.beginTransaction();
            if (!columns.contains("image_time")) {
                String query = "ALTER TABLE " + tableName + " "
                        + "ADD COLUMN " + "image_time " + "INTEGER DEFAULT 0;";
                db.execSQL(query);
            }
            if (!columns.contains("is_deleted")) {
                String query = "ALTER TABLE " + tableName + " "
                        + "ADD COLUMN " + "is_deleted " + "TEXT DEFAULT 'Y';";
                db.execSQL(query);
            }
            if (!columns.contains("insert_time")) {
                String query = "ALTER TABLE " + tableName + " "
                        + "ADD COLUMN " + "insert_time " + "INTEGER DEFAULT 0;";
                db.execSQL(query);
            }
            db.setTransactionSuccessful();
        }
        catch (SQLException e) {
            FCLog.exLog(e);
        }
        finally {
            if (db != null)
                db.endTransaction();
        }
    }

    /**
     * Runs caller-supplied SQL with selectionArgs bound to its ? placeholders, and builds one
     * FCCachedImage per row in cursor order. No rows gives an empty list. On SQLiteException it
     * returns null when errorResultWithNull is true, otherwise an empty list, so only the null
     * option lets a caller tell an error from an empty result.
     */
    public ArrayList<FCCachedImage> selectAll(String query, String[] selectionArgs, boolean errorResultWithNull) {
        ArrayList<FCCachedImage> array = new ArrayList<FCCachedImage>();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = this.getReadableDatabase();

            cursor = db.rawQuery(query, selectionArgs);
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    FCCachedImage aCachedImage = new FCCachedImage(cursor);
                    array.add(aCachedImage);
                }
            }
            cursor.close();
        }
        catch (SQLiteException e) {
            FCLog.exLog(e);

            if (cursor != null && cursor.isClosed() == false)
                cursor.close();

            // 에러시
            if (errorResultWithNull == true)
                return null;
            else
                return new ArrayList<FCCachedImage>();
        } finally {
            // Closes the cursor on any exit the catch does not handle. The isClosed check prevents
            // a second close after the normal path has already closed it.
            if (cursor != null && cursor.isClosed() == false)
                cursor.close();
        }
        return array;
    }

    ///////////////////////////////////////////////////////

    private Map<String, FCCachedImage> mEntries;

    synchronized public Map<String, FCCachedImage> getEntries() {
        if (mEntries == null)
            initEntries();
        return mEntries;
    }

    synchronized public void initEntries() {
        // Passing true makes a failed read return null. The method then returns without touching
        // mEntries, so on a first load it stays null and getEntries hands null to its callers.
        ArrayList<FCCachedImage> list = DBCachedImagesHelper.getInstance().selectAll("SELECT * FROM " + tableName, null, true);
        if (list == null)
            return;

        // The third argument, true, puts the map in access order. Each get or put moves that entry
        // to the end, so iteration runs from least to most recently used.
        mEntries = new LinkedHashMap<String, FCCachedImage>(16, 0.75f, true);

        for (FCCachedImage cachedImage : list)
            mEntries.put(cachedImage.fcid, cachedImage);
    }

    // return : -1 : 오류
    //          0 : entry가 존재하지 않음
    //          1 : 해당 entry가 존재함
    synchronized public int isCached(String fcid) {
        try {
            // May trigger the first load of the map. A null here means that load failed, which is
            // reported as -1.
            Map<String, FCCachedImage> entries = getEntries();
            if (entries == null)
                return -1;
            FCCachedImage aCachedImage = entries.get(fcid);
        // A record found under the key still counts as absent (0) when its own fcid is null or
        // differs from the key. Only an exact match returns 1.
        if (aCachedImage == null)
            return 0;
        else if (aCachedImage.fcid == null || aCachedImage.fcid.equals(fcid) == false)
            return 0;
        else
            return 1;
        }
        catch(SQLiteException e) {
            FCLog.exLog(e);
            return -1;
        }
    }

    synchronized public FCCachedImage getEntry(String fcid) {
        try {
            // Returns null both when loading fails and when no record matches. Matching follows
            // the same exact-fcid rule as isCached.
            Map<String, FCCachedImage> entries = getEntries();
            if (entries == null)
                return null;
            FCCachedImage aCachedImage = entries.get(fcid);
            if (aCachedImage == null)
                return null;
            else if (aCachedImage.fcid == null || aCachedImage.fcid.equals(fcid) == false) {
                return null;
            }
            else {
                return aCachedImage;
            }
        }
        catch(SQLiteException e) {
            FCLog.exLog(e);
            return null;
        }
    }

    /**
     * Writes all four fields as one row first. Only when insertOrReplace reports success is the
     * record placed in the map under its fcid, so a rejected write never appears in the map.
     */
    synchronized public boolean putEntry(FCCachedImage aCachedImage) {
        try {
            if (aCachedImage == null) {
                FCLog.eLog("list is null error");
                return false;
            }
            ContentValues values;

            values = new ContentValues();
            values.put("fcid",	aCachedImage.fcid);
            values.put("image_time",	aCachedImage.imageTime);
            values.put("is_deleted", aCachedImage.isDeleted);
            values.put("insert_time", aCachedImage.insertTime);

            if (DBCachedImagesHelper.getInstance().insertOrReplace(values) == false) {
                FCLog.eLog("insert or replace error");
                return false;
            }
            else {
                // If the map is still unloaded, getEntries loads it here. If that load fails, the
                // table write stands but no map is updated.
                Map<String, FCCachedImage> entries = getEntries();
                if (entries != null)
                    entries.put(aCachedImage.fcid, aCachedImage);
            }
            return true;
        }
        catch(SQLiteException e) {
            FCLog.exLog(e);
            return false;
        }
    }

    /**
     * Replaces the in-memory map with a fresh read of the table. If the read fails, the previous
     * map is kept.
     */
    public synchronized static void refreshCachedImageList() {
        getInstance().initEntries();
    }

    public synchronized static int isCachedImageIncluded(String fcid) {
        return getInstance().isCached(fcid);
    } // return : -1 : 오류, 0 : 데이터베이스에 없음

    public synchronized static FCCachedImage getCachedImageOne(String fcid) {
        return getInstance().getEntry(fcid);
    } // return null : 에러 발생 또는 해당 fcid를 갖는 FCCachedImage가 없음

    public synchronized static boolean addCachedImage(FCCachedImage aCachedImage) {
        return getInstance().putEntry(aCachedImage);
    } // 에러시 return false

    /**
     * This wrapper is not synchronized and changes only the table. Until refreshCachedImageList
     * runs, a map entry for this fcid can still make isCachedImageIncluded return 1.
     */
    public static void deleteCachedImageOne(String fcid) {
        getInstance().deleteRow("fcid = ?", new String[]{fcid});
    }
}
