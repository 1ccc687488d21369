// Stand-in for OkHttp's RealConnectionPool (renamed app.exchange.ConnectionPoolCore): keeps up to
// maxIdleConnections idle connections for keepAliveDuration, and the settings its new
// connections get.
package app.exchange;

import bj.ConnectionSettings;
import fj.TaskScheduler;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;

/**
 * Only checks and stores its arguments, with the keep-alive converted to nanoseconds; unlike
 * OkHttp's pool, it has no cleanup task, so nothing here evicts idle connections.
 */
public class ConnectionPoolCore {

    public final TaskScheduler taskScheduler;
    public final int maxIdleConnections;
    public final long keepAliveDurationNanos;
    public final PoolListener listener;
    public final ConnectionSettings settings;

    public final ConcurrentLinkedQueue<PooledConnection> connections = new ConcurrentLinkedQueue<>();

    public ConnectionPoolCore(TaskScheduler taskScheduler, int maxIdleConnections, long keepAliveDuration,
            TimeUnit timeUnit, PoolListener listener, ConnectionSettings settings) {
        if (keepAliveDuration <= 0L) {
            throw new IllegalArgumentException("keepAliveDuration <= 0: " + keepAliveDuration);
        }
        this.taskScheduler = taskScheduler;
        this.maxIdleConnections = maxIdleConnections;
        this.keepAliveDurationNanos = timeUnit.toNanos(keepAliveDuration);
        this.listener = listener;
        this.settings = settings;
    }
}
