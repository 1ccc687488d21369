// Stand-in for AndroidX WorkManager's NetworkStateTracker (renamed tracker.NetworkTracker): tracks
// the network state for the application context, on the task executor.
package tracker;

import android.content.Context;

import androidx.work.impl.utils.taskexecutor.TaskExecutor;

public final class NetworkTracker {
    public final Context appContext;
    public final TaskExecutor taskExecutor;

    public NetworkTracker(Context context, TaskExecutor taskExecutor) {
        this.appContext = context.getApplicationContext();
        this.taskExecutor = taskExecutor;
    }
}
