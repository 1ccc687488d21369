// Stand-in for kotlinx.serialization's char array pool limit, under the renamed name
// parsing.BufferConfig: at most this many chars are kept pooled, set by the system property
// kotlinx.serialization.json.pool.size, else 2 M.
package parsing;

public final class BufferConfig {

    public static final int maxChars = readMaxChars();

    private BufferConfig() {
    }

    private static int readMaxChars() {
        try {
            String value = System.getProperty("kotlinx.serialization.json.pool.size");
            if (value != null) {
                return Integer.parseInt(value);
            }
        } catch (RuntimeException ignored) {
            // An unreadable or malformed setting falls back to the default.
        }
        return 2 * 1024 * 1024;
    }
}
