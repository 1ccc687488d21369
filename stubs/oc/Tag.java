// Stand-in for AndroidX Room's DBUtil.query (renamed oc.Tag.query): runs a query on a Room
// database and returns its cursor.
package oc;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import androidx.room.RoomSQLiteQuery;

public final class Tag {

    private Tag() {
    }

    /** maybeCopy asks Room to copy a large window into memory; the cursor here is already local. */
    public static Cursor query(RoomDatabase db, RoomSQLiteQuery query, boolean maybeCopy) {
        return db.query(query.sql, query.toArgs());
    }
}
