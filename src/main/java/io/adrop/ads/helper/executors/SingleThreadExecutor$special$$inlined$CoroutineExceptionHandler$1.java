package io.adrop.ads.helper.executors;

import io.adrop.ads.logger.SimpleLogger;

import ji.s_2;
import ji.t_2;

import qh.a_2;

public final class SingleThreadExecutor$special$$inlined$CoroutineExceptionHandler$1 extends a_2 implements
    t_2 {

  public final SingleThreadExecutor executor;

  public SingleThreadExecutor$special$$inlined$CoroutineExceptionHandler$1(SingleThreadExecutor singleThreadExecutor) {
    super(s_2.a);
    executor = singleThreadExecutor;
  }

  /**
   * The prefix depends on the throwable: Error, then Exception, then any other Throwable, which
   * gets no comma. Nothing is printed in production mode.
   */
  @Override
  public final void U(Throwable throwable) {
    SimpleLogger simpleLogger = executor.logger;
    if (throwable instanceof Error) {
      simpleLogger.logError("Background error, " + throwable);
    } else if (throwable instanceof Exception) {
      simpleLogger.logError("Background exception, " + throwable);
    } else {
      simpleLogger.logError("Background throwable " + throwable);
    }
  }
}
