// Stand-in for Firebase Crashlytics' CrashlyticsController
// (com.google.firebase.crashlytics.internal.common.CrashlyticsController): owns the single background
// worker that crash reports are written on.
package com.google.firebase.crashlytics.internal.common;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CrashlyticsController {
    public final ExecutorService backgroundWorker = Executors.newSingleThreadExecutor();
    public final SessionReportingCoordinator reportCoordinator = new SessionReportingCoordinator();

    // No analytics connector is had here, so there are no app-exception events to log.
    public static Task<Void> logAppExceptionEvents(CrashlyticsController controller) {
        return Tasks.forResult(null);
    }
}
