// Stand-in for the AWS SDK's trace-ID encoding in its recursion-detection middleware (renamed
// h5.HeaderValueEncoder): printable ASCII is kept, every other character is percent-encoded as
// its UTF-8 bytes, so the trace ID is a valid header value.
package h5;

import java.nio.charset.StandardCharsets;

public final class HeaderValueEncoder {

    public static final HeaderValueEncoder DEFAULT = new HeaderValueEncoder();

    private HeaderValueEncoder() {
    }

    public String encode(String value) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < value.length(); ) {
            int codePoint = value.codePointAt(i);
            int count = Character.charCount(codePoint);
            if (codePoint >= 0x20 && codePoint <= 0x7e) {
                out.append((char) codePoint);
            } else {
                byte[] bytes = value.substring(i, i + count).getBytes(StandardCharsets.UTF_8);
                for (byte b : bytes) {
                    out.append('%').append(String.format("%02X", b & 0xff));
                }
            }
            i += count;
        }
        return out.toString();
    }
}
