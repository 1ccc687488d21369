// Stand-in for Google Analytics for Firebase measurement's network response callback (renamed
// app.analytics.GroupNameFormatter): handles the status, error, body and headers of a request.
package app.analytics;

import java.util.Map;

public interface GroupNameFormatter {

    void handleResponse(String appId, int status, Throwable error, byte[] body, Map headers);
}
