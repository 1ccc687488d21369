// Stand-in for Firebase Crashlytics' SettingsJsonTransform (renamed settings.SettingsTransform):
// reads settings from the JSON the settings server sent, given the clock for their expiry.
package settings;

import clock.ClockSupport;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.firebase.crashlytics.internal.settings.Settings;

public interface SettingsTransform {
    Settings parse(ClockSupport clock, JSONObject json) throws JSONException;
}
