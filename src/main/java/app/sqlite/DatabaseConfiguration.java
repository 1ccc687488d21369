/*
 * Immutable settings for opening a SQLite database: context, database name, callback, and two
 * flags for multi-instance invalidation and destructive migration.
 */
package app.sqlite;

import android.content.Context;

import dbcallback.DatabaseCallback;

public final class DatabaseConfiguration {
    public final Context context;
    public final String name;
    public final DatabaseCallback callback;
    public final boolean multiInstanceInvalidation;
    public final boolean allowDestructiveMigration;

    public DatabaseConfiguration(Context context, String name, DatabaseCallback databaseCallback, boolean multiInstanceInvalidation, boolean allowDestructiveMigration) {
        // Context and callback must be non-null because getClass throws otherwise; name is not
        // checked and may be null.
        context.getClass();
        databaseCallback.getClass();
        this.context = context;
        this.name = name;
        this.callback = databaseCallback;
        this.multiInstanceInvalidation = multiInstanceInvalidation;
        this.allowDestructiveMigration = allowDestructiveMigration;
    }
}
