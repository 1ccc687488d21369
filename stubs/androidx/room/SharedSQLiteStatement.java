// Stand-in for AndroidX Room's SharedSQLiteStatement: one SQL statement of a DAO, compiled on the
// database when acquired.
package androidx.room;

import android.database.sqlite.SQLiteStatement;

import androidx.room.RoomDatabase;

public class SharedSQLiteStatement {
    public final RoomDatabase database;
    private final String sql;

    public SharedSQLiteStatement(RoomDatabase database, String sql) {
        this.database = database;
        this.sql = sql;
    }

    public String createQuery() {
        return sql;
    }

    public SQLiteStatement acquire() {
        database.assertNotMainThread();
        return database.getOpenHelper().getWritableDatabase().compileStatement(createQuery());
    }

    public void release(SQLiteStatement statement) {
        statement.close();
    }
}
