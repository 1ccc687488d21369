// Stand-in for Okio's RealBufferedSource as OkHttp's public-suffix reader uses it (renamed
// bytes.BufferedInput): big-endian ints and byte strings read from a buffered okio.Source.
package bytes;

import java.io.Closeable;
import java.io.IOException;

import okio.BufferedSource;
import okio.ByteString;
import okio.Okio;
import okio.Source;

public final class BufferedInput implements Closeable {
    private final BufferedSource source;

    public BufferedInput(Source source) {
        this.source = Okio.buffer(source);
    }

    public int readInt() throws IOException {
        return source.readInt();
    }

    public ByteString readBytes(long byteCount) throws IOException {
        return source.readByteString(byteCount);
    }

    @Override
    public void close() throws IOException {
        source.close();
    }
}
