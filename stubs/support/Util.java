// Stand-in for OkHttp's Util.closeQuietly (renamed support.Util): closes, ignoring failures.
package support;

import java.io.Closeable;

public final class Util {
    private Util() {
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception ignored) {
        }
    }
}
