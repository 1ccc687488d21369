// Stand-in for datatransport's TransportFactory (renamed transport.EventTransportFactory).
package transport;

public interface EventTransportFactory {
}
