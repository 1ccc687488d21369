// Stand-in for AndroidX SQLite's FrameworkSQLiteOpenHelper: opens a platform SQLite database, kept in the no-backup folder when asked.
package androidx.sqlite.db.framework;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;

import app.sqlite.SqliteOpenHelper;
import dbcallback.DatabaseCallback;
import androidx.sqlite.db.SupportSQLiteDatabase;

public class FrameworkSQLiteOpenHelper implements SqliteOpenHelper {
    private final String name;
    private final SQLiteOpenHelper helper;
    private SupportSQLiteDatabase database;

    public FrameworkSQLiteOpenHelper(Context context, String name, DatabaseCallback callback, boolean useNoBackupDirectory, boolean allowDataLossOnRecovery) {
        this.name = name;
        String path = name;
        if (useNoBackupDirectory && name != null) {
            path = new File(context.getNoBackupFilesDir(), name).getAbsolutePath();
        }
        // onCreate and onUpgrade are empty, so the callback is never told to build or upgrade the
        // schema, unlike AndroidX, which forwards both to it.
        this.helper = new SQLiteOpenHelper(context, path, null, callback.version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    @Override
    public String getDatabaseName() {
        return name;
    }

    @Override
    public synchronized SupportSQLiteDatabase getDatabase() {
        if (database == null) {
            SQLiteDatabase db = helper.getWritableDatabase();
            database = db::close;
        }
        return database;
    }

    @Override
    public void setWriteAheadLoggingEnabled(boolean enabled) {
        helper.setWriteAheadLoggingEnabled(enabled);
    }

    @Override
    public void close() {
        helper.close();
    }
}
