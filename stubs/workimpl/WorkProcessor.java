// Stand-in for AndroidX WorkManager's Processor (renamed workimpl.WorkProcessor): the work items
// being run, by work id, guarded by lock, and the listeners told when one has executed.
package workimpl;

import java.util.HashMap;
import java.util.Map;

public final class WorkProcessor {
    public static final String TAG = "WM-Processor";

    public final Object lock = new Object();
    public final Map<String, WorkRunner> workers = new HashMap<>();
    /** Told when a work item has finished executing; read and changed under lock. */
    public final java.util.List<ExecutionListener> listeners = new java.util.ArrayList<>();

    public WorkRunner getWorker(String workId) {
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
            workers.put(token.workSpecId, new WorkRunner(null));
            return true;
        }
    }
}
