// Stand-in for datatransport's TransportContext (renamed transport.TransportTarget): which backend an event goes to, at what priority.
package transport;

public final class TransportTarget {
    public final String backendName;
    public final int priority;
    public final byte[] extras;

    public TransportTarget(String backendName, int priority, byte[] extras) {
        this.backendName = backendName;
        this.priority = priority;
        this.extras = extras;
    }

    /** The same backend and extras at the given priority. */
    public TransportTarget withPriority(EventPriority priority) {
        return new TransportTarget(backendName, priority.ordinal(), extras);
    }
}
