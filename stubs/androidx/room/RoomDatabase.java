// Stand-in for AndroidX Room's RoomDatabase: an SQLite database (here in memory) whose tables a
// subclass creates in createAllTables, with Room's transaction calls.
package androidx.room;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public abstract class RoomDatabase {

    private SQLiteDatabase database;

    /** The open database; created, with its tables, on first use. */
    public synchronized SQLiteDatabase getDatabase() {
        if (database == null) {
            database = SQLiteDatabase.create(null);
            createAllTables(database);
        }
        return database;
    }

    /** Creates the subclass's tables in a new database; none here. */
    protected void createAllTables(SQLiteDatabase db) {
    }

    /** Room's open helper, here only the writable database. */
    public interface OpenHelper {
        SQLiteDatabase getWritableDatabase();
    }

    public OpenHelper getOpenHelper() {
        return this::getDatabase;
    }

    /** Room refuses database access on the main thread unless allowed; this stand-in allows it. */
    public void assertNotMainThread() {
    }

    /** Room refuses blocking calls inside a suspending transaction; none run here. */
    public void assertNotSuspendingTransaction() {
    }

    public void beginTransaction() {
        getDatabase().beginTransaction();
    }

    public void setTransactionSuccessful() {
        getDatabase().setTransactionSuccessful();
    }

    public void endTransaction() {
        getDatabase().endTransaction();
    }

    public Cursor query(String sql, String[] args) {
        return getDatabase().rawQuery(sql, args);
    }
}
