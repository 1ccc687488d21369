// Stand-in for Google Analytics for Firebase measurement's local database (renamed
// app.analytics.TrackerLogger): an SQLite database, here in memory, with the tables the callers
// write.
package app.analytics;

import android.database.sqlite.SQLiteDatabase;

public class TrackerLogger {

    public final Object host;

    public final TrackerContext core;

    private SQLiteDatabase database;

    public TrackerLogger(Object host, TrackerContext core) {
        this.host = host;
        this.core = core;
    }

    public void verifyThread() {
    }

    public void verifyInitialized() {
        TrackerContext.checkInitialized(core);
    }

    public synchronized SQLiteDatabase getDatabase() {
        if (database == null) {
            database = SQLiteDatabase.create(null);
            database.execSQL("CREATE TABLE IF NOT EXISTS default_event_params ( app_id TEXT NOT NULL, parameters BLOB NOT NULL, PRIMARY KEY (app_id))");
        }
        return database;
    }
}
