// Stand-in for AndroidX loader's AsyncTaskLoader: the load running now, the one whose result is
// awaited, whether the loader was stopped, and where results go.
package androidx.loader.content;

import androidx.lifecycle.MutableLiveData;

import java.util.concurrent.atomic.AtomicBoolean;

public class AsyncTaskLoader {
    public volatile LoadTask current;
    public volatile LoadTask pending;
    public boolean stopped;
    public MutableLiveData liveResult;

    /** Starts the awaited load once nothing else is running. */
    public void executePending() {
        if (current == null && pending != null) {
            current = pending;
        }
    }

    /**
     * AsyncTaskLoader.LoadTask: one background load of its owner, whether it was cancelled, and its
     * status.
     */
    public static final class LoadTask {
        public final AsyncTaskLoader owner;
        public final AtomicBoolean cancelled = new AtomicBoolean();
        public volatile ModernAsyncTask.Status status = ModernAsyncTask.Status.PENDING;

        public LoadTask(AsyncTaskLoader owner) {
            this.owner = owner;
        }
    }
}
