// Stand-in for io.adrop.ads.storage.AdropPreferences (Adrop ad SDK): the SDK's own shared
// preferences. The SDK's versions name the preferences field differently (prefs, preferences,
// sharedPreferences); all three are the same preferences.
package io.adrop.ads.storage;

import android.content.Context;
import android.content.SharedPreferences;

public final class AdropPreferences {
    public final SharedPreferences sharedPreferences;
    public final SharedPreferences preferences;
    public final SharedPreferences prefs;

    public AdropPreferences(Context context) {
        sharedPreferences = context.getSharedPreferences("adrop_preferences", Context.MODE_PRIVATE);
        preferences = sharedPreferences;
        prefs = sharedPreferences;
    }

    public void putString(String key, String value) {
        sharedPreferences.edit().putString(key, value).apply();
    }

    public void putLong(String key, long value) {
        sharedPreferences.edit().putLong(key, value).apply();
    }
}
