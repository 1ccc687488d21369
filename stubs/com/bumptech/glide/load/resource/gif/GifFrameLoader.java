// Stand-in for Glide's GifFrameLoader: gifDecoder is its GIF decoder, whose data is the GIF's raw
// bytes.
package com.bumptech.glide.load.resource.gif;

import com.bumptech.glide.gifdecoder.GifDecoder;

public final class GifFrameLoader {
    public GifDecoder gifDecoder;
}
