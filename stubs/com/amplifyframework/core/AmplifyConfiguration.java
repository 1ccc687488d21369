// Stand-in for com.amplifyframework.core.AmplifyConfiguration (Amplify Android core): the
// configuration JSON, by category.
package com.amplifyframework.core;

import com.amplifyframework.AmplifyException;

import org.json.JSONObject;

public final class AmplifyConfiguration {
    private final JSONObject mJson;

    private AmplifyConfiguration(JSONObject json) {
        mJson = json;
    }

    public static AmplifyConfiguration fromJson(JSONObject json) throws AmplifyException {
        if (json == null) {
            throw new AmplifyException("Configuration JSON is null", "Pass the configuration JSON.");
        }
        return new AmplifyConfiguration(json);
    }

    JSONObject forCategory(String category) {
        return mJson.optJSONObject(category);
    }
}
