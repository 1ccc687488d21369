/*
 * An Okio sink that throws away every written byte and only adds the byte count to count.
 */
package app.http;

import okio.Buffer;
import okio.Sink;
import okio.Timeout;

// Discards everything written to it and only counts the bytes.
public final class ByteCounter implements Sink {

    public long count;

    @Override
    public final void write(Buffer source, long byteCount) throws java.io.IOException {
        // Skipping consumes the bytes from the source buffer without copying them anywhere.
        source.skip(byteCount);
        count += byteCount;
    }

    @Override
    public final Timeout timeout() {
        return Timeout.NONE;
    }

    @Override
    public final void flush() {
    }

    @Override
    public final void close() {
    }
}
