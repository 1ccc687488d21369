// Stand-in for Glide's BytesResource (a Resource holding a byte array).
package com.bumptech.glide.load.resource.bytes;

import com.bumptech.glide.load.engine.Resource;

public final class BytesResource implements Resource {

    private final byte[] bytes;

    public BytesResource(byte[] bytes) {
        if (bytes == null) {
            throw new NullPointerException("Argument must not be null");
        }
        this.bytes = bytes;
    }

    @Override
    public byte[] get() {
        return bytes;
    }

    /**
     * A byte array holds no pooled memory, so there is nothing to release.
     */
    @Override
    public void recycle() {
    }
}
