package httpmodel;

/**
 * Stand-in for smithy-kotlin's HttpBody: a request body held as bytes.
 */
public final class HttpBody {
    public static final Factory Companion = new Factory();

    public final byte[] bytes;

    public HttpBody(byte[] bytes) {
        this.bytes = bytes;
    }

    /** Stand-in for HttpBody's companion, which makes bodies. */
    public static final class Factory {
        public HttpBody fromBytes(byte[] bytes) {
            return new HttpBody(bytes);
        }
    }
}
