// Stand-in for datatransport's Priority (renamed transport.EventPriority).
package transport;

public enum EventPriority {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}
