package io.adrop.ads.network;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class NetworkRequestInterceptor implements Interceptor {
    /**
     * Rebuilds the request from its own builder and passes that to proceed; the response is
     * returned as is.
     */
    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        return chain.proceed(builder.build());
    }
}
