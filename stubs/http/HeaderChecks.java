// Stand-in for OkHttp's header checks (okhttp3.Headers: checkName, checkValue and the builder's
// internal addLenient), under the renamed name http.HeaderChecks.
package http;

import okhttp3.Headers;

public final class HeaderChecks {

    private HeaderChecks() {
    }

    /**
     * A header name is not empty and holds only visible ASCII characters.
     */
    public static void checkName(String name) {
        if (name.isEmpty()) {
            throw new IllegalArgumentException("name is empty");
        }
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (c < '\u0021' || c > '\u007e') {
                throw new IllegalArgumentException(String.format("Unexpected char %#04x at %d in header name: %s", (int) c, i, name));
            }
        }
    }

    /**
     * A header value holds only tabs and visible ASCII characters or spaces.
     */
    public static void checkValue(String value, String name) {
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c != '\t' && (c < '\u0020' || c > '\u007e')) {
                throw new IllegalArgumentException(String.format("Unexpected char %#04x at %d in %s value: %s", (int) c, i, name, value));
            }
        }
    }

    /**
     * Adds the header without checking it again.
     */
    public static void addLenient(Headers.Builder headers, String name, String value) {
        headers.addLenient$okhttp(name, value);
    }
}
