// Stand-in for datatransport's Event (renamed transport.EventEnvelope): a payload with its
// priority and optional product data.
package transport;

public final class EventEnvelope {
    public final Object payload;
    public final EventPriority priority;
    public final Object productData;

    public EventEnvelope(Object payload, EventPriority priority, Object productData) {
        this.payload = payload;
        this.priority = priority;
        this.productData = productData;
    }
}
