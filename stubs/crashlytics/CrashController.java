// Stand-in for Firebase Crashlytics' CrashlyticsController (renamed crashlytics.CrashController):
// owns the single background worker that crash reports are written on.
package crashlytics;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CrashController {
    public final ExecutorService backgroundWorker = Executors.newSingleThreadExecutor();
    public final SessionReportingCoordinator reportCoordinator = new SessionReportingCoordinator();

    // No analytics connector is had here, so there are no app-exception events to log.
    public static Task<Void> logAppExceptionEvents(CrashController controller) {
        return Tasks.forResult(null);
    }
}
