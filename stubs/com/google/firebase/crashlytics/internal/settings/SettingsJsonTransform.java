// Stand-in for Firebase Crashlytics' SettingsJsonTransform
// (com.google.firebase.crashlytics.internal.settings.SettingsJsonTransform): reads settings from the
// JSON the settings server sent, given the clock for their expiry.
package com.google.firebase.crashlytics.internal.settings;

import clock.ClockSupport;

import org.json.JSONException;
import org.json.JSONObject;

public interface SettingsJsonTransform {
    Settings buildFromJson(ClockSupport clock, JSONObject json) throws JSONException;
}
