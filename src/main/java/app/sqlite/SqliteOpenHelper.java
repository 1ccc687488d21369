/*
 * Closeable owner of one named database, exposing the open database and a write-ahead logging
 * switch.
 */
package app.sqlite;

import java.io.Closeable;

import androidx.sqlite.db.SupportSQLiteDatabase;

public interface SqliteOpenHelper extends Closeable {
    String getDatabaseName();
    SupportSQLiteDatabase getDatabase();
    void setWriteAheadLoggingEnabled(boolean enabled);
}
