// Stand-in for AndroidX loader's AsyncTaskLoader.LoadTask (renamed loader.LoadTask): one
// background load of its owner, whether it was cancelled, and its status.
package loader;

import java.util.concurrent.atomic.AtomicBoolean;

import loading.TaskLoader;

public final class LoadTask {
    public final TaskLoader owner;
    public final AtomicBoolean cancelled = new AtomicBoolean();
    public volatile LoadStatus status = LoadStatus.PENDING;

    public LoadTask(TaskLoader owner) {
        this.owner = owner;
    }
}
