// Stand-in for AndroidX WorkManager's NetworkStateTracker (renamed tracker.NetworkTracker): tracks
// the network state for the application context, on the task executor.
package tracker;

import android.content.Context;

import r7.BufferPool;

public final class NetworkTracker {
    public final Context appContext;
    public final BufferPool taskExecutor;

    public NetworkTracker(Context context, BufferPool taskExecutor) {
        this.appContext = context.getApplicationContext();
        this.taskExecutor = taskExecutor;
    }
}
