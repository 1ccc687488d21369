// Stand-in for AndroidX SQLite's SupportSQLiteOpenHelper.Callback (the schema version and the
// create/upgrade hooks of a database), under the renamed name app.sqlite uses.
package dbcallback;

public abstract class DatabaseCallback {
    public final int version;

    public DatabaseCallback(int version) {
        this.version = version;
    }
}
