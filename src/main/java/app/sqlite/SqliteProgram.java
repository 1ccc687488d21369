/*
 * Closeable target that binds blob, integer, floating-point, string or null values to statement
 * parameters by index.
 */
package app.sqlite;

import java.io.Closeable;

public interface SqliteProgram extends Closeable {
    void bindBlob(int index, byte[] value);
    void bindLong(int index, long value);
    void bindNull(int index);
    void bindDouble(int index, double value);
    void bindString(int index, String value);
}
