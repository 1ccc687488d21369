// Stand-in for AndroidX WorkManager's WorkSpecDao: its database and the statement that marks
// unfinished work as not yet scheduled.
package androidx.work.impl.model;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class WorkSpecDao {
    public final RoomDatabase database;
    public final SharedSQLiteStatement resetStatement;

    public WorkSpecDao(RoomDatabase database) {
        this.database = database;
        this.resetStatement = new SharedSQLiteStatement(database,
                "UPDATE workspec SET schedule_requested_at=-1 WHERE state NOT IN (2, 3, 5)");
    }
}
