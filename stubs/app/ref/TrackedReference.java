// Stand-in for a library's cleaner-tracked reference (renamed app.ref.TrackedReference): runs its
// cleanup once its referent has been collected.
package app.ref;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public class TrackedReference extends WeakReference<Object> {
    private final Runnable cleanup;

    public TrackedReference(Object referent, ReferenceQueue<Object> queue, Runnable cleanup) {
        super(referent, queue);
        this.cleanup = cleanup;
    }

    public void clean() {
        cleanup.run();
    }
}
