package app.http;

import uj.g_2;
import uj.u_2;
import uj.x_2;

// Discards everything written to it and only counts the bytes.
public final class ByteCounter implements u_2 {

    public long count;

    /**
     * Skips byteCount bytes of the source and adds the same amount, so count is the total written.
     */
    @Override
    public final void K(g_2 source, long byteCount) {
        source.skip(byteCount);
        count += byteCount;
    }

    @Override
    public final x_2 c() {
        return x_2.d;
    }

    @Override
    public final void flush() {
    }

    @Override
    public final void close() {
    }
}
