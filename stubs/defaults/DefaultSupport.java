// Stand-in for Firebase Crashlytics' DefaultSettingsJsonTransform (renamed defaults.DefaultSupport):
// reads settings of any version other than 3, taking default values for what the JSON lacks.
package defaults;

import clock.ClockSupport;

import org.json.JSONException;
import org.json.JSONObject;

import settings.CrashSettings;
import settings.SettingsTransform;

public class DefaultSupport implements SettingsTransform {
    public final int kind;

    public DefaultSupport(int kind) {
        this.kind = kind;
    }

    @Override
    public CrashSettings parse(ClockSupport clock, JSONObject json) throws JSONException {
        return read(clock, json);
    }

    /** The stand-in's settings carry no values, so any JSON gives the same settings. */
    public static CrashSettings read(ClockSupport clock, JSONObject json) throws JSONException {
        return new CrashSettings();
    }
}
