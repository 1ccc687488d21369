// Stand-in for Firebase Performance's AppStartTrace (renamed metrics.BitmapUtil): the app-start
// trace, which marks when the first frame was drawn and then records the start once.
package metrics;

import java.util.concurrent.atomic.AtomicBoolean;

public final class BitmapUtil {
    private static final BitmapUtil INSTANCE = new BitmapUtil();

    public final AtomicBoolean drawn = new AtomicBoolean();
    public final long startNanos = System.nanoTime();
    public long drawnNanos;
    public boolean recorded;

    public static BitmapUtil getInstance() {
        return INSTANCE;
    }

    /** Records the time of the first drawn frame, once, after the draw has been marked. */
    public static void update(BitmapUtil trace) {
        synchronized (trace) {
            if (trace.recorded || !trace.drawn.get()) {
                return;
            }
            trace.drawnNanos = System.nanoTime();
            trace.recorded = true;
        }
    }
}
