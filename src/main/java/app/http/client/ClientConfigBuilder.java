package app.http.client;

// Holds the default values that ClientConfig copies
public final class ClientConfigBuilder {
    /**
     * Only connectTimeoutNanos, writeTimeoutNanos and connectionPool can change after
     * construction; the other fields are fixed.
     */
    public long connectTimeoutNanos;
    public final long readTimeoutNanos;
    public long writeTimeoutNanos;
    public final long callTimeoutNanos;
    public final int maxIdleConnections;
    public engine.ConnectionPool connectionPool;
    public final web.CookieJar cookieJar;
    public final engine.EventListenerFactory eventListenerFactory;
    public final sockets.SocketFactory socketFactory;
    /**
     * Defaults are connect 30 s, read 30 s, write 2 s and call 60 s, all stored in nanoseconds,
     * e.g. 30 s is 30,000,000,000 ns.
     */
    public ClientConfigBuilder() {
        int marker = duration.Duration.MARKER;
        duration.TimeUnitKind timeUnitKind = duration.TimeUnitKind.SECONDS;
        this.connectTimeoutNanos = time.DurationUtils.toNanos(30, timeUnitKind);
        this.readTimeoutNanos = time.DurationUtils.toNanos(30, timeUnitKind);
        this.writeTimeoutNanos = time.DurationUtils.toNanos(2, timeUnitKind);
        time.DurationUtils.toNanos(10, timeUnitKind);
        this.callTimeoutNanos = time.DurationUtils.toNanos(60, timeUnitKind);
        // Up to 128 idle connections.
        this.maxIdleConnections = 128;
        this.connectionPool = new app.util2.TaggedHolder(18);
        web.RouteDatabase.INSTANCE.getClass();
        this.cookieJar = web.CookieJar.NO_COOKIES;
        this.eventListenerFactory = engine.EventListenerFactory.NONE;
        sockets.SocketFactory.INSTANCE.getClass();
        sockets.SocketFactoryProvider provider = sockets.SocketFactoryProvider.INSTANCE;
        sockets.SocketFactoryRegistry registry = sockets.SocketFactoryRegistry.INSTANCE;
        this.socketFactory = (sockets.SocketFactory) registry.defaultFactory;
    }
}
