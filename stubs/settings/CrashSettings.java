// Stand-in for Firebase Crashlytics' Settings (renamed settings.CrashSettings): the app settings
// that crash reporting waits for before it sends reports.
package settings;

public class CrashSettings {
}
