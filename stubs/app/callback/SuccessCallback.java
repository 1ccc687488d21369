// Stand-in for datatransport's store queries (renamed app.callback.SuccessCallback): kind 22 reads every transport context that has events waiting.
package app.callback;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import eventstore.ProfileRequester;
import transport.TransportTarget;

public class SuccessCallback implements ProfileRequester.Transaction {
    public final int kind;

    /** Rejects a missing required value, as the library's builders do ("Null flags"). */
    public static void logError(String message) {
        throw new NullPointerException(message);
    }

    public SuccessCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(SQLiteDatabase database) {
        List<TransportTarget> targets = new ArrayList<>();
        if (kind != 22) {
            return targets;
        }
        try (Cursor cursor = database.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0])) {
            while (cursor.moveToNext()) {
                targets.add(new TransportTarget(cursor.getString(1), cursor.getInt(2), cursor.isNull(3) ? null : cursor.getBlob(3)));
            }
        }
        return targets;
    }
}
