// Stand-in for Crashlytics' bounded key-value store (obfuscated pf.d_2): at most maxEntries custom keys.
package pf;

import java.util.HashMap;
import java.util.Map;

public class d_2 {
    public final int maxEntries;
    public final Map<String, String> entries = new HashMap<>();

    public d_2(int maxEntries) {
        this.maxEntries = maxEntries;
    }

    public synchronized boolean put(String key, String value) {
        if (!entries.containsKey(key) && entries.size() >= maxEntries) {
            return false;
        }
        entries.put(key, value);
        return true;
    }
}
