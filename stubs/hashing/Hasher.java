// Stand-in for AndroidX SQLite's FrameworkSQLiteOpenHelper.DBRefHolder under a renamed switch
// class (hashing.Hasher): holds the database an open helper wraps.
package hashing;

import android.database.sqlite.SQLiteDatabase;

public final class Hasher {
    public final int kind;
    public SQLiteDatabase db;

    public Hasher(int kind) {
        this.kind = kind;
    }
}
