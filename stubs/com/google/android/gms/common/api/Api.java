// Stand-in for com.google.android.gms.common.api.Api (play-services-base): its Client, the client
// of one connected Google API, whose caller only disconnects it; and its ApiOptions, of which
// NO_OPTIONS is the value the SMS retriever client is built with.
package com.google.android.gms.common.api;

public final class Api {
    private Api() {
    }

    public interface Client {

        void disconnect(String reason);
    }

    public static final class ApiOptions {
        public static final ApiOptions NO_OPTIONS = new ApiOptions();

        private ApiOptions() {
        }
    }
}
