package app.http.client;

/**
 * Fixed copy of a builder's values; DEFAULT holds the builder's defaults.
 */
public final class ClientConfig {
    public static final ClientConfig DEFAULT = new ClientConfig(new ClientConfigBuilder());
    public final long connectTimeoutNanos;
    public final long readTimeoutNanos;
    public final long writeTimeoutNanos;
    public final long callTimeoutNanos;
    public final int maxIdleConnections;
    public final engine.ConnectionPool connectionPool;
    /**
     * The builder's CookieJar value is assigned here, so CookieJar has to stay assignable to
     * RouteDatabase.
     */
    public final web.RouteDatabase cookieJar;
    public final engine.EventListenerFactory eventListenerFactory;
    public final sockets.SocketFactory socketFactory;
    public final int maxIdleConnectionsCount;
    public ClientConfig(ClientConfigBuilder builder) {
        this.connectTimeoutNanos = builder.connectTimeoutNanos;
        this.readTimeoutNanos = builder.readTimeoutNanos;
        this.writeTimeoutNanos = builder.writeTimeoutNanos;
        this.callTimeoutNanos = builder.callTimeoutNanos;
        this.maxIdleConnections = builder.maxIdleConnections;
        this.connectionPool = builder.connectionPool;
        this.cookieJar = builder.cookieJar;
        this.eventListenerFactory = builder.eventListenerFactory;
        this.socketFactory = builder.socketFactory;
        // Same source as maxIdleConnections, so both fields always match.
        this.maxIdleConnectionsCount = builder.maxIdleConnections;
    }
}
