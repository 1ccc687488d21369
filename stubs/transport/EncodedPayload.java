// Stand-in for datatransport's EncodedPayload: event bytes with the encoding they are written in.
package transport;

public final class EncodedPayload {
    public final EventEncoding encoding;
    public final byte[] bytes;

    public EncodedPayload(EventEncoding encoding, byte[] bytes) {
        if (encoding == null) {
            throw new NullPointerException("encoding is null");
        }
        if (bytes == null) {
            throw new NullPointerException("bytes is null");
        }
        this.encoding = encoding;
        this.bytes = bytes;
    }
}
