/*
 * Base for the app's Volley requests that keeps the queue it was added to, so a request can later
 * ask that queue to finish it. Subclasses supply parsing and delivery, and image requests can
 * expose fetch parameters.
 */
package com.dralevel.somoim.libs.volley;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.dralevel.somoim.helper.FCImageFetcherParams;
import com.dralevel.somoim.helper.FCLog;

public abstract class FCRequest<T> extends Request<T> {
    private FCRequestQueue mRequestQueue;

    public FCRequest(int method, String url, Response.ErrorListener listener) {
        super(method, url, listener);
    }

    /**
     * Hands this request back to the owning queue; the tag argument is not read. If the request
     * was never added to a queue, it only logs an error.
     */
    public void finish(String tag) {
        if (mRequestQueue != null) {
            mRequestQueue.finish(this);
        } else {
            FCLog.eLog("mRequestQueue is null");
        }
    }

    /**
     * Volley calls this when the request is added to a queue. The cast means that queue must be an
     * FCRequestQueue, or a ClassCastException is thrown.
     */
    @Override
    public Request<?> setRequestQueue(RequestQueue mRequestQueue) {
        this.mRequestQueue = (FCRequestQueue) mRequestQueue;
        return this;
    }

    public FCRequestQueue getRequestQueue() {
        return mRequestQueue;
    }

    @Override
    protected abstract void deliverResponse(T response);

    @Override
    protected abstract Response<T> parseNetworkResponse(NetworkResponse response);

    // image request 인 경우, override 필요
    public FCImageFetcherParams getImageParams() { return null; }

}
