// Stand-in for Firebase Crashlytics' CrashlyticsBackgroundWorker: runs submitted tasks one at a
// time, in order, off the calling thread. (The renamed keys-map code calls it
// app.sync.support.MetadataRepo, a name EmojiCompat's MetadataRepo already has here.)
package crashlytics;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class BackgroundWorker {

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public Future<?> submit(Runnable task) {
        return executor.submit(task);
    }
}
