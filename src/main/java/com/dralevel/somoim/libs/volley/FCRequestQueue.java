package com.dralevel.somoim.libs.volley;

import com.android.volley.Cache;
import com.android.volley.Network;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.ResponseDelivery;
import com.dralevel.somoim.helper.FCLog;

import java.lang.reflect.Method;

/**
 * The app's request queue. FCRequest keeps this queue itself instead of handing it to Volley's
 * Request, so a finished FCRequest reports here and the queue's own bookkeeping (the request
 * leaves the current set, and requests waiting on the same cache key go on) is run for it.
 */
public class FCRequestQueue extends RequestQueue {
    private static Method sFinishMethod;

    public FCRequestQueue(Cache cache, Network network, int threadPoolSize, ResponseDelivery delivery) {
        super(cache, network, threadPoolSize, delivery);
    }

    /**
     * Runs RequestQueue's finish for the request; Volley declares it package-private, so it is
     * reached through reflection.
     */
    public <T> void finish(Request<T> request) {
        try {
            synchronized (FCRequestQueue.class) {
                if (sFinishMethod == null) {
                    Method method = RequestQueue.class.getDeclaredMethod("finish", Request.class);
                    method.setAccessible(true);
                    sFinishMethod = method;
                }
            }
            sFinishMethod.invoke(this, request);
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }
}
