// Stand-in for Google Analytics for Firebase measurement's upload response handler (renamed
// app.analytics.NetworkResponseHandler): handles the status, error, body and headers of an upload.
package app.analytics;

import java.util.Map;

public interface NetworkResponseHandler {
    void handleResponse(String appId, int status, Throwable error, byte[] body, Map<Object, Object> headers);
}
