// Stand-in for Firebase Crashlytics' SettingsProvider
// (com.google.firebase.crashlytics.internal.settings.SettingsProvider), as its uncaught-exception
// handler passes it on: the source of the crash-reporting settings.
package com.google.firebase.crashlytics.internal.settings;

public interface SettingsProvider {
}
