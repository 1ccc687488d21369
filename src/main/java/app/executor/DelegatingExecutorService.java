/*
 * Wraps a ThreadPoolExecutor and passes every ExecutorService call straight to it, so all
 * queueing, execution and lifecycle state lives in the wrapped pool. close adds AutoCloseable
 * behaviour: it shuts the pool down and blocks until the pool has terminated. If the caller is
 * interrupted while waiting, it moves to a forced shutdown.
 */
package app.executor;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class DelegatingExecutorService implements ExecutorService, AutoCloseable {

    public final ThreadPoolExecutor delegate;
    public static volatile int activeCount;

    public DelegatingExecutorService(final ThreadPoolExecutor delegate) {
        this.delegate = delegate;
    }

    @Override
    public final boolean awaitTermination(final long n, final TimeUnit timeUnit) throws InterruptedException {
        return this.delegate.awaitTermination(n, timeUnit);
    }

    @Override
    public final void close() {
        if ((ExecutorService) this != ForkJoinPool.commonPool()) {
            final ThreadPoolExecutor delegate = this.delegate;
            boolean terminated = delegate.isTerminated();
            if (!terminated) {
                shutdown();
                boolean b = false;
                while (!terminated) {
                    try {
                        // awaitTermination returns false when the time runs out. One day is only
                        // the length of each wait, not a limit, because the loop tries again.
                        terminated = delegate.awaitTermination(1L, TimeUnit.DAYS);
                    } catch (InterruptedException e1) {
                        // b records that an interrupt arrived, so shutdownNow runs only once and
                        // the interrupt is restored at the end.
                        if (b) continue;
                        shutdownNow();
                        b = true;
                    }
                }
                if (b) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    @Override
    public final void execute(final Runnable runnable) {
        this.delegate.execute(runnable);
    }

    @Override
    public final List invokeAll(final Collection collection) throws InterruptedException {
        return this.delegate.invokeAll(collection);
    }

    @Override
    public final Object invokeAny(final Collection collection) throws InterruptedException, ExecutionException {
        return this.delegate.invokeAny(collection);
    }

    @Override
    public final boolean isShutdown() {
        return this.delegate.isShutdown();
    }

    @Override
    public final boolean isTerminated() {
        return this.delegate.isTerminated();
    }

    @Override
    public final void shutdown() {
        this.delegate.shutdown();
    }

    @Override
    public final List shutdownNow() {
        return this.delegate.shutdownNow();
    }

    @Override
    public final Future submit(final Runnable runnable) {
        return this.delegate.submit(runnable);
    }

    /**
     * Reports the wrapped pool's text form, which includes its run state and its thread and task
     * counts.
     */
    @Override
    public final String toString() {
        return this.delegate.toString();
    }

    @Override
    public final List invokeAll(
            final Collection collection, final long timeout, final TimeUnit unit) throws InterruptedException {
        return this.delegate.invokeAll(collection, timeout, unit);
    }

    @Override
    public final Object invokeAny(
            final Collection collection, final long timeout, final TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return this.delegate.invokeAny(collection, timeout, unit);
    }

    @Override
    public final Future submit(final Runnable runnable, final Object o) {
        return this.delegate.submit(runnable, o);
    }

    @Override
    public final Future submit(final Callable callable) {
        return this.delegate.submit(callable);
    }
}
