// Stand-in for Firebase Crashlytics' KeysMap as its serializing map uses it (renamed
// pooling.ByteArrayPool): isAllowed says whether a key may be added (there is room, or it is
// already there).
package pooling;

import java.util.LinkedHashMap;
import java.util.Map;

public class ByteArrayPool {

    public final Map<String, String> keys = new LinkedHashMap<>();

    public final int maxEntries;

    public ByteArrayPool(int maxEntries) {
        this.maxEntries = maxEntries;
    }

    public synchronized boolean isAllowed(String key) {
        return key != null && (keys.containsKey(key) || keys.size() < maxEntries);
    }
}
