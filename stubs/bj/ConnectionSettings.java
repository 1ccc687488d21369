// Stand-in for the connection settings OkHttp's connection pool passes to the connections it
// makes (renamed bj.ConnectionSettings): timeouts in milliseconds, the ping interval, retry and
// fast-fallback switches, and the route database.
package bj;

import fj.TaskScheduler;

public final class ConnectionSettings {

    public final TaskScheduler taskScheduler;
    public final int connectTimeoutMillis;
    public final int readTimeoutMillis;
    public final int writeTimeoutMillis;
    public final int socketTimeoutMillis;
    public final int pingIntervalMillis;
    public final boolean retryOnConnectionFailure;
    public final boolean fastFallback;
    public final Object routeDatabase;

    public ConnectionSettings(TaskScheduler taskScheduler, int connectTimeoutMillis, int readTimeoutMillis,
            int writeTimeoutMillis, int socketTimeoutMillis, int pingIntervalMillis,
            boolean retryOnConnectionFailure, boolean fastFallback, Object routeDatabase) {
        this.taskScheduler = taskScheduler;
        this.connectTimeoutMillis = connectTimeoutMillis;
        this.readTimeoutMillis = readTimeoutMillis;
        this.writeTimeoutMillis = writeTimeoutMillis;
        this.socketTimeoutMillis = socketTimeoutMillis;
        this.pingIntervalMillis = pingIntervalMillis;
        this.retryOnConnectionFailure = retryOnConnectionFailure;
        this.fastFallback = fastFallback;
        this.routeDatabase = routeDatabase;
    }
}
