// Stand-in for Firebase Crashlytics' SessionReportingCoordinator
// (com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator): sends the finished
// crash reports; the stand-in keeps none, as the reporting service can't be had, so each send
// completes at once.
package com.google.firebase.crashlytics.internal.common;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.concurrent.Executor;

public class SessionReportingCoordinator {
    public Task<Void> sendReports(String sessionId, Executor executor) {
        return Tasks.forResult(null);
    }
}
