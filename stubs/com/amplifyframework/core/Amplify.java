// Stand-in for com.amplifyframework.core.Amplify (Amplify Android core): takes the plugins and the
// configuration, and serves the storage category (see StorageCategory for where objects go).
package com.amplifyframework.core;

import android.content.Context;

import com.amplifyframework.AmplifyException;
import com.amplifyframework.core.plugin.Plugin;
import com.amplifyframework.storage.StorageCategory;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Amplify {
    public static final StorageCategory Storage = new StorageCategory();

    private static final Map<String, Plugin> PLUGINS = new LinkedHashMap<>();
    private static boolean sConfigured;

    private Amplify() {
    }

    public static synchronized void addPlugin(Plugin plugin) throws AmplifyException {
        if (sConfigured) {
            throw new AmplifyException("Tried to add a plugin after calling configure().",
                    "Add all plugins before calling configure().");
        }
        PLUGINS.put(plugin.getPluginKey(), plugin);
    }

    public static synchronized void configure(AmplifyConfiguration configuration, Context context) throws AmplifyException {
        if (sConfigured) {
            throw new AmplifyException("The client issued a subsequent call to `Amplify.configure` after the first had already succeeded.",
                    "Be sure to only call Amplify.configure once");
        }
        // Only the storage category is set up and the rest of the configuration is ignored, unlike
        // Amplify, which configures every category that has plugins.
        JSONObject storage = configuration.forCategory("storage");
        JSONObject storagePlugins = storage != null ? storage.optJSONObject("plugins") : null;
        if (storagePlugins != null && storagePlugins.has("awsS3StoragePlugin") && PLUGINS.containsKey("awsS3StoragePlugin")) {
            Storage.configure();
        }
        sConfigured = true;
    }
}
