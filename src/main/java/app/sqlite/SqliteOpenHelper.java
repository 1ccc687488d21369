package app.sqlite;

import java.io.Closeable;

import sqlitedb.SqliteDatabase;

/**
 * Extends Closeable, so whoever opens the helper must close it.
 */
public interface SqliteOpenHelper extends Closeable {
    String getDatabaseName();
    SqliteDatabase getDatabase();
    void setWriteAheadLoggingEnabled(boolean enabled);
}
