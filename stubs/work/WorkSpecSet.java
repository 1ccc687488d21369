// Stand-in for AndroidX WorkManager's WorkContinuationImpl (renamed work.WorkSpecSet): the ids of
// the work in one step of a chain and the steps before it.
package work;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class WorkSpecSet {
    public final WorkManagerImpl workManager;
    public final List<String> ids;
    public final List<WorkSpecSet> parents;
    public boolean enqueued;

    public WorkSpecSet(WorkManagerImpl workManager, List<String> ids, List<WorkSpecSet> parents) {
        this.workManager = workManager;
        this.ids = ids;
        this.parents = parents == null ? new ArrayList<>() : parents;
    }

    /** True when a step's work appears again among the work it waits for. */
    public static boolean hasCycles(WorkSpecSet continuation, Set<String> visited) {
        visited.addAll(continuation.ids);
        Set<String> prerequisiteIds = new HashSet<>();
        for (WorkSpecSet parent : continuation.parents) {
            prerequisiteIds.addAll(parent.ids);
        }
        for (String id : visited) {
            if (prerequisiteIds.contains(id)) {
                return true;
            }
        }
        for (WorkSpecSet parent : continuation.parents) {
            if (hasCycles(parent, visited)) {
                return true;
            }
        }
        visited.removeAll(continuation.ids);
        return false;
    }
}
