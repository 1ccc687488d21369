package n7;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for smithy-kotlin's SdkBuffer as a write target: collects written text as bytes.
 */
public final class ByteSink {
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();

    public void writeUtf8(String text) {
        byte[] data = text.getBytes(StandardCharsets.UTF_8);
        bytes.write(data, 0, data.length);
    }

    public int size() {
        return bytes.size();
    }

    public byte[] toByteArray() {
        return bytes.toByteArray();
    }
}
