// Stand-in for Google Analytics for Firebase measurement's stored preferences (renamed
// app.analytics.PrefsProvider): the "com.google.android.gms.measurement.prefs" file, the consent
// settings and the values the measurement code keeps between launches.
package app.analytics;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.EnumMap;
import java.util.Map;

import app.prefs.PrefsCounter;

public class PrefsProvider {

    public final Object host;

    public final StringPref instanceIdPref = new StringPref("previous_app_instance_id");

    public final LongPref sessionTimeout = new LongPref("session_timeout", 1800000L);

    public final BooleanPref deferredDeepLinkFetched = new BooleanPref("deferred_analytics_collection");

    /** Set once the persisted config was read; until then errors go only to logcat. */
    public boolean configPersisted;

    /** Counts and keeps a sample of logged errors; null when not set up. */
    public PrefsCounter errorCounter;

    private final Consent consent = new Consent();

    private SharedPreferences prefs;

    public PrefsProvider(Object host) {
        this.host = host;
    }

    public void assertThread() {
    }

    public synchronized SharedPreferences getPrefs() {
        if (prefs == null) {
            prefs = ((DeepLinkHelper) host).context.getSharedPreferences("com.google.android.gms.measurement.prefs", Context.MODE_PRIVATE);
        }
        return prefs;
    }

    public Consent getConsent() {
        return consent;
    }

    /** Consent per type: granted, denied or unset (which counts as granted). */
    public static final class Consent {
        private final Map<ConsentType, Boolean> values = new EnumMap<>(ConsentType.class);

        public synchronized boolean isGranted(ConsentType type) {
            Boolean value = values.get(type);
            return value == null || value;
        }

        public synchronized void set(ConsentType type, Boolean granted) {
            values.put(type, granted);
        }
    }

    public final class StringPref {
        private final String key;

        StringPref(String key) {
            this.key = key;
        }

        public String get() {
            return getPrefs().getString(key, null);
        }

        public void set(String value) {
            getPrefs().edit().putString(key, value).apply();
        }
    }

    public final class LongPref {
        private final String key;

        private final long defaultValue;

        LongPref(String key, long defaultValue) {
            this.key = key;
            this.defaultValue = defaultValue;
        }

        public long get() {
            return getPrefs().getLong(key, defaultValue);
        }

        public void set(long value) {
            getPrefs().edit().putLong(key, value).apply();
        }
    }

    public final class BooleanPref {
        private final String key;

        BooleanPref(String key) {
            this.key = key;
        }

        public boolean get() {
            return getPrefs().getBoolean(key, false);
        }

        public void set(boolean value) {
            getPrefs().edit().putBoolean(key, value).apply();
        }
    }
}
