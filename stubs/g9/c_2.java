// Stand-in for Glide's DiskLruCache (com.bumptech.glide.disklrucache), under the renamed name
// g9.c_2: the cache directory, the number of values per key and the entries by key.
package g9;

import java.io.File;
import java.util.LinkedHashMap;

public final class c_2 {

    /**
     * The cache directory.
     */
    public final File a;

    /**
     * The number of values (files) per key.
     */
    public final int g;

    public final LinkedHashMap<String, b_2> entries = new LinkedHashMap<>();

    public c_2(File directory, int valueCount) {
        this.a = directory;
        this.g = valueCount;
    }

    /**
     * Completes the edit that editor holds (completeEdit): on success the written files replace
     * the clean ones and the entry is published; otherwise they are deleted, and an entry that was
     * never published is dropped.
     */
    public static void g(c_2 cache, Object editor, boolean success) {
        synchronized (cache) {
            b_2 entry = null;
            for (b_2 candidate : cache.entries.values()) {
                if (candidate.f == editor) {
                    entry = candidate;
                    break;
                }
            }
            if (entry == null) {
                throw new IllegalStateException();
            }
            for (int i = 0; i < cache.g; i++) {
                File dirty = entry.d[i];
                if (success) {
                    if (dirty.exists()) {
                        entry.c[i].delete();
                        dirty.renameTo(entry.c[i]);
                    }
                } else {
                    dirty.delete();
                }
            }
            entry.f = null;
            if (entry.e || success) {
                entry.e = true;
            } else {
                cache.entries.remove(entry.key);
            }
        }
    }
}
