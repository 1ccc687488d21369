// Stand-in for Google Analytics for Firebase measurement's core (renamed
// app.analytics.MeasurementCore): holds the persisted session state, the logger, the frontend,
// the flag config and the engagement tracker that the session code works with.
package app.analytics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class MeasurementCore {

    public final PersistedConfig persistedConfig = new PersistedConfig();

    public final Logger logger = new Logger();

    public final EventFrontend frontend = new EventFrontend();

    public final Config config = new Config();

    private final EngagementTracker engagementTracker = new EngagementTracker();

    private boolean enabled = true;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public EngagementTracker engagementTracker() {
        return engagementTracker;
    }

    /** Throws IllegalStateException when a component the caller needs was not created. */
    public static void ensureConfigReady(Object component) {
        ensureCreated(component);
    }

    public static void ensureLoggerReady(Object component) {
        ensureCreated(component);
    }

    public static void ensureFrontendReady(Object component) {
        ensureCreated(component);
    }

    private static void ensureCreated(Object component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
    }

    /** Session state kept between launches: session start flag, last session time, rollouts. */
    public static final class PersistedConfig {

        /** A session ends after this much time without activity. */
        public long sessionTimeoutMillis = 30L * 60L * 1000L;

        public final BooleanValue startSessionFlag = new BooleanValue();

        public final LongValue lastSessionTime = new LongValue();

        public final StringValue rolloutState = new StringValue();

        public boolean isSessionExpired(long timeMillis) {
            return timeMillis - lastSessionTime.get() > sessionTimeoutMillis;
        }
    }

    public static final class BooleanValue {
        private boolean value;

        public synchronized boolean get() {
            return value;
        }

        public synchronized void set(boolean value) {
            this.value = value;
        }
    }

    public static final class LongValue {
        private long value;

        public synchronized long get() {
            return value;
        }

        public synchronized void set(long value) {
            this.value = value;
        }
    }

    public static final class StringValue {
        private String value;

        public synchronized String get() {
            return value;
        }

        public synchronized void set(String value) {
            this.value = value;
        }
    }

    public static final class Logger {
        public final LogChannel verbose = new LogChannel(Log.VERBOSE);

        public final LogChannel errors = new LogChannel(Log.ERROR);
    }

    /** Writes to the platform log under the "FA" tag at its own level. */
    public static final class LogChannel {
        private final int priority;

        LogChannel(int priority) {
            this.priority = priority;
        }

        public void log(String message) {
            Log.println(priority, "FA", message);
        }

        public void logValue(Object value, String message) {
            Log.println(priority, "FA", message + ": " + value);
        }
    }

    /** Flag values; a flag with no value set reads its default. */
    public static final class Config {
        private final Map<String, Boolean> values = new HashMap<>();

        /** The app id is not used: flags here are the same for every app. */
        public boolean getBoolean(String appId, Flags flag) {
            Boolean value = values.get(flag.key);
            return value != null ? value : flag.defaultValue;
        }

        public void setBoolean(Flags flag, boolean value) {
            values.put(flag.key, value);
        }
    }

    /** Tracks engagement time within the session. */
    public static final class EngagementTracker {
        public long sessionStartMillis;

        public void resetSession() {
            sessionStartMillis = android.os.SystemClock.elapsedRealtime();
        }
    }
}
