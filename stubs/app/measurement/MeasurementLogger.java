// Stand-in for Firebase Analytics' measurement internals (renamed app.measurement.MeasurementLogger): log channels by level.
package app.measurement;

import android.util.Log;

/**
 * Each channel writes to the Android log under tag FA at its fixed priority.
 */
public class MeasurementLogger {
    public static final class Channel {
        private final int priority;

        Channel(int priority) {
            this.priority = priority;
        }

        public void log(String message) {
            Log.println(priority, "FA", message);
        }

        public void logArgs(Object first, Object second, String message) {
            Log.println(priority, "FA", message + ", " + first + ", " + second);
        }
    }

    public final Channel verbose = new Channel(Log.VERBOSE);
    public final Channel error = new Channel(Log.ERROR);
}
