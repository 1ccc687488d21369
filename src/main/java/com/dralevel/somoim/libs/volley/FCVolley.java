/*
 * Lazily built, process-wide holder for one Volley queue and one image loader. The first
 * getInstance call builds the queue from the app context and starts it. It then wraps the queue in
 * an image loader backed by a memory bitmap cache sized for that context, and later callers reuse
 * both.
 */
package com.dralevel.somoim.libs.volley;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.dralevel.somoim.FCApp;
import com.dralevel.somoim.helper.FCThreadHelper;

/**
 * Volley Wrapper class.
 */
public class FCVolley {
    private static FCVolley mInstance;

    private RequestQueue mRequestQueue;

    private FCImageLoader mImageLoader;

    private static final int NETWORK_THREAD_POOL_MIN = 2;
    private static final int NETWORK_THREAD_POOL_DEFAULT = 4;
    private static final int NETWORK_THREAD_POOL_MAX = 6;
    public static synchronized FCVolley getInstance() {
        if (mInstance == null) {
            mInstance = new FCVolley();
        }
        return mInstance;
    }
    private FCVolley() {
        this(FCApp.appContext);
    }
    /**
     * The loader is built on top of the queue, so the queue must exist first; getRequestQueue
     * creates it on this first call.
     */
    private FCVolley(Context context) {
        mRequestQueue = getRequestQueue();      // 초기화 순서에 유의 !
        mImageLoader = new FCImageLoader(mRequestQueue, new FCLruBitmapCache(FCLruBitmapCache.getCacheSize(context)));
    }

    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = newRequestQueue();
        }
        return mRequestQueue;
    }
    /**
     * The queue combines an on-disk cache, the network layer, a worker count from
     * getNetworkThreadPoolSize and delivery through a main-looper Handler. start() launches its
     * dispatchers so that added requests get processed.
     */
    private static RequestQueue newRequestQueue() {
        RequestQueue requestQueue = new FCRequestQueue(
                new FCDiskBasedCache(FCApp.appContext),
                new FCBasicNetwork(),
                getNetworkThreadPoolSize(),
                new FCExecutorDelivery(new Handler(Looper.getMainLooper())));
        requestQueue.start();
        return requestQueue;
    }
    /**
     * Clamps the processor count to the range 4 to 6: 2 cores gives 4, 5 gives 5 and 8 gives 6.
     */
    public static int getNetworkThreadPoolSize() {
        int threadCount = FCThreadHelper.getProcessorsCount();
        return (threadCount > NETWORK_THREAD_POOL_DEFAULT && threadCount <= NETWORK_THREAD_POOL_MAX) ? threadCount :
                threadCount > NETWORK_THREAD_POOL_MAX ? NETWORK_THREAD_POOL_MAX : NETWORK_THREAD_POOL_DEFAULT;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        getRequestQueue().add(req);
    }

    public FCImageLoader getImageLoader() {
        return mImageLoader;
    }


    static boolean showDebugLog;
}
