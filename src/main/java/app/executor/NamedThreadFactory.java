/*
 * Creates named worker threads for Glide. Each runnable is wrapped in an ActionRunnable that also
 * holds this factory, and the wrapper runs on a mode-0 GlideThread. Each thread is named "glide-"
 * plus the prefix plus "-thread-" plus a counter for this factory that starts at 0. With the
 * prefix "source", the first two threads are glide-source-thread-0 and glide-source-thread-1.
 */
package app.executor;

import app.runnable.ActionRunnable;

import com.bumptech.glide.load.engine.executor.GlideExecutor;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory {
    public final boolean daemon;
    public final GlideThreadFactory owner;
    public final String prefix;
    /**
     * Counts the threads this factory has made. Each factory keeps its own count, so numbering
     * starts again at 0 for a new factory.
     */
    public final AtomicInteger threadCount = new AtomicInteger();
    public final GlideExecutor.UncaughtThrowableStrategy policy;

    public NamedThreadFactory(final GlideThreadFactory owner, final String prefix, final boolean daemon) {
        this.owner = owner;
        this.prefix = prefix;
        this.policy = GlideExecutor.UncaughtThrowableStrategy.DEFAULT;
        this.daemon = daemon;
    }

    @Override
    public final Thread newThread(final Runnable runnable) {
        final ActionRunnable r = new ActionRunnable(this, 7, runnable);
        this.owner.getClass();
        final GlideThread glideThread = new GlideThread(r);
        final StringBuilder sb = new StringBuilder("glide-");
        sb.append(this.prefix);
        sb.append("-thread-");
        final AtomicInteger threadCount = this.threadCount;
        // getAndIncrement is atomic, so threads created at the same time still get different
        // numbers.
        sb.append(threadCount.getAndIncrement());
        glideThread.setName(sb.toString());
        return glideThread;
    }
}
