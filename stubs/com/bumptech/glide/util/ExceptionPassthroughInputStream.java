// Stand-in for Glide's ExceptionPassthroughInputStream: a stream that keeps the IOException its
// source threw, so a decoder that swallows it can have it rethrown afterwards.
package com.bumptech.glide.util;

import java.io.IOException;
import java.io.InputStream;

public final class ExceptionPassthroughInputStream extends InputStream {

    private final InputStream source;

    /**
     * The last IOException the source threw, or null.
     */
    private IOException exception;

    public ExceptionPassthroughInputStream(InputStream source) {
        this.source = source;
    }

    @Override
    public int read() throws IOException {
        try {
            return source.read();
        } catch (IOException e) {
            exception = e;
            throw e;
        }
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        try {
            return source.read(buffer, offset, length);
        } catch (IOException e) {
            exception = e;
            throw e;
        }
    }

    public IOException getException() {
        return exception;
    }

    @Override
    public void close() throws IOException {
        source.close();
    }
}
