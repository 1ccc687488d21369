// Stand-in for Firebase transport-runtime's SchedulerConfig (renamed scheduling.PriorityScheduler):
// the clock and the PriorityConfig of each Priority that upload jobs are scheduled by.
package scheduling;

import java.util.Map;

import com.google.android.datatransport.Priority;

public final class PriorityScheduler {

    public final Object clock;

    public final Map<Priority, PriorityConfig> values;

    public PriorityScheduler(Object clock, Map<Priority, PriorityConfig> values) {
        this.clock = clock;
        this.values = values;
    }
}
