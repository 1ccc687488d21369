/*
 * Stand-in for androidx.sqlite.SQLiteConnection (AndroidX SQLite): a connection to a database
 * that prepares statements.
 */
package androidx.sqlite;

public interface SQLiteConnection extends AutoCloseable {

    SQLiteStatement prepare(String sql);

    @Override
    void close();
}
