// Stand-in for datatransport's Logging (renamed logging.TraceLabel): log tags prefixed TRuntime.
package logging;

import android.util.Log;

public final class TraceLabel {
    private TraceLabel() {
    }

    /**
     * Tags are never shortened here, unlike datatransport, which trims them to 23 characters
     * before Android 8.
     */
    public static String tag(String name) {
        return "TRuntime." + name;
    }

    public static void debug(String name, String format, Object arg) {
        String tag = tag(name);
        if (Log.isLoggable(tag, Log.DEBUG)) {
            Log.d(tag, String.format(format, arg));
        }
    }

    public static void error(String name, String message, Throwable error) {
        String tag = tag(name);
        if (Log.isLoggable(tag, Log.ERROR)) {
            Log.e(tag, message, error);
        }
    }
}
