// Stand-in for AndroidX WorkManager's WorkConstraintsTrackerKt.listen: starts watching one work
// item's constraints on the dispatcher and returns the job that watches, which the caller cancels
// to stop.
package androidx.work.impl.constraints;

import androidx.work.impl.model.WorkSpec;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

public final class WorkConstraintsTrackerKt {
    private WorkConstraintsTrackerKt() {
    }

    public static Job listen(Object tracker, WorkSpec spec, CoroutineDispatcher dispatcher, Object listener) {
        return JobKt.Job(null);
    }
}
