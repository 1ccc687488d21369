// Stand-in for AndroidX SQLite's SupportSQLiteOpenHelper.Configuration (renamed
// sqlite.DatabaseConfig): what an open helper is made from.
package sqlite;

import android.content.Context;

public final class DatabaseConfig {
    public final Context context;
    public final String name;
    public final OpenHelper.Callback callback;
    public final boolean useNoBackupDirectory;
    public final boolean allowDataLossOnRecovery;
    /**
     * Settable here, whereas AndroidX keeps write-ahead logging on the open helper
     * (setWriteAheadLoggingEnabled), not in its Configuration.
     */
    public boolean writeAheadLoggingEnabled;

    public DatabaseConfig(Context context, String name, OpenHelper.Callback callback, boolean useNoBackupDirectory,
            boolean allowDataLossOnRecovery) {
        this.context = context;
        this.name = name;
        this.callback = callback;
        this.useNoBackupDirectory = useNoBackupDirectory;
        this.allowDataLossOnRecovery = allowDataLossOnRecovery;
    }
}
