/*
 * WorkManager coroutine worker that flushes metrics. When the stored CUSTOM_PROPERTY_REQUEST_AT
 * value is non-zero, it queues the request built by AdropMetrics.requestInvoke onto
 * AdropMetrics.queue, then reports success.
 */
package io.adrop.ads.metrics;

import android.content.Context;

import androidx.work.CoroutineWorker;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import io.adrop.ads.AdropInternal;
import io.adrop.ads.storage.AdropPreferences;

import kotlin.coroutines.Continuation;

public final class AdropMetricsFlushWorker extends CoroutineWorker {

  public AdropMetricsFlushWorker(Context context, WorkerParameters workerParameters) {
    super(context, workerParameters);
    context.getClass();
    workerParameters.getClass();
  }


  @Override
  public final Object doWork(Continuation continuation) {
    AdropMetrics.INSTANCE.getClass();
    AdropPreferences preferences = null;
    // Any exception while building preferences is swallowed and leaves preferences null, so the
    // flush is skipped.
    try {
      preferences = new AdropPreferences(AdropInternal.Companion.getInstance().getContext());
    } catch (Exception e) {
    }
    // A missing key reads as the default 0, which means no pending request, so nothing is queued.
    if (preferences != null && preferences.preferences.getLong("CUSTOM_PROPERTY_REQUEST_AT", 0L) != 0) {
      AdropPreferences adropPreferences2 = null;
      try {
        adropPreferences2 = new AdropPreferences(AdropInternal.Companion.getInstance().getContext());
      } catch (Exception e) {
      }
      if (adropPreferences2 != null) {
        // The request is only queued here, and doWork returns without waiting for it to run.
        AdropMetrics.queue.execute(AdropMetrics.requestInvoke(adropPreferences2));
      }
    }
    // Success is returned on every path, including a skipped flush, so WorkManager does not retry
    // this run.
    return ListenableWorker.Result.success();
  }
}
