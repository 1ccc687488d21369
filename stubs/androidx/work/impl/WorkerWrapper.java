// Stand-in for AndroidX WorkManager's WorkerWrapper: the running form of one
// work item and its spec.
package androidx.work.impl;

import androidx.work.impl.model.WorkSpec;

public final class WorkerWrapper {
    public final WorkSpec spec;

    public WorkerWrapper(WorkSpec spec) {
        this.spec = spec;
    }
}
