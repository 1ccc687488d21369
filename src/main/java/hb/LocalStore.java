package hb;

import android.content.ContentValues;

import app.db.GroupInfoHelper;

/**
 * The trip screen's writes to the group table.
 */
public final class LocalStore {
    private static final LocalStore sInstance = new LocalStore();

    private LocalStore() {
    }

    public static LocalStore instance() {
        return sInstance;
    }

    /** Stores a group the user created, replacing a stored copy. @return true on success */
    public boolean saveGroup(ContentValues values) {
        return GroupInfoHelper.getInstance().insertOrReplace(values);
    }
}
