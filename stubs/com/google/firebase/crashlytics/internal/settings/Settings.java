// Stand-in for Firebase Crashlytics' Settings (com.google.firebase.crashlytics.internal.settings.Settings):
// the app settings that crash reporting waits for before it sends reports.
package com.google.firebase.crashlytics.internal.settings;

public class Settings {
}
