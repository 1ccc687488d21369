// Stand-in for com.amplifyframework.core.plugin.Plugin (Amplify Android core): a plugin that a
// category of Amplify is served by, named by its key in the configuration.
package com.amplifyframework.core.plugin;

public abstract class Plugin {
    public abstract String getPluginKey();
}
