// Stand-in for the text helper that the ad SDK reaches under com.bumptech.glide.GlideUtils (the
// shrunk build's home for Kotlin's Reader.readText): reads a reader to its end.
package com.bumptech.glide;

import java.io.IOException;
import java.io.Reader;

public final class GlideUtils {
    private GlideUtils() {
    }

    public static String readText(Reader reader) throws IOException {
        StringBuilder text = new StringBuilder();
        char[] buffer = new char[8192];
        int count;
        while ((count = reader.read(buffer)) >= 0) {
            text.append(buffer, 0, count);
        }
        return text.toString();
    }
}
