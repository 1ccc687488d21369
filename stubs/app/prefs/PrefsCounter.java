// Stand-in for Google Analytics for Firebase measurement's sampled counter in its stored
// preferences (renamed app.prefs.PrefsCounter): a start time, a count and one kept value, each
// under its own key in the store's preferences.
package app.prefs;

import android.content.SharedPreferences;

public class PrefsCounter {

    /** The preferences owner; its getPrefs() is read by the callers. */
    public final Object store;

    public final Object startKey;

    public final Object countKey;

    public final Object valueKey;

    private final SharedPreferences prefs;

    public PrefsCounter(Object store, SharedPreferences prefs, String name) {
        this.store = store;
        this.prefs = prefs;
        this.startKey = name.concat(":start");
        this.countKey = name.concat(":count");
        this.valueKey = name.concat(":value");
    }

    /** Clears count and value and starts the period now. */
    public void reset() {
        prefs.edit()
                .remove((String) countKey)
                .remove((String) valueKey)
                .putLong((String) startKey, System.currentTimeMillis())
                .apply();
    }
}
