// Stand-in for AndroidX WorkManager's WorkContinuationImpl: the ids of the work in one step of a
// chain and the steps before it.
package androidx.work.impl;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class WorkContinuationImpl {
    public final WorkManagerImpl workManager;
    public final List<String> ids;
    public final List<WorkContinuationImpl> parents;
    public boolean enqueued;

    public WorkContinuationImpl(WorkManagerImpl workManager, List<String> ids, List<WorkContinuationImpl> parents) {
        this.workManager = workManager;
        this.ids = ids;
        this.parents = parents == null ? new ArrayList<>() : parents;
    }

    /** True when a step's work appears again among the work it waits for. */
    public static boolean hasCycles(WorkContinuationImpl continuation, Set<String> visited) {
        visited.addAll(continuation.ids);
        Set<String> prerequisiteIds = new HashSet<>();
        for (WorkContinuationImpl parent : continuation.parents) {
            prerequisiteIds.addAll(parent.ids);
        }
        for (String id : visited) {
            if (prerequisiteIds.contains(id)) {
                return true;
            }
        }
        for (WorkContinuationImpl parent : continuation.parents) {
            if (hasCycles(parent, visited)) {
                return true;
            }
        }
        visited.removeAll(continuation.ids);
        return false;
    }
}
