/*
 * Stand-in for androidx.sqlite.SQLiteStatement (AndroidX SQLite): a prepared statement that is
 * stepped through its rows, then closed.
 */
package androidx.sqlite;

public interface SQLiteStatement extends AutoCloseable {

    /** Runs the statement up to its next row; false once there are no more. */
    boolean step();

    @Override
    void close();
}
