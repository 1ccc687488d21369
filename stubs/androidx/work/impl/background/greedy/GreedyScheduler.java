// Stand-in for AndroidX WorkManager's GreedyScheduler: the work items whose constraints it watches
// and the job watching each, under lock.
package androidx.work.impl.background.greedy;

import java.util.HashMap;
import java.util.Map;

import androidx.work.impl.Processor;

public final class GreedyScheduler {
    public final Object lock = new Object();
    public final Map<Object, Object> trackedSpecs = new HashMap<>();
    public final Map<Object, Object> jobs = new HashMap<>();
    public final WorkManagerImpl workManager = new WorkManagerImpl();
    // the WorkConstraintsTracker
    public Object constraints;
    // the task executor; its secondary field is the dispatcher constraint jobs run on
    public Object taskExecutor;

    /** WorkManager's runtime as far as the scheduler reaches it: the processor running work. */
    public static final class WorkManagerImpl {
        public final Processor processor = new Processor();
    }
}
