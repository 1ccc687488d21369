// Stand-in for Firebase Crashlytics' KeysMap (com.google.firebase.crashlytics.internal.metadata.KeysMap)
// as its serializing map uses it: isAllowed says whether a key may be added (there is room, or it is
// already there).
package com.google.firebase.crashlytics.internal.metadata;

import java.util.LinkedHashMap;
import java.util.Map;

public class KeysMap {

    public final Map<String, String> keys = new LinkedHashMap<>();

    public final int maxEntries;

    public KeysMap(int maxEntries) {
        this.maxEntries = maxEntries;
    }

    public synchronized boolean isAllowed(String key) {
        return key != null && (keys.containsKey(key) || keys.size() < maxEntries);
    }
}
