/*
 * Sets Glide's disk cache to an LRU cache of at most 750 MB in the app cache directory's
 * image_manager_disk_cache folder.
 */
package com.dralevel.somoim.libs.glide;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.module.AppGlideModule;

import app.util.AppHelper;

public class FCAppGlideModule extends AppGlideModule {

    @Override
    public final void applyOptions(Context context, GlideBuilder builder) {
        try {
            // 이미지를 최대 750 MB 까지만 저장한다.
            long IMAGE_DISK_CACHE_MAX_SIZE = 1024 * 1024 * 750l;  // 750 MB
            String imageManagerCachePath =
                    context.getCacheDir().getPath() + "/image_manager_disk_cache";
            // Any failure is logged and not rethrown, so Glide keeps its default disk cache.
            builder.setDiskCache(new DiskLruCacheFactory(imageManagerCachePath, IMAGE_DISK_CACHE_MAX_SIZE));
        } catch (Exception e) {
            AppHelper.logException(e);
        }
    }

}
