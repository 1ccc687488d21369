// Stand-in for datatransport's TransportRuntime: the scheduler events go to and the two clocks
// that time them.
package transport;

import scheduler.DefaultScheduler;

public final class TransportRuntime {
    public final DefaultScheduler scheduler;
    public final Clock eventClock;
    public final Clock uptimeClock;

    public TransportRuntime(DefaultScheduler scheduler, Clock eventClock, Clock uptimeClock) {
        this.scheduler = scheduler;
        this.eventClock = eventClock;
        this.uptimeClock = uptimeClock;
    }

    /** datatransport's Clock. */
    public interface Clock {
        long getTime();
    }
}
