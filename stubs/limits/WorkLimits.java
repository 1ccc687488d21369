// Stand-in for AndroidX WorkManager's enqueue limit check (renamed limits.WorkLimits): refuses a
// chain that would take the work over the limit the platform scheduler allows.
package limits;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkContinuationImpl;

public final class WorkLimits {
    /** The most work JobScheduler accepts from one app. */
    public static final int MAX_SCHEDULER_LIMIT = 50;

    private WorkLimits() {
    }

    public static void check(WorkDatabase workDatabase, Object configuration, WorkContinuationImpl continuation) {
        int count = 0;
        for (WorkContinuationImpl step = continuation; step != null; step = step.parents.isEmpty() ? null : step.parents.get(0)) {
            count += step.ids.size();
        }
        if (count > MAX_SCHEDULER_LIMIT) {
            throw new IllegalArgumentException("Too many workers: " + count + " > " + MAX_SCHEDULER_LIMIT);
        }
    }
}
