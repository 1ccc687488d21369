package pf;

import android.os.Bundle;

/**
 * Stand-in for Crashlytics' event logger interface: logs a crash event bundle to Firebase
 * Analytics.
 */
public interface CrashEventLogger {
    void logFirebaseEvent(Bundle bundle);
}
