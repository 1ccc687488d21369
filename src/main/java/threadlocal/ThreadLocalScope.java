/*
 * Groups a j context, handler, cache, listener list and options. On construction it derives a
 * ThreadLocalElement and a z8.a_2 from the same static key d_2.a. close works in a fixed order:
 * z_2.e on the element's d_2 value, then context.a(), then cache.a().
 */
package threadlocal;

import a9.d_2;

import d9.j;

import java.io.Closeable;
import java.util.ArrayList;

import ji.z_2;

import qi.e_2;

import t8.f_2;
import t8.k_2;

public final class ThreadLocalScope implements Closeable {

    public final j context;
    public final f_2 handler;
    public final c9.a_2 cache;
    public final ArrayList listeners;
    public final k_2 options;

    public final ThreadLocalElement threadLocal;
    public final z8.a_2 dispatcher;

    public ThreadLocalScope(
            j context,
            f_2 handler,
            c9.a_2 cache,
            ArrayList listeners,
            k_2 options
    ) {
        this.context = context;
        this.handler = handler;
        this.cache = cache;
        this.listeners = listeners;
        this.options = options;

        // One key object feeds both the element, through z_2.b, and the dispatcher, so both are
        // built from the same key.
        e_2 contextKey = d_2.a;
        this.threadLocal = new ThreadLocalElement(
                contextKey, z_2.b(contextKey)
        );
        this.dispatcher = new z8.a_2(context, cache, contextKey);
    }

    @Override
    public final void close() {
        z_2.e(threadLocal.threadLocal);
        context.a();
        cache.a();
    }
}
