// Stand-in for AndroidX SQLite's FrameworkSQLiteOpenHelper.OpenHelper (renamed sqlite.OpenHelper):
// the framework open helper that hands creation and upgrades to the configured callback.
package sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import hashing.Hasher;

public final class OpenHelper extends SQLiteOpenHelper {
    public final Hasher dbRef;
    public final Callback callback;
    public final boolean allowDataLossOnRecovery;

    /** AndroidX SQLite's SupportSQLiteOpenHelper.Callback: the schema version and its steps. */
    public interface Callback {
        int getVersion();

        void onCreate(SQLiteDatabase db);

        void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
    }

    public OpenHelper(Context context, String name, Hasher dbRef, Callback callback, boolean allowDataLossOnRecovery) {
        super(context, name, null, callback.getVersion());
        this.dbRef = dbRef;
        this.callback = callback;
        this.allowDataLossOnRecovery = allowDataLossOnRecovery;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        dbRef.db = db;
        callback.onCreate(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        dbRef.db = db;
        callback.onUpgrade(db, oldVersion, newVersion);
    }
}
