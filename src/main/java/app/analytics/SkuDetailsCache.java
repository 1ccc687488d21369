/*
 * Works as an LRU cache that fills misses by looking keys up in a StringUtil client; the value 20
 * is passed to the LruMemoryCache constructor. On a miss, create() checks that the key is
 * non-empty and calls checkWorker(). It then reads the client's cache, and only when an entry
 * exists with a nonzero l() does it refresh or remove that entry. After that it copies the
 * client's memory entries under their lock and returns the copy's value for the key. In every
 * other case it returns null.
 */
package app.analytics;

import android.text.TextUtils;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.measurement.c2;
import com.google.android.gms.internal.measurement.f0_2;
import lru.LruMemoryCache;
import store.EntryStore;

import java.util.LinkedHashMap;
import java.util.Map;

public final class SkuDetailsCache extends LruMemoryCache {
    public final StringUtil client;

    public SkuDetailsCache(StringUtil stringUtil) {
        super(20);
        this.client = stringUtil;
    }

    @Override // lru.LruMemoryCache
    public final Object create(Object key) {
        String trackingData = (String) key;
        // checkNotEmpty throws for a null or empty key, so no lookup ever sees one.
        Preconditions.checkNotEmpty(trackingData);
        StringUtil client = this.client;
        client.checkWorker();
        Preconditions.checkNotEmpty(trackingData);
        if (!TextUtils.isEmpty(trackingData)) {
            c2 entry = (c2) client.cache.get(trackingData);
            if (entry != null && entry.l() != 0) {
                // If the key still maps to a non-null entry, that entry is stored again through
                // putEntry; otherwise the key is removed.
                if (client.cache.containsKey(trackingData) && client.cache.get(trackingData) != null) {
                    client.putEntry(trackingData, (c2) client.cache.get(trackingData));
                } else {
                    client.removeEntry(trackingData);
                }
                LruMemoryCache memory = client.memory;
                memory.getClass();
                // Take a snapshot of the in-memory entries under the cache lock
                LinkedHashMap snapshot = new LinkedHashMap<>();
                // The copy is taken while holding memory.lock, and the lookup on the next line
                // reads the copy after the lock is released.
                synchronized (memory.lock) {
                    Iterable entries = ((EntryStore) memory.entries).map.entrySet();
                    entries.getClass();
                    for (Map.Entry mapEntry : (Iterable<Map.Entry>) entries) {
                        snapshot.put(mapEntry.getKey(), mapEntry.getValue());
                    }
                }
                // Returns null when the key is absent from the copied entries.
                return (f0_2) snapshot.get(trackingData);
            }
        }
        return null;
    }
}
