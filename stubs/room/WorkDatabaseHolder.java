// Stand-in for a Room database holder (renamed room.WorkDatabaseHolder; the library class is not
// identified): the SQLite database it wraps.
package room;

import android.database.sqlite.SQLiteDatabase;

public final class WorkDatabaseHolder {
    public final SQLiteDatabase database;

    public WorkDatabaseHolder(SQLiteDatabase database) {
        this.database = database;
    }
}
