/*
 * Freezes a ClientConfigBuilder into an immutable set of four timeouts, an idle-connection limit,
 * a proxy selector, a host resolver, a TLS context and a telemetry provider, each read once in the
 * constructor. DEFAULT is built from a fresh builder, so it carries the builder's starting values.
 */
package app.http.client;

public final class ClientConfig {
    public static final ClientConfig DEFAULT = new ClientConfig(new ClientConfigBuilder());
    public final long connectTimeoutNanos;
    public final long readTimeoutNanos;
    public final long writeTimeoutNanos;
    public final long callTimeoutNanos;
    public final int maxIdleConnections;
    /**
     * The builder's proxy selector, an EnvironmentProxySelector unless the builder's field was
     * replaced.
     */
    public final aws.smithy.kotlin.runtime.http.engine.ProxySelector connectionPool;
    /**
     * The builder's host resolver, copied as is.
     */
    public final aws.smithy.kotlin.runtime.net.HostResolver cookieJar;
    public final aws.smithy.kotlin.runtime.http.engine.TlsContext eventListenerFactory;
    public final aws.smithy.kotlin.runtime.telemetry.TelemetryProvider socketFactory;
    /**
     * Holds the same builder value as maxIdleConnections, since the constructor sets both from it.
     */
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
        this.maxIdleConnectionsCount = builder.maxIdleConnections;
    }
}
