/*
 * Keeps one visibility-tracking task per view group, keyed weakly so tracked views can still be
 * garbage collected, with a listener attached to each task. trackView creates the task on the
 * first call for a view and on later calls only swaps the listener. stopTracking removes the task,
 * detaches it from the view's tree observer and cancels its pending check on the UI executor.
 */
package io.adrop.ads.helper;

import android.view.View;
import android.view.ViewGroup;

import io.adrop.ads.helper.executors.UiThreadExecutor;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public final class VisibilityTracker {
    public final UiThreadExecutor uiExecutor;
    public final Object lock;
    public final WeakHashMap<ViewGroup, VisibilityTrackingTask> trackingTasks;

    public final void stopTracking(View view) {
        VisibilityTrackingTask runnable = this.trackingTasks.remove(view);
        if (runnable != null) {
            VisibilityTrackingTask task = runnable;
            // Clearing the listener, removing the task from the view's tree observer and cancelling
            // the pending check leaves the removed task nothing to report and nothing to reschedule.
            task.listener = (VisibilityListener)null;
            // Guarded because calls on a ViewTreeObserver that is no longer alive throw
            // IllegalStateException.
            if (view.getViewTreeObserver().isAlive()) {
                view.getViewTreeObserver().removeOnPreDrawListener(task);
                view.getViewTreeObserver().removeOnGlobalLayoutListener(task);
            }
            task.executor.cancel(task.checkRunnable);
        }

    }

    public final void trackView(ViewGroup view, VisibilityListener listener) {
        Object visibilityTrackingTask;

        // The lock makes lookup and insertion one step, so two concurrent calls for the same view
        // share a single task.
        synchronized(this.lock) {
            Object it = this.trackingTasks.get(view);
            if (it == null) {

                visibilityTrackingTask = new VisibilityTrackingTask((new WeakReference(view)), this.uiExecutor);
                this.trackingTasks.put(view, (VisibilityTrackingTask)visibilityTrackingTask);
            } else {
                visibilityTrackingTask = it;
            }
        }

        VisibilityTrackingTask task = (VisibilityTrackingTask)visibilityTrackingTask;
        task.listener = listener;
    }

    public VisibilityTracker(UiThreadExecutor executor) {
        this.uiExecutor = executor;
        this.trackingTasks = new WeakHashMap();
        this.lock = new Object();
    }

}
