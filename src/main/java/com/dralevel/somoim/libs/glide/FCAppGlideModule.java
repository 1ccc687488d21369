package com.dralevel.somoim.libs.glide;

import app.ui.TaggingPopup;

import android.content.Context;

import sdk.DirectoryDiskCache;

import app.analytics.SizeLimitedDiskCache;

import app.util2.AppHelper;

import app.work.WorkUtils;

public class FCAppGlideModule extends WorkUtils {

    @Override
    public final void onAttach(Context context, TaggingPopup popup) {
        try {
            // 이미지를 최대 750 MB 까지만 저장한다.
            long IMAGE_DISK_CACHE_MAX_SIZE = 1024 * 1024 * 750l;  // 750 MB
            String imageManagerCachePath =
                    context.getCacheDir().getPath() + "/image_manager_disk_cache";
            popup.chatActivity = new SizeLimitedDiskCache(
                    new DirectoryDiskCache(imageManagerCachePath), IMAGE_DISK_CACHE_MAX_SIZE);
        } catch (Exception e) {
            AppHelper.logException(e);
        }
    }

}
