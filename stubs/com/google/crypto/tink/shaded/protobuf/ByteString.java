// Stand-in for Tink's shaded protobuf com.google.crypto.tink.shaded.protobuf.ByteString: an
// immutable run of bytes.
package com.google.crypto.tink.shaded.protobuf;

public abstract class ByteString {
    // A ByteString over a byte array it takes as given.
    public static class LiteralByteString extends ByteString {
        public LiteralByteString(byte[] bytes) {
            super(bytes);
        }
    }

    protected final byte[] bytes;

    protected ByteString(byte[] bytes) {
        this.bytes = bytes;
    }

    public byte[] toByteArray() {
        return bytes.clone();
    }

    public int size() {
        return bytes.length;
    }
}
