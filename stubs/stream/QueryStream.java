// Stand-in for smithy-kotlin's SdkBuffer as the form-url serializer fills it (renamed
// stream.QueryStream): the text of the body being written.
package stream;

import java.nio.charset.StandardCharsets;

public final class QueryStream {

    private final StringBuilder text = new StringBuilder();

    public void write(String value) {
        text.append(value);
    }

    public boolean isEmpty() {
        return text.length() == 0;
    }

    public byte[] toByteArray() {
        return text.toString().getBytes(StandardCharsets.UTF_8);
    }
}
