// Stand-in for datatransport's Encoding (renamed transport.EventEncoding): the name of the format
// events are written in.
package transport;

public final class EventEncoding {
    public final String name;

    public EventEncoding(String name) {
        this.name = name;
    }
}
