// Stand-in for EmojiCompat's MetadataRepo (renamed app.sync.support.MetadataRepo): the emoji font's
// typeface and its metadata.
package app.sync.support;

import android.graphics.Typeface;

import java.nio.ByteBuffer;

public final class MetadataRepo {
    public final Typeface typeface;
    public final ByteBuffer metadata;

    public MetadataRepo(Typeface typeface, ByteBuffer metadata) {
        this.typeface = typeface;
        this.metadata = metadata;
    }
}
