// Stand-in for Firebase Analytics' measurement internals (renamed app.measurement.EventRecorder): records one named event with its origin, parameters and time.
package app.measurement;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class EventRecorder {
    public static final class Record {
        public final String origin;
        public final String name;
        public final Bundle params;
        public final long timestamp;

        Record(String origin, String name, Bundle params, long timestamp) {
            this.origin = origin;
            this.name = name;
            this.params = params;
            this.timestamp = timestamp;
        }
    }

    public final List<Record> records = new ArrayList<>();

    public synchronized void logEvent(String origin, String name, Bundle params, long timestamp) {
        records.add(new Record(origin, name, params, timestamp));
    }
}
