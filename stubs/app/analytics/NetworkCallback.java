// Stand-in for Google Analytics for Firebase measurement's network callback (renamed
// app.analytics.NetworkCallback): told how an upload for an app id ended.
package app.analytics;

import java.util.Map;

public interface NetworkCallback {
    void onNetworkResponse(String appId, int status, Throwable error, byte[] body, Map<Object, Object> headers);
}
