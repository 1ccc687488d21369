// Stand-in for Firebase Analytics' AnalyticsConnectorImpl
// (com.google.firebase.analytics.connector.AnalyticsConnectorImpl, firebase-analytics): takes events
// that other Firebase SDKs log. There is no analytics service here, so each event is written to the log.
package com.google.firebase.analytics.connector;

import android.os.Bundle;
import android.util.Log;

public class AnalyticsConnectorImpl {
    public void logEvent(String origin, String name, Bundle params) {
        Log.d("FA", "Logging event: origin=" + origin + ", name=" + name + ", params=" + params);
    }
}
