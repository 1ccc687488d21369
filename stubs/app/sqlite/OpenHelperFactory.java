// Stand-in for AndroidX SQLite's SupportSQLiteOpenHelper.Factory (renamed app.sqlite.OpenHelperFactory).
package app.sqlite;

public interface OpenHelperFactory {
    SqliteOpenHelper createHelper(DatabaseConfiguration configuration);
}
