/*
 * Holds a logger and, on construction, builds a single-thread ExecutorService, wraps it as a
 * coroutine dispatcher and creates an exception handler that logs through that logger.
 */
package io.adrop.ads.helper.executors;

import io.adrop.ads.logger.SimpleLogger;
import io.adrop.ads.metrics.AdropMetrics;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlinx.coroutines.ExecutorsKt;

public final class SingleThreadExecutor {

  public final SimpleLogger logger;

  public SingleThreadExecutor() {
    // The tag uses AdropMetrics, not this class, so log lines read Adrop::AdropMetrics.
    this.logger = new SimpleLogger(AdropMetrics.class);
    ExecutorService executor = Executors.newSingleThreadExecutor();
    ExecutorsKt.from(executor);
    new SingleThreadExecutor$special$$inlined$CoroutineExceptionHandler$1(this);
  }
}
