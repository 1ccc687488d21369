// Stand-in for Firebase Crashlytics' settings version 3 transform (SettingsV3JsonTransform), which
// also serves as the clock (CurrentTimeProvider) settings expire by (renamed clock.ClockSupport).
package clock;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.firebase.crashlytics.internal.settings.Settings;
import com.google.firebase.crashlytics.internal.settings.SettingsJsonTransform;

public class ClockSupport implements SettingsJsonTransform {
    public final int kind;

    public ClockSupport(int kind) {
        this.kind = kind;
    }

    public long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }

    @Override
    public Settings buildFromJson(ClockSupport clock, JSONObject json) throws JSONException {
        return com.google.firebase.crashlytics.internal.settings.DefaultSettingsJsonTransform.read(clock, json);
    }
}
