// Stand-in for Glide's BytesResource (a Resource holding a byte array), under the renamed name
// app.bytes.ByteArrayResource.
package app.bytes;

import com.bumptech.glide.load.engine.Resource;

public final class ByteArrayResource implements Resource {

    private final byte[] bytes;

    public ByteArrayResource(byte[] bytes) {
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
