package com.dralevel.somoim.libs.volley;

import android.content.Context;

import com.android.volley.toolbox.DiskBasedCache;

import java.io.File;

/**
 * Volley's disk cache in the app's cache folder ("volley"), with Volley's default size.
 */
public class FCDiskBasedCache extends DiskBasedCache {
    private static final String DEFAULT_CACHE_DIR = "volley";

    public FCDiskBasedCache(Context context) {
        super(new File(context.getCacheDir(), DEFAULT_CACHE_DIR));
    }
}
