// Stand-in for Firebase Performance's AppStartTrace (com.google.firebase.perf.metrics.AppStartTrace): the
// app-start trace, which marks when the first frame was drawn and then records the start once.
package com.google.firebase.perf.metrics;

import java.util.concurrent.atomic.AtomicBoolean;

public final class AppStartTrace {
    private static final AppStartTrace INSTANCE = new AppStartTrace();

    public final AtomicBoolean drawn = new AtomicBoolean();
    public final long startNanos = System.nanoTime();
    public long drawnNanos;
    public boolean recorded;

    public static AppStartTrace getInstance() {
        return INSTANCE;
    }

    /** Records the time of the first drawn frame, once, after the draw has been marked. */
    public static void update(AppStartTrace trace) {
        synchronized (trace) {
            if (trace.recorded || !trace.drawn.get()) {
                return;
            }
            trace.drawnNanos = System.nanoTime();
            trace.recorded = true;
        }
    }
}
