/*
 * Runs one visibility check for a VisibilityTrackingTask's weakly held view and tells the task's
 * listener the result. It then queues itself again on the task's executor after 200 ms while the
 * view exists and its tree observer is alive, so checks stop once the view is gone.
 */
package io.adrop.ads.helper;

import android.view.View;

import java.lang.ref.Reference;

public final class VisibilityTrackingTask$checkVisibilityRunnable$1 implements Runnable {

  public final VisibilityTrackingTask task;

  public VisibilityTrackingTask$checkVisibilityRunnable$1(VisibilityTrackingTask visibilityTrackingTask) {
    task = visibilityTrackingTask;
  }

  @Override
  public final void run() {
    VisibilityTrackingTask task = this.task;
    Reference viewRef = task.viewRef;
    // A null view skips notification but still reaches the reschedule check, which then sees null
    // too and stops the chain.
    View view = (View) viewRef.get();
    if (view != null) {
      // Visible only when shown, non-zero in both dimensions and getGlobalVisibleRect reports an
      // on-screen part; the short-circuit skips that call for hidden or zero-size views.
      boolean visible = !view.isShown() || view.getWidth() == 0 || view.getHeight() == 0
          ? false
          : view.getGlobalVisibleRect(task.visibleRect);
      VisibilityListener listener = task.listener;
      if (visible) {
        if (listener != null) {
          listener.onVisible();
        }
      } else if (listener != null) {
        listener.onInvisible();
      }
    }
    // Keep re-checking every 200 ms while the view's tree observer is alive.
    View view2 = (View) viewRef.get();
    if (view2 != null && view2.getViewTreeObserver().isAlive()) {
      task.executor.executeAsync(this, 200L);
    }
  }
}
