// Stand-in for Google Analytics for Firebase measurement's scion host (renamed
// app.analytics.DeepLinkHelper): owns the context and the measurement components (logger, stored
// preferences, utils, session, worker scheduler, deep link holder) and the collection switch.
package app.analytics;

import android.content.Context;

public class DeepLinkHelper {

    public final Context context;

    public final TrackingLogger logger;

    public final PrefsProvider prefs;

    public final PhotoClickListener utils;

    public final TrackingEventSink session;

    public final WorkerScheduler scheduler;

    public final Formatter formatter = new Formatter();

    public final AppSync appSync;

    public final DeepLinkHolder deepLinkHolder;

    public final EventFrontend events = new EventFrontend();

    private final ArticleListView serviceClient;

    /** The default set by the app; null until it sets one. */
    public Boolean defaultCollectionEnabled;

    /** The app's explicit choice; null until it makes one. */
    public Boolean collectionEnabled;

    public DeepLinkHelper(Context context) {
        this.context = context;
        this.logger = new TrackingLogger(this);
        this.prefs = new PrefsProvider(this);
        this.utils = new PhotoClickListener();
        this.session = new TrackingEventSink(this);
        this.scheduler = new WorkerScheduler();
        this.appSync = new AppSync(this);
        this.deepLinkHolder = new DeepLinkHolder(this);
        this.serviceClient = new ArticleListView(this);
    }

    /** An explicit choice wins over the default; with neither, collection is on. */
    public boolean isCollectionEnabled() {
        if (collectionEnabled != null) {
            return collectionEnabled;
        }
        return defaultCollectionEnabled == null || defaultCollectionEnabled;
    }

    public ArticleListView serviceClient() {
        return serviceClient;
    }

    /** Throws when a component was not created. */
    public static void checkStarted(Object component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
    }

    /** Throws when a component was not created. */
    public static void checkReady(Object component) {
        checkStarted(component);
    }

    /** Throws when a component was not created. */
    public static void checkLoaded(Object component) {
        checkStarted(component);
    }

    /** Throws when a component was not created. */
    public static void checkComponent(Object component) {
        checkStarted(component);
    }

    /** Formats names and values for log lines. */
    public static final class Formatter {
        public String format(String value) {
            return value;
        }

        public String formatParam(String paramName) {
            return paramName;
        }
    }
}
