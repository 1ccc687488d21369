// Stand-in for com.bumptech.glide.load.ImageHeaderParser (Glide): reads an image's type and EXIF
// orientation from its first bytes.
package com.bumptech.glide.load;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public interface ImageHeaderParser {
    int UNKNOWN_ORIENTATION = -1;

    enum ImageType {
        GIF(true),
        JPEG(false),
        RAW(false),
        PNG_A(true),
        PNG(false),
        WEBP_A(true),
        WEBP(false),
        ANIMATED_WEBP(true),
        AVIF(true),
        ANIMATED_AVIF(true),
        UNKNOWN(false);

        private final boolean mHasAlpha;

        ImageType(boolean hasAlpha) {
            mHasAlpha = hasAlpha;
        }

        public boolean hasAlpha() {
            return mHasAlpha;
        }
    }

    ImageType getType(InputStream is) throws IOException;

    ImageType getType(ByteBuffer byteBuffer) throws IOException;

    /**
     * Glide's interface also declares getOrientation(ByteBuffer, ArrayPool), which this stub
     * leaves out, so only stream input can report an orientation here.
     */
    int getOrientation(InputStream is, ArrayPool byteArrayPool) throws IOException;
}
