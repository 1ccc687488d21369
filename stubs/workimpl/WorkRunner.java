// Stand-in for AndroidX WorkManager's WorkerWrapper (renamed workimpl.WorkRunner): the running
// form of one work item and its spec.
package workimpl;

import app.sync.support.CategoryRepository;

public final class WorkRunner {
    public final CategoryRepository spec;

    public WorkRunner(CategoryRepository spec) {
        this.spec = spec;
    }
}
