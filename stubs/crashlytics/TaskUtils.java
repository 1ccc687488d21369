// Stand-in for Firebase Crashlytics' Utils.awaitEvenIfOnMainThread (renamed crashlytics.TaskUtils):
// waits up to 4 seconds for a task, also on the main thread.
package crashlytics;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class TaskUtils {
    private TaskUtils() {}

    public static <T> T await(Future<T> task) throws InterruptedException, TimeoutException, ExecutionException {
        return task.get(4, TimeUnit.SECONDS);
    }
}
