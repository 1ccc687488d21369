// Stand-in for Glide's DefaultImageHeaderParser: only its Reader's end-of-stream exception, which
// readers of image headers throw when the stream ends early.
package com.bumptech.glide.load.resource.bitmap;

import java.io.IOException;

public final class DefaultImageHeaderParser {

    private DefaultImageHeaderParser() {
    }

    public interface Reader {

        final class EndOfFileException extends IOException {

            public EndOfFileException() {
                super("Unexpectedly reached end of a file");
            }
        }
    }
}
