// Stand-in for Firebase transport-runtime's SchedulerConfig.ConfigValue (renamed
// scheduling.PriorityConfig): the upload delay, the longest allowed delay and the job constraints for
// one priority.
package scheduling;

import java.util.Set;

public final class PriorityConfig {

    public final long delta;

    public final long maxAllowedDelay;

    public final Set<ConstraintType> flags;

    public PriorityConfig(long delta, long maxAllowedDelay, Set<ConstraintType> flags) {
        this.delta = delta;
        this.maxAllowedDelay = maxAllowedDelay;
        this.flags = flags;
    }
}
