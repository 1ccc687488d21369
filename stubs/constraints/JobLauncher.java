// Stand-in for AndroidX WorkManager's WorkConstraintsTrackerKt.listen (renamed
// constraints.JobLauncher): starts watching one work item's constraints on the dispatcher and
// returns the job that watches, which the caller cancels to stop.
package constraints;

import androidx.work.impl.model.WorkSpec;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

public final class JobLauncher {
    private JobLauncher() {
    }

    public static Job launch(Object tracker, WorkSpec spec, CoroutineDispatcher dispatcher, Object listener) {
        return JobKt.Job(null);
    }
}
