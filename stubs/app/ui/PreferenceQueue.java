// Stand-in for Firebase's SharedPreferencesQueue (renamed app.ui.PreferenceQueue): a queue of
// strings saved under one preferences key, each item followed by the separator.
package app.ui;

import android.content.SharedPreferences;

import java.util.ArrayDeque;

public final class PreferenceQueue {
    public final ArrayDeque<String> queue = new ArrayDeque<>();
    public final SharedPreferences preferences;
    public final String key;
    public final String separator;

    public PreferenceQueue(SharedPreferences preferences, String key, String separator) {
        this.preferences = preferences;
        this.key = key;
        this.separator = separator;
    }
}
