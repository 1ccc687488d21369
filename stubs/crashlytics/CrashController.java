// Stand-in for Firebase Crashlytics' CrashlyticsController (renamed crashlytics.CrashController):
// owns the single background worker that crash reports are written on.
package crashlytics;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CrashController {
    public final ExecutorService backgroundWorker = Executors.newSingleThreadExecutor();
}
