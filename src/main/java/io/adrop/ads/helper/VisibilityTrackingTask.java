/*
 * Tracks whether a weakly held view is on screen and reports each check to a VisibilityListener.
 * Construction registers the task as a pre-draw and global-layout listener on the view's tree
 * observer and starts the check runnable. Each later layout or draw pass restarts it, and the
 * runnable also reschedules itself every 200 ms.
 */
package io.adrop.ads.helper;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import io.adrop.ads.helper.executors.UiThreadExecutor;

import java.lang.ref.WeakReference;

final class VisibilityTrackingTask implements ViewTreeObserver.OnPreDrawListener,
    ViewTreeObserver.OnGlobalLayoutListener {

  public final WeakReference viewRef;
  public final UiThreadExecutor executor;
  public final Rect visibleRect;
  /**
   * Not assigned by this class; while it is null, checks run without notifying anyone.
   */
  public VisibilityListener listener;
  public final VisibilityTrackingTask$checkVisibilityRunnable$1 checkRunnable;

  static {
    new Companion(0);
  }

  /**
   * Registration happens only if the view still exists and its observer is alive; otherwise no
   * listener is added and no check is scheduled.
   */
  public VisibilityTrackingTask(WeakReference weakView, UiThreadExecutor executor) {
    this.viewRef = weakView;
    this.executor = executor;
    this.visibleRect = new Rect();
    this.checkRunnable = new VisibilityTrackingTask$checkVisibilityRunnable$1(this);
    View view = (View) this.viewRef.get();
    if (view != null && view.getViewTreeObserver().isAlive()) {
      View view2 = (View) this.viewRef.get();
      ViewTreeObserver viewTreeObserver;
      if (view2 != null) {
        viewTreeObserver = view2.getViewTreeObserver();
      } else {
        viewTreeObserver = null;
      }
      if (viewTreeObserver != null) {
        viewTreeObserver.addOnPreDrawListener(this);
      }
      if (viewTreeObserver != null) {
        viewTreeObserver.addOnGlobalLayoutListener(this);
      }
      // The same cancel-then-execute pair runs here and in both tree-observer callbacks,
      // restarting the chain from this one runnable.
      executor.cancel(this.checkRunnable);
      executor.execute(this.checkRunnable);
    }
  }

  @Override
  public final void onGlobalLayout() {
    UiThreadExecutor uiThreadExecutor = executor;
    VisibilityTrackingTask$checkVisibilityRunnable$1 runnable = this.checkRunnable;
    uiThreadExecutor.cancel(runnable);
    uiThreadExecutor.execute(runnable);
  }

  @Override
  public final boolean onPreDraw() {
    UiThreadExecutor uiThreadExecutor = executor;
    VisibilityTrackingTask$checkVisibilityRunnable$1 runnable = this.checkRunnable;
    uiThreadExecutor.cancel(runnable);
    uiThreadExecutor.execute(runnable);
    // Returning true lets the draw pass proceed; this listener only observes.
    return true;
  }

  public static final class Companion {

    private Companion() {
    }

    public Companion(int i) {
      this();
    }
  }
}
