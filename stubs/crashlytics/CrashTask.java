// Stand-in for Firebase Crashlytics' fatal-exception task (renamed crashlytics.CrashTask): records
// one uncaught exception with its thread and time. There is no crash server here, so the record is
// written to the log.
package crashlytics;

import android.util.Log;

import java.util.concurrent.Callable;

import com.google.firebase.crashlytics.internal.common.CrashlyticsController;
import com.google.firebase.crashlytics.internal.settings.SettingsProvider;

public class CrashTask implements Callable<Void> {
    public final CrashlyticsController controller;
    public final long timestamp;
    public final Throwable exception;
    public final Thread thread;
    public final SettingsProvider handler;

    public CrashTask(CrashlyticsController controller, long timestamp, Throwable exception, Thread thread, SettingsProvider handler) {
        this.controller = controller;
        this.timestamp = timestamp;
        this.exception = exception;
        this.thread = thread;
        this.handler = handler;
    }

    @Override
    public Void call() {
        Log.e("FirebaseCrashlytics", "Fatal exception at " + timestamp + " on thread " + thread.getName(), exception);
        return null;
    }
}
