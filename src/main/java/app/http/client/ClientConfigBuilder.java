/*
 * Supplies starting values for ClientConfig: four timeouts, a limit of 128 idle connections, an
 * environment-based proxy selector, and the runtime's default host resolver, default TLS context
 * and None telemetry provider. Only the connect and write timeouts and the proxy selector can be
 * changed after construction; every other field is final.
 */
package app.http.client;

// Holds the default values that ClientConfig copies
public final class ClientConfigBuilder {
    public long connectTimeoutNanos;
    public final long readTimeoutNanos;
    public long writeTimeoutNanos;
    public final long callTimeoutNanos;
    public final int maxIdleConnections;
    public aws.smithy.kotlin.runtime.http.engine.ProxySelector connectionPool;
    public final aws.smithy.kotlin.runtime.net.HostResolver cookieJar;
    public final aws.smithy.kotlin.runtime.http.engine.TlsContext eventListenerFactory;
    public final aws.smithy.kotlin.runtime.telemetry.TelemetryProvider socketFactory;
    /**
     * Defaults are connect 30 s, read 30 s, write 2 s and call 60 s, each stored as a
     * kotlin.time.Duration value.
     */
    public ClientConfigBuilder() {
        kotlin.time.Duration.Companion marker = kotlin.time.Duration.Companion;
        kotlin.time.DurationUnit timeUnitKind = kotlin.time.DurationUnit.SECONDS;
        // A kotlin.time.Duration is carried as a long on the Java side, which is why the timeout
        // fields are longs; 30 with SECONDS gives a thirty-second duration.
        this.connectTimeoutNanos = kotlin.time.DurationKt.toDuration(30, timeUnitKind);
        this.readTimeoutNanos = kotlin.time.DurationKt.toDuration(30, timeUnitKind);
        this.writeTimeoutNanos = kotlin.time.DurationKt.toDuration(2, timeUnitKind);
        kotlin.time.DurationKt.toDuration(10, timeUnitKind);
        this.callTimeoutNanos = kotlin.time.DurationKt.toDuration(60, timeUnitKind);
        // ClientConfig copies this value into both of its idle-connection fields.
        this.maxIdleConnections = 128;
        this.connectionPool = new aws.smithy.kotlin.runtime.http.engine.EnvironmentProxySelector();
        aws.smithy.kotlin.runtime.net.HostResolver.Companion.getClass();
        this.cookieJar = aws.smithy.kotlin.runtime.net.HostResolver.Companion.getDefault();
        this.eventListenerFactory = aws.smithy.kotlin.runtime.http.engine.TlsContext.Companion.getDefault();
        aws.smithy.kotlin.runtime.telemetry.TelemetryProvider.Companion.getClass();
        this.socketFactory = aws.smithy.kotlin.runtime.telemetry.TelemetryProvider.Companion.getNone();
    }
}
