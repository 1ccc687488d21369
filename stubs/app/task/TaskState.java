// Stand-in for AndroidX concurrent-futures' ResolvableFuture, under the renamed name
// app.task.TaskState: a future that is completed from outside with a value or an exception.
package app.task;

import java.util.concurrent.CompletableFuture;

public final class TaskState extends CompletableFuture<Object> {

    /**
     * Completes with the value; false when already complete.
     */
    public boolean set(Object value) {
        return complete(value);
    }

    /**
     * Completes with the exception; false when already complete.
     */
    public boolean setException(Throwable throwable) {
        return completeExceptionally(throwable);
    }
}
