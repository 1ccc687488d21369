// Stand-in for com.bumptech.glide.load.engine.cache.DiskCache (Glide): the disk cache and the
// factory an app module gives for it.
package com.bumptech.glide.load.engine.cache;

public interface DiskCache {
    interface Factory {
        String DEFAULT_DISK_CACHE_DIR = "image_manager_disk_cache";
    }
}
