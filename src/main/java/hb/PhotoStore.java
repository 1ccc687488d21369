package hb;

import android.content.ContentValues;

import app.db.CachedImagesDbHelper;

import gb.PhotoRecord;

/**
 * The images saved on the device, in the cached-images table.
 */
public final class PhotoStore {
    private PhotoStore() {
    }

    /** Stores record, replacing a record of the same name. @return true on success */
    public static boolean insertPhoto(PhotoRecord record) {
        ContentValues values = new ContentValues();
        values.put("fcid", record.name);
        values.put("image_time", record.kind);
        values.put("is_deleted", record.flag);
        values.put("insert_time", record.time);
        return CachedImagesDbHelper.getInstance().insertOrReplace(values);
    }
}
