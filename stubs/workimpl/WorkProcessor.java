// Stand-in for AndroidX WorkManager's Processor (renamed workimpl.WorkProcessor): the work items
// being run, by work id, guarded by lock.
package workimpl;

import java.util.HashMap;
import java.util.Map;

public final class WorkProcessor {
    public final Object lock = new Object();
    public final Map<String, WorkRunner> workers = new HashMap<>();

    public WorkRunner getWorker(String workId) {
        synchronized (lock) {
            return workers.get(workId);
        }
    }
}
