// Stand-in for Tink's shaded protobuf ByteString (obfuscated h_2): an immutable run of bytes.
package com.google.crypto.tink.shaded.protobuf;

public abstract class h_2 {
    protected final byte[] bytes;

    protected h_2(byte[] bytes) {
        this.bytes = bytes;
    }

    public byte[] toByteArray() {
        return bytes.clone();
    }

    public int size() {
        return bytes.length;
    }
}
