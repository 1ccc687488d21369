// Stand-in for smithy-kotlin's ByteStream.Buffer (renamed bytes.ByteSource): a body held as one
// byte array.
package bytes;

public class ByteSource {
    public final byte[] bytes;

    public ByteSource(byte[] bytes) {
        this.bytes = bytes;
    }

    public Long getContentLength() {
        return (long) bytes.length;
    }

    public byte[] bytes() {
        return bytes;
    }
}
