package com.amplifyframework.util;

import aws.smithy.kotlin.runtime.http.engine.okhttp4.OkHttp4Engine;

import com.amplifyframework.annotations.InternalAmplifyApi;

public final class AmplifyHttpKt {

    /**
     * Sets an OkHttp 4 engine on the given builder when OkHttp 4 is the available version.
     *
     * @param builder Http Engine builder that needs an httpEngine to be set.
     */
    @InternalAmplifyApi
    public static void setHttpEngine(c7.a_2 builder) {
        // For any other available version the builder is not touched and keeps whatever engine it
        // already has.
        if (AmplifyHttp.INSTANCE.getAvailableVersion() == AmplifyHttp.Version.OkHttp4) {
            builder.g(new OkHttp4Engine());
        }
    }
}
