// Stand-in for a Room SQLite driver (renamed dao.DatabaseOpener): opens a database file by name,
// ":memory:" giving one that lives only in memory.
package dao;

import android.database.sqlite.SQLiteDatabase;

public final class DatabaseOpener {
    public SQLiteDatabase open(String fileName) {
        if (":memory:".equals(fileName)) {
            return SQLiteDatabase.create(null);
        }
        return SQLiteDatabase.openOrCreateDatabase(fileName, null);
    }
}
