// Stand-in for AndroidX WorkManager's Processor: the work items being run, by work id, guarded by
// lock, and the listeners told when one has executed.
package androidx.work.impl;

import java.util.HashMap;
import java.util.Map;

public final class Processor {
    public static final String TAG = "WM-Processor";

    public final Object lock = new Object();
    public final Map<String, WorkerWrapper> workers = new HashMap<>();
    /** Told when a work item has finished executing; read and changed under lock. */
    public final java.util.List<ExecutionListener> listeners = new java.util.ArrayList<>();

    public WorkerWrapper getWorker(String workId) {
        synchronized (lock) {
            return workers.get(workId);
        }
    }

    /** Takes the token's work item as running; false when it already runs. */
    public boolean startWork(androidx.work.impl.StartStopToken token, androidx.work.WorkerParameters.RuntimeExtras extras) {
        synchronized (lock) {
            if (workers.containsKey(token.workSpecId)) {
                return false;
            }
            workers.put(token.workSpecId, new WorkerWrapper(null));
            return true;
        }
    }
}
