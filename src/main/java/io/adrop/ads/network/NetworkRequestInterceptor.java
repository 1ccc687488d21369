package io.adrop.ads.network;

import app.ui.MultiTypeHolder;

import bj.CoroutineDispatcher;
import bj.GroupInfo;
import bj.HttpResponse;

import hj.KakaoCallback;

public final class NetworkRequestInterceptor implements GroupInfo {
    /**
     * Wraps the request's getUserAgent() result in a new CoroutineDispatcher and passes that to
     * proceed; the response is returned as is.
     */
    @Override
    public final HttpResponse intercept(KakaoCallback kakaoCallback) {
        MultiTypeHolder userAgent = kakaoCallback.request.getUserAgent();
        return kakaoCallback.proceed(new CoroutineDispatcher(userAgent));
    }
}
