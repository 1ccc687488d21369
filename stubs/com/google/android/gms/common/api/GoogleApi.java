// Stand-in for com.google.android.gms.common.api.GoogleApi (play-services-base): only its Settings,
// of which DEFAULT_SETTINGS is the default settings a client is built with.
package com.google.android.gms.common.api;

public abstract class GoogleApi {
    private GoogleApi() {
    }

    public static final class Settings {
        public static final Settings DEFAULT_SETTINGS = new Settings();

        private Settings() {
        }
    }
}
