// Stand-in for Glide's ByteBufferUtil, for what its caller uses: BUFFER_REF, the one reusable
// temporary byte array, and SafeArray, the array behind a byte buffer with the offset and limit in
// use.
package com.bumptech.glide.util;

import java.util.concurrent.atomic.AtomicReference;

public final class ByteBufferUtil {
    public static final AtomicReference BUFFER_REF = new AtomicReference();

    private ByteBufferUtil() {
    }

    public static final class SafeArray {
        public final int offset;
        public final int limit;
        public final byte[] data;

        public SafeArray(byte[] data, int offset, int limit) {
            this.data = data;
            this.offset = offset;
            this.limit = limit;
        }
    }
}
