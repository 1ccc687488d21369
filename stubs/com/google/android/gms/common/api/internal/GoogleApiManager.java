// Stand-in for com.google.android.gms.common.api.internal.GoogleApiManager (play-services-base): its
// handler thread's handler and the client wrappers by API key. No Play services are here, so no
// client is ever added.
package com.google.android.gms.common.api.internal;

import android.os.Handler;
import android.os.HandlerThread;

import app.permission.CategoryRepository;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GoogleApiManager {

    public final Handler handler;

    public final Map<Object, CategoryRepository> clients = new ConcurrentHashMap<>();

    public GoogleApiManager() {
        HandlerThread thread = new HandlerThread("GoogleApiHandler", android.os.Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();
        handler = new Handler(thread.getLooper());
    }
}
