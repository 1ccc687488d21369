// Stand-in for datatransport's Transformer (renamed encoders.EventTransformer): turns an event into
// the bytes sent, through the encoder it was made with.
package encoders;

public final class EventTransformer {
    public final Object encoder;

    public EventTransformer(Object encoder) {
        this.encoder = encoder;
    }

    /** The event written as JSON, in UTF-8 bytes. */
    public byte[] apply(Object event) {
        return new com.google.gson.Gson().toJson(event).getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }
}
