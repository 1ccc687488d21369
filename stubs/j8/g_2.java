// Stand-in for smithy-kotlin's PercentEncoding (renamed j8.g_2): q encodes URL path segments, n
// leaves text as it is; d makes an encodable from decoded text.
package j8;

import java.nio.charset.StandardCharsets;

public class g_2 {

    public static final g_2 q = new g_2(true);

    public static final g_2 n = new g_2(false);

    private final boolean encodes;

    private g_2(boolean encodes) {
        this.encodes = encodes;
    }

    public e_2 d(String decoded) {
        return new e_2(decoded, encodes ? encode(decoded) : decoded);
    }

    /** RFC 3986: unreserved characters stay, every other byte becomes %XX. */
    private static String encode(String text) {
        StringBuilder out = new StringBuilder();
        for (byte b : text.getBytes(StandardCharsets.UTF_8)) {
            char c = (char) (b & 0xff);
            if ((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9')
                    || c == '-' || c == '.' || c == '_' || c == '~') {
                out.append(c);
            } else {
                out.append('%').append(String.format("%02X", (int) c));
            }
        }
        return out.toString();
    }
}
