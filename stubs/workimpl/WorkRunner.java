// Stand-in for AndroidX WorkManager's WorkerWrapper (renamed workimpl.WorkRunner): the running
// form of one work item and its spec.
package workimpl;

import androidx.work.impl.model.WorkSpec;

public final class WorkRunner {
    public final WorkSpec spec;

    public WorkRunner(WorkSpec spec) {
        this.spec = spec;
    }
}
