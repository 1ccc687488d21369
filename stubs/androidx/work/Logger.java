/*
 * Stand-in for androidx.work.Logger (AndroidX WorkManager): WorkManager's internal logger, writing
 * debug messages to logcat under the given tag.
 */
package androidx.work;

import android.util.Log;

public class Logger {

    private static final Logger INSTANCE = new Logger();

    public static Logger get() {
        return INSTANCE;
    }

    public void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public void error(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
