// Stand-in for Firebase Crashlytics' AnalyticsEventLogger
// (com.google.firebase.crashlytics.internal.analytics.AnalyticsEventLogger): handed analytics events as
// bundles; the app's one logger always logs the app-exception event, so the event name is left out.
package com.google.firebase.crashlytics.internal.analytics;

import android.os.Bundle;

public interface AnalyticsEventLogger {
    void logEvent(Bundle bundle);
}
