// Stand-in for Glide's ExceptionPassthroughInputStream (com.bumptech.glide.util), under the renamed
// name streams.ErrorCapturingStream: a stream that keeps the IOException its source threw, so a
// decoder that swallows it can have it rethrown afterwards.
package streams;

import java.io.IOException;
import java.io.InputStream;

public final class ErrorCapturingStream extends InputStream {

    private final InputStream source;

    /**
     * The last IOException the source threw, or null.
     */
    public IOException error;

    public ErrorCapturingStream(InputStream source) {
        this.source = source;
    }

    @Override
    public int read() throws IOException {
        try {
            return source.read();
        } catch (IOException e) {
            error = e;
            throw e;
        }
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        try {
            return source.read(buffer, offset, length);
        } catch (IOException e) {
            error = e;
            throw e;
        }
    }

    @Override
    public void close() throws IOException {
        source.close();
    }
}
