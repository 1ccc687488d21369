// Stand-in for AndroidX Room's EntityInsertionAdapter as WorkManager's DAOs use it (renamed
// app.sync.support.AppContext): inserts (or replaces) a SystemIdInfo or Preference row.
package app.sync.support;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import androidx.room.RoomDatabase;
import androidx.work.impl.model.Preference;
import androidx.work.impl.model.SystemIdInfo;

/**
 * Inserts a SystemIdInfo or Preference row by table and column names, replacing any row it
 * conflicts with; any other object gives IllegalArgumentException.
 */
public class AppContext {

    private final RoomDatabase database;

    public AppContext(RoomDatabase database) {
        this.database = database;
    }

    public void insert(Object entity) {
        ContentValues values = new ContentValues();
        String table;
        if (entity instanceof SystemIdInfo) {
            SystemIdInfo info = (SystemIdInfo) entity;
            table = "SystemIdInfo";
            values.put("work_spec_id", info.workSpecId);
            values.put("generation", info.generation);
            values.put("system_id", info.systemId);
        } else if (entity instanceof Preference) {
            Preference preference = (Preference) entity;
            table = "Preference";
            values.put("key", preference.key);
            values.put("long_value", preference.longValue);
        } else {
            throw new IllegalArgumentException("Not an entity: " + entity);
        }
        database.getDatabase().insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
