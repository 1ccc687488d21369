// Stand-in for Glide's entry point (com.github.bumptech.glide:glide): hands out request managers,
// and holds the background pool that fetches and decodes images and the main thread handler that
// puts them on their views.
package com.bumptech.glide;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Glide {
    static final ExecutorService LOAD_EXECUTOR = Executors.newFixedThreadPool(4);
    static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /** The latest request put on each view; a load that is no longer the latest is not shown. */
    static final Map<ImageView, RequestBuilder<?>> VIEW_REQUESTS = new WeakHashMap<>();

    private Glide() {
    }

    public static RequestManager with(Context context) {
        return new RequestManager(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }
}
