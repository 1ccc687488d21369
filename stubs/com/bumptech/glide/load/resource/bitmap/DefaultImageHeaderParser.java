// Stand-in for Glide's DefaultImageHeaderParser: only its Reader's end-of-stream exception, which
// readers of image headers throw when the stream ends early.
package com.bumptech.glide.load.resource.bitmap;

import java.io.IOException;

public final class DefaultImageHeaderParser {

    private DefaultImageHeaderParser() {
    }

    public interface Reader {

        // Reads as the app's reader (app.core2.Dispatcher) names them: two bytes big-endian, one
        // byte, up to count bytes into buffer, and skipping count bytes.

        int readUInt16() throws EndOfFileException;

        short readUInt8() throws EndOfFileException;

        int readBytes(int count, byte[] buffer) throws EndOfFileException;

        long skip(long count);

        final class EndOfFileException extends IOException {

            public EndOfFileException() {
                super("Unexpectedly reached end of a file");
            }
        }
    }
}
