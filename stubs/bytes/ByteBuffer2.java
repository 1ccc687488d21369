// Stand-in for the FIDO library's immutable byte string (renamed internal): a copy of the first
// length bytes given, handed back as a fresh array.
package bytes;

import java.util.Arrays;

public final class ByteBuffer2 {
    private final byte[] bytes;

    private ByteBuffer2(byte[] bytes) {
        this.bytes = bytes;
    }

    public static ByteBuffer2 fromBytes(int length, byte[] bytes) {
        return new ByteBuffer2(Arrays.copyOf(bytes, length));
    }

    public byte[] toByteArray() {
        return bytes.clone();
    }
}
