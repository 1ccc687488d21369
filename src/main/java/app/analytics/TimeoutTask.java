/*
 * Runs one of two delayed actions on a TrackingEventSink, chosen by type. Type 0 stores delay as
 * the session timeout in the preferences and logs it. Any other type resets analytics using delay
 * as the duration, then asks the service client to clear stored data.
 */
package app.analytics;

import java.util.concurrent.atomic.AtomicReference;

public final class TimeoutTask implements Runnable {
    public final int type;
    public final TrackingEventSink owner;
    public final long delay;

    public TimeoutTask(TrackingEventSink trackingEventSink, long delay, int type) {
        this.type = type;
        this.owner = trackingEventSink;
        this.delay = delay;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                DeepLinkHolder deepLinkHolder = this.owner;
                PrefsProvider prefsProvider = ((DeepLinkHelper) deepLinkHolder.helper).prefs;
                // The readiness check runs before the preference is written, and the started check
                // runs before logging, so either check can stop the task early.
                DeepLinkHelper.checkReady(prefsProvider);
                prefsProvider.sessionTimeout.set(this.delay);
                TrackingLogger trackingLogger = ((DeepLinkHelper) deepLinkHolder.helper).logger;
                DeepLinkHelper.checkStarted(trackingLogger);
                trackingLogger.verbose.log(this.delay, "Session timeout duration set");
                return;
            default:
                TrackingEventSink trackingEventSink = this.owner;
                long duration = this.delay;
                // The reset runs before clearStoredData, and the clear call is given a fresh,
                // empty AtomicReference.
                trackingEventSink.resetAnalytics(true, duration);
                ((DeepLinkHelper) trackingEventSink.helper).serviceClient().clearStoredData(new AtomicReference());
                return;
        }
    }
}
