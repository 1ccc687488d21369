/*
 * Coroutine exception handler that logs uncaught background failures through the owning
 * SingleThreadExecutor's logger. It registers under CoroutineExceptionHandler.Key so a coroutine
 * context can find it, and the message prefix depends on whether the throwable is an Error, an
 * Exception or another Throwable.
 */
package io.adrop.ads.helper.executors;

import io.adrop.ads.logger.SimpleLogger;

import kotlinx.coroutines.CoroutineExceptionHandler;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

public final class SingleThreadExecutor$special$$inlined$CoroutineExceptionHandler$1 extends AbstractCoroutineContextElement implements
    CoroutineExceptionHandler {

  public final SingleThreadExecutor executor;

  public SingleThreadExecutor$special$$inlined$CoroutineExceptionHandler$1(SingleThreadExecutor singleThreadExecutor) {
    super(CoroutineExceptionHandler.Key);
    executor = singleThreadExecutor;
  }

  @Override
  public final void handleException(CoroutineContext context, Throwable throwable) {
    // SimpleLogger prints nothing when production mode is on.
    SimpleLogger simpleLogger = executor.logger;
    if (throwable instanceof Error) {
      simpleLogger.logError("Background error, " + throwable);
    } else if (throwable instanceof Exception) {
      simpleLogger.logError("Background exception, " + throwable);
    } else {
      // Reached only for throwables that extend neither Error nor Exception.
      simpleLogger.logError("Background throwable " + throwable);
    }
  }
}
