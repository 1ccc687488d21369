// Stand-in for AndroidX WorkManager's DelayedWorkTracker (renamed scheduling.DelayedScheduler):
// hands delayed work to its scheduler once the delay is over.
package scheduling;

import androidx.work.impl.model.WorkSpec;

public final class DelayedScheduler {
    public static final String TAG = "DelayedWorkTracker";

    public final Scheduler scheduler;

    public DelayedScheduler(Scheduler scheduler) {
        this.scheduler = scheduler;
    }

    /** WorkManager's Scheduler: takes work items to run. */
    public interface Scheduler {
        void schedule(WorkSpec... specs);
    }
}
