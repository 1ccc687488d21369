// Stand-in for Tink's shaded protobuf CodedOutputStream.ArrayEncoder (obfuscated l_2): writes
// into a fixed array; c is the limit and d the next position, so c - d is the space left.
package com.google.crypto.tink.shaded.protobuf;

public class l_2 {
    public final byte[] buffer;
    public final int c;
    public int d;

    public l_2(int size, byte[] buffer) {
        this.buffer = buffer;
        this.c = size;
        this.d = 0;
    }

    public void write(byte[] data) {
        System.arraycopy(data, 0, buffer, d, data.length);
        d += data.length;
    }
}
