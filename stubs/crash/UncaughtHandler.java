// Stand-in for Firebase Crashlytics' SettingsProvider as its uncaught-exception handler passes it on
// (renamed crash.UncaughtHandler): the source of the crash-reporting settings.
package crash;

public interface UncaughtHandler {
}
