package vf;

import org.json.JSONException;
import org.json.JSONObject;

import yj.Clock;

/**
 * Stand-in for Crashlytics' SettingsJsonTransform: builds Settings from a settings JSON object.
 */
public interface SettingsParser {
    Settings parseSettings(Clock timeProvider, JSONObject json) throws JSONException;
}
