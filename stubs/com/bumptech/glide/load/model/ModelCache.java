// Stand-in for Glide's ModelCache: a cache of model keys that holds at most the given number of
// entries, dropping the least recently used.
package com.bumptech.glide.load.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class ModelCache {
    public final long maxSize;
    private final LinkedHashMap<Object, Object> entries = new LinkedHashMap<Object, Object>(16, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<Object, Object> eldest) {
            return size() > maxSize;
        }
    };

    public ModelCache(long maxSize) {
        this.maxSize = maxSize;
    }
}
