// Stand-in for Google Analytics for Firebase measurement's logger (renamed
// app.analytics.TrackingLogger): one channel per level, each writing to the platform log.
package app.analytics;

import android.util.Log;

public class TrackingLogger {

    public final Object host;

    public final Channel error = new Channel(Log.ERROR);

    public final Channel warning = new Channel(Log.WARN);

    public final Channel info = new Channel(Log.INFO);

    public final Channel debug = new Channel(Log.DEBUG);

    public final Channel verbose = new Channel(Log.VERBOSE);

    /** '\0' until worked out: 'C' in the main process, 'c' in any other. */
    public char processType;

    /** Negative until the service version is known. */
    public long serviceVersion = -1L;

    public TrackingLogger(Object host) {
        this.host = host;
    }

    public String getTag() {
        return "FA";
    }

    /**
     * Writes a message with up to three values at the given level (a Log priority) when that
     * level is loggable; withArgs says whether the values are shown.
     */
    public void log(int priority, boolean withArgs, boolean fromService, String message, Object arg1, Object arg2, Object arg3) {
        if (Log.isLoggable(getTag(), priority)) {
            Log.println(priority, getTag(), formatMessage(withArgs, message, arg1, arg2, arg3));
        }
    }

    /** Wraps an app id so that it can be told apart in a log line. */
    public static Object safeId(String appId) {
        return appId == null ? null : new SafeId(appId);
    }

    /** The message followed by the non-null arguments, ", " between them. */
    public static String formatMessage(boolean withArgs, String message, Object arg1, Object arg2, Object arg3) {
        StringBuilder builder = new StringBuilder(message == null ? "" : message);
        if (withArgs) {
            for (Object arg : new Object[] {arg1, arg2, arg3}) {
                if (arg != null) {
                    builder.append(builder.length() > 0 ? ": " : "").append(arg);
                }
            }
        }
        return builder.toString();
    }

    private static final class SafeId {
        private final String id;

        SafeId(String id) {
            this.id = id;
        }

        @Override
        public String toString() {
            return id;
        }
    }

    /** A log level. The last argument is the message; those before it are its values. */
    public final class Channel {
        private final int priority;

        Channel(int priority) {
            this.priority = priority;
        }

        public void log(Object... parts) {
            if (parts.length == 0) {
                return;
            }
            Object message = parts[parts.length - 1];
            Object arg1 = parts.length > 1 ? parts[0] : null;
            Object arg2 = parts.length > 2 ? parts[1] : null;
            Object arg3 = parts.length > 3 ? parts[2] : null;
            if (Log.isLoggable(getTag(), priority)) {
                Log.println(priority, getTag(), formatMessage(true, String.valueOf(message), arg1, arg2, arg3));
            }
        }
    }
}
