// Stand-in for Tink's shaded protobuf com.google.crypto.tink.shaded.protobuf.CodedOutputStream.
package com.google.crypto.tink.shaded.protobuf;

public abstract class CodedOutputStream {
    // Writes into a fixed array; limit is the end and position the next place, so limit - position
    // is the space left.
    public static class ArrayEncoder extends CodedOutputStream {
        public final byte[] buffer;
        public final int limit;
        public int position;

        public ArrayEncoder(int size, byte[] buffer) {
            this.buffer = buffer;
            this.limit = size;
            this.position = 0;
        }

        public void write(byte[] data) {
            System.arraycopy(data, 0, buffer, position, data.length);
            position += data.length;
        }
    }
}
