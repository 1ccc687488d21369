/*
 * Creates every thread as a mode-0 GlideThread, which runs the task at Android priority 9.
 */
package app.executor;

import java.util.concurrent.ThreadFactory;

public final class GlideThreadFactory implements ThreadFactory {
    @Override
    public final Thread newThread(final Runnable r) {
        return new GlideThread(r);
    }
}
