/*
 * Stand-in for androidx.work.impl.WorkDatabase (AndroidX WorkManager), the Room database where the
 * real WorkManager keeps its work. The stand-in WorkManager keeps its work in memory; this
 * database holds only the SystemIdInfo and Preference tables that the DAOs in the code use.
 */
package androidx.work.impl;

import android.database.sqlite.SQLiteDatabase;

import androidx.room.RoomDatabase;

public abstract class WorkDatabase extends RoomDatabase {

    private androidx.work.impl.model.WorkSpecDao workSpecDao;

    public synchronized androidx.work.impl.model.WorkSpecDao workSpecDao() {
        if (workSpecDao == null) {
            workSpecDao = new androidx.work.impl.model.WorkSpecDao(this);
        }
        return workSpecDao;
    }

    /** The two tables of WorkManager's schema that the DAOs here read and write. */
    @Override
    protected void createAllTables(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `SystemIdInfo` (`work_spec_id` TEXT NOT NULL, `generation` INTEGER NOT NULL DEFAULT 0, `system_id` INTEGER NOT NULL, PRIMARY KEY(`work_spec_id`, `generation`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `Preference` (`key` TEXT NOT NULL, `long_value` INTEGER, PRIMARY KEY(`key`))");
    }
}
