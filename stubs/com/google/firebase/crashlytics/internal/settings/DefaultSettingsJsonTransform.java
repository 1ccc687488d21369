// Stand-in for Firebase Crashlytics' DefaultSettingsJsonTransform
// (com.google.firebase.crashlytics.internal.settings.DefaultSettingsJsonTransform): reads settings of
// any version other than 3, taking default values for what the JSON lacks.
package com.google.firebase.crashlytics.internal.settings;

import clock.ClockSupport;

import org.json.JSONException;
import org.json.JSONObject;

public class DefaultSettingsJsonTransform implements SettingsJsonTransform {
    public final int kind;

    public DefaultSettingsJsonTransform(int kind) {
        this.kind = kind;
    }

    @Override
    public Settings buildFromJson(ClockSupport clock, JSONObject json) throws JSONException {
        return read(clock, json);
    }

    /** The stand-in's settings carry no values, so any JSON gives the same settings. */
    public static Settings read(ClockSupport clock, JSONObject json) throws JSONException {
        return new Settings();
    }
}
