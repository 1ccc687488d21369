// Stand-in for datatransport's Transformer (renamed encoders.EventTransformer): turns an event into
// the bytes sent, through the encoder it was made with.
package encoders;

public final class EventTransformer {
    public final Object encoder;

    public EventTransformer(Object encoder) {
        this.encoder = encoder;
    }
}
