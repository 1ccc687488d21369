// Stand-in for a library's reference cleaner (renamed app.common.ReferenceCleaner): its thread
// takes each collected TrackedReference from queue and runs its cleanup.
package app.common;

import app.ref.TrackedReference;

import java.lang.ref.ReferenceQueue;

public class ReferenceCleaner {
    public final ReferenceQueue<Object> queue = new ReferenceQueue<>();

    public void cleanUp(TrackedReference reference) {
        reference.clean();
    }
}
