/*
 * Keeps per-fcid image records in the emoticon_images table and mirrors them in an in-memory map.
 * loadCache fills the map from queryImages. saveImage writes a row through insertOrReplace and,
 * when that succeeds, puts the same record into the map, loading the map first if it is still
 * null. Both paths lock the instance, so map rebuilds and updates do not interleave.
 */
package app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import app.core.AppContext;
import app.base.DbTableHelper;
import app.model.ImageRecord;
import com.dralevel.somoim.helper.FCLog;

public final class EmoticonImageDatabase
        extends DbTableHelper {
    public static EmoticonImageDatabase instance;
    /**
     * Maps fcId to ImageRecord in access order; stays null until loadCache succeeds.
     */
    public LinkedHashMap imageCache; /* cache */

    public EmoticonImageDatabase(Context context, String dbName, String sqliteName, String tableName) {
        super(context, dbName, sqliteName, tableName);
    }

    public static synchronized EmoticonImageDatabase getInstance() {
        if (instance == null) {
            instance = new EmoticonImageDatabase(AppContext.context, "sqliteEmoticonImages.db", "DBEmoticonImagesHelper", "emoticon_images");
        }
        return instance;
    }

    /**
     * db 에 저장 된 fcid 의 cache 생성 (접근 순서 방식)
     */
    public final synchronized void loadCache() {
        ArrayList<ImageRecord> imageList = getInstance().queryImages("SELECT * FROM emoticon_images", null, true);
        // If the query returns null, the old map is kept. Otherwise each call replaces the whole
        // map with a new one whose third constructor argument true makes iteration follow access
        // order: every get or put moves that entry to the end, so the least recently used entry
        // comes first.
        if (imageList != null) {

            //queue 방식으로 캐쉬에 저장
            imageCache = new LinkedHashMap(16, .75f, true);
            int i;
            for (i = 0; i < imageList.size(); i++) {
                ImageRecord imageRecord = imageList.get(i);
                imageCache.put(imageRecord.fcId, imageRecord);
            }
        }
    }

    /**
     * 이미지 정보를 db 에 저장하고 메모리 캐쉬에 추가
     *
     * @param imageRecord
     * @return 저장 성공 여부
     */
    public final boolean saveImage(ImageRecord imageRecord) {
        synchronized (this) {
            boolean success = false;

            try {

                ContentValues values = new ContentValues();

                values.put("fcid", imageRecord.fcId);
                values.put("image_time", imageRecord.imageTime);
                values.put("is_deleted", imageRecord.isDeleted);
                values.put("insert_time", imageRecord.insertTime);

                // success is whatever insertOrReplace reports; the cache is touched only after the
                // row is stored.
                success = insertOrReplace(values);

                if (success) {

                    // 메모리 캐쉬 저장
                    synchronized (this) {
                        // When the cache was never loaded, loadCache first reads every stored row,
                        // which already includes this one, and the put below then stores the
                        // caller's object under that fcId. If loading fails, the cache stays null
                        // and only the database holds the record.
                        if (imageCache == null) {
                            loadCache();
                        }
                        if (imageCache != null) {
                            imageCache.put(imageRecord.fcId, imageRecord);
                        }
                    }
                    return success;
                } else {
                    FCLog.eLog("insert or replace error");
                }
            } catch (SQLiteException e) {
                FCLog.exLog(e);
                return false;
            }

            return success;
        }
    }

    /**
     * Reads every row of emoticon_images with a fixed SELECT and maps each row to an ImageRecord.
     * Returns null on SQLiteException; the finally block closes the cursor on every exit.
     */
    public final ArrayList<ImageRecord> queryImages(String query, String[] arguments, boolean allStatus) {
        ArrayList<ImageRecord> imageList = new ArrayList<ImageRecord>();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = getReadableDatabase();
            cursor = db.rawQuery("SELECT * FROM emoticon_images", null);
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    ImageRecord photoRecord = new ImageRecord(cursor);
                    imageList.add(photoRecord);
                }
            }
            cursor.close();
        } catch (SQLiteException e) {
            FCLog.exLog(e);
            return null;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return imageList;
    }

    @Override
    public final void createTable(SQLiteDatabase db) {
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("CREATE TABLE emoticon_images(");
            sb.append(" fcid TEXT NOT NULL PRIMARY KEY,");
            sb.append(" image_time INTEGER DEFAULT 0,");
            sb.append(" is_deleted TEXT DEFAULT 'Y',");
            sb.append(" insert_time INTEGER DEFAULT 0");
            sb.append(");");

            String query = sb.toString();
            sb.setLength(0);

            db.execSQL(query);
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }
}
