// Stand-in for io.adrop.ads.helper.executors.UiThreadExecutor (Adrop ad SDK): runs tasks on the
// main thread, at once or after a delay, and takes back tasks not yet run.
package io.adrop.ads.helper.executors;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class UiThreadExecutor implements Executor {
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    public void execute(Runnable command) {
        mHandler.post(command);
    }

    /** Runs the task on the main thread after the delay, in milliseconds. */
    public void executeAsync(Runnable command, long delayMillis) {
        mHandler.postDelayed(command, delayMillis);
    }

    public void cancel(Runnable command) {
        mHandler.removeCallbacks(command);
    }
}
