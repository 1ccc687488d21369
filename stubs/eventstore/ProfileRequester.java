// Stand-in for datatransport's SQLiteEventStore (renamed eventstore.ProfileRequester): the event database, its clock and transactions.
package eventstore;

import android.database.sqlite.SQLiteDatabase;

public class ProfileRequester {
    public interface Clock {
        long getTime();
    }

    public interface Transaction {
        Object apply(SQLiteDatabase database);
    }

    public final Clock clock = System::currentTimeMillis;
    private final SQLiteDatabase database;

    public ProfileRequester(SQLiteDatabase database) {
        this.database = database;
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    /** Runs transaction inside one database transaction and returns its result. */
    public Object inTransaction(Transaction transaction) {
        database.beginTransaction();
        try {
            Object result = transaction.apply(database);
            database.setTransactionSuccessful();
            return result;
        } finally {
            database.endTransaction();
        }
    }
}
