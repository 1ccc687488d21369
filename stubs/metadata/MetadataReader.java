// Stand-in for EmojiCompat's font metadata reader (renamed metadata.MetadataReader): returns the
// font's bytes read-only from the start, as the metadata the repository keeps.
package metadata;

import java.nio.ByteBuffer;

public final class MetadataReader {
    public static ByteBuffer read(ByteBuffer buffer) {
        ByteBuffer metadata = buffer.asReadOnlyBuffer();
        metadata.rewind();
        return metadata;
    }
}
