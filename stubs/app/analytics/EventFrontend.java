// Stand-in for Google Analytics for Firebase measurement's frontend (renamed
// app.analytics.EventFrontend): logs events and sets user properties. No measurement service is
// here, so what is logged is kept in order for the app (and a test) to read.
package app.analytics;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EventFrontend {

    /** One logged event: origin ("app", "auto" ...), name, parameters and time in milliseconds. */
    public static final class LoggedEvent {
        public final String origin;
        public final String name;
        public final Bundle params;
        public final long timeMillis;

        LoggedEvent(String origin, String name, Bundle params, long timeMillis) {
            this.origin = origin;
            this.name = name;
            this.params = params;
            this.timeMillis = timeMillis;
        }
    }

    public final List<LoggedEvent> events = new ArrayList<>();

    public final Map<String, Object> userProperties = new LinkedHashMap<>();

    public synchronized void logEvent(String origin, String name, Bundle params, long timeMillis) {
        events.add(new LoggedEvent(origin, name, params == null ? new Bundle() : new Bundle(params), timeMillis));
    }

    /** Logs the event at the current time. */
    public void logEvent(String origin, String name, Bundle params) {
        logEvent(origin, name, params, System.currentTimeMillis());
    }

    /** Logs the event; the two flags say whether to check the name and to notify listeners. */
    public void logEventInternal(String origin, String name, Bundle params, boolean checkName, boolean notifyListeners, long timeMillis) {
        logEvent(origin, name, params, timeMillis);
    }

    public synchronized void setUserPropertyInternal(long timeMillis, Object value, String origin, String name) {
        userProperties.put(name, value);
    }
}
