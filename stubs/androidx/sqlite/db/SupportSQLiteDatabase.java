// Stand-in for AndroidX SQLite's SupportSQLiteDatabase (an open database).
package androidx.sqlite.db;

import java.io.Closeable;

public interface SupportSQLiteDatabase extends Closeable {
}
