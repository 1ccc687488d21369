// Stand-in for AndroidX SQLite's SupportSQLiteDatabase (an open database), under the renamed name
// app.sqlite.SqliteOpenHelper uses.
package sqlitedb;

import java.io.Closeable;

public interface SqliteDatabase extends Closeable {
}
