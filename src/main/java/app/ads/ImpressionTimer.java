package app.ads;

import android.view.View;

/**
 * Runs a task once on the UI thread after a delay, posted on the ad row's view, so a reused row
 * can drop it: cancel removes the task if it has not run yet.
 */
public final class ImpressionTimer {
    public final View view;
    public final Runnable task;

    public ImpressionTimer(View view, Runnable task, long delayMillis) {
        this.view = view;
        this.task = task;
        view.postDelayed(task, delayMillis);
    }

    public void cancel() {
        view.removeCallbacks(task);
    }
}
