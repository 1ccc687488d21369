// Stand-in for Firebase Crashlytics' ReportQueue (com.google.firebase.crashlytics.internal.send.ReportQueue):
// sends queued reports at a limited rate. There is no Crashlytics server here, so a sent report is
// kept in a list and its handle completed with it.
package com.google.firebase.crashlytics.internal.send;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import com.google.firebase.crashlytics.internal.common.CrashlyticsReportWithSessionId;
import com.google.android.gms.tasks.TaskCompletionSource;

public class ReportQueue {

    /** Reports allowed per minute. */
    public final double rate;

    /** Base of the back-off between sends. */
    public final double base;

    public final Stats stats = new Stats();

    public final List<CrashlyticsReportWithSessionId> sentReports = new ArrayList<>();

    private final long startMillis = System.currentTimeMillis();

    public ReportQueue(double rate, double base) {
        this.rate = rate;
        this.base = base;
    }

    public synchronized void sendReport(CrashlyticsReportWithSessionId report, TaskCompletionSource handle) {
        sentReports.add(report);
        handle.trySetResult(report);
    }

    /** Grows by one for each minute the queue has been sending, up to 100. */
    public int retryExponent() {
        long minutes = (System.currentTimeMillis() - startMillis) / 60000L;
        return (int) Math.min(100, minutes);
    }

    public static final class Stats {
        /** Reports sent since the last reset. */
        public final Object count = new AtomicInteger();
    }
}
