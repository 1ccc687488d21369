// Stand-in for Glide's ByteBufferUtil buffer cache (BUFFER_REF), under the renamed name its caller
// uses: the one reusable temporary byte array.
package io.cache;

import java.util.concurrent.atomic.AtomicReference;

public final class PoolRegistry {
    public static final AtomicReference cache = new AtomicReference();

    private PoolRegistry() {
    }
}
