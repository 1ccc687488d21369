// Stand-in for Glide's GifFrameLoader, under the renamed name its caller uses: frame is its GIF
// decoder, whose data is the GIF's raw bytes.
package app.gif;

import java.nio.ByteBuffer;

public final class GifContent {
    public final Frame frame = new Frame();

    public static final class Frame {
        public ByteBuffer data;
    }
}
