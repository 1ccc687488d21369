// Stand-in for Firebase Analytics' AnalyticsConnectorImpl (renamed analytics.AnalyticsConnectorImpl):
// takes events that other Firebase SDKs log. There is no analytics service here, so each event is
// written to the log.
package analytics;

import android.os.Bundle;
import android.util.Log;

public class AnalyticsConnectorImpl {
    public void logEvent(String origin, String name, Bundle params) {
        Log.d("FA", "Logging event: origin=" + origin + ", name=" + name + ", params=" + params);
    }
}
