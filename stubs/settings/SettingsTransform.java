// Stand-in for Firebase Crashlytics' SettingsJsonTransform (renamed settings.SettingsTransform):
// reads settings from the JSON the settings server sent, given the clock for their expiry.
package settings;

import clock.ClockSupport;

import org.json.JSONException;
import org.json.JSONObject;

public interface SettingsTransform {
    CrashSettings parse(ClockSupport clock, JSONObject json) throws JSONException;
}
