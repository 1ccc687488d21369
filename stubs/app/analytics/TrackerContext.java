// Stand-in for Google Analytics for Firebase measurement's service core (renamed
// app.analytics.TrackerContext): owns the local database, the parser and the config store, and
// keeps the events and user properties it is given.
package app.analytics;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TrackerContext {

    public final DeepLinkHelper host;

    public final TrackerLogger database;

    public final PlaceCache parser = new PlaceCache();

    public final StringUtil configStore = new StringUtil();

    /** Counted by the components as they are created and initialized. */
    public int createdComponents;

    public int initializedComponents;

    /** Logged events with their origin, in order. */
    public final List<FeedLoveList> events = new ArrayList<>();

    public final Map<String, EventRecord> userProperties = new LinkedHashMap<>();

    public final Map<String, BaseActivity> conditionalProperties = new LinkedHashMap<>();

    private boolean initialized;

    public TrackerContext(DeepLinkHelper host) {
        this.host = host;
        this.database = new TrackerLogger(host, this);
    }

    public static void checkInitialized(Object component) {
        if (component == null) {
            throw new IllegalStateException("Upload Component not created");
        }
    }

    public void ensureInitialized() {
        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public TrackingLogger logger() {
        return host.logger;
    }

    public PhotoClickListener utils() {
        return host.utils;
    }

    /** The wall clock; the callers read System.currentTimeMillis() themselves. */
    public Object clock() {
        return this;
    }

    public synchronized void logEvent(FeedLoveList event, String appId) {
        events.add(event);
    }

    public synchronized void setUserProperty(EventRecord property, EventTarget app) {
        userProperties.put(property.name, property);
    }

    public synchronized void removeUserProperty(EventRecord property, EventTarget app) {
        userProperties.remove(property.name);
    }

    public synchronized void setConditionalProperty(BaseActivity property, EventTarget app) {
        conditionalProperties.put(property.property.name, property);
    }

    public synchronized void removeConditionalProperty(BaseActivity property, EventTarget app) {
        conditionalProperties.remove(property.property.name);
    }
}
