// Stand-in for Glide's GifDecoder: the decoder of one GIF, whose data is the GIF's raw bytes.
package com.bumptech.glide.gifdecoder;

import java.nio.ByteBuffer;

public interface GifDecoder {
    ByteBuffer getData();
}
