// Stand-in for Google Analytics for Firebase measurement's event interceptor (renamed
// app.analytics.EventInterceptor): told of an event raised from the given origin.
package app.analytics;

import android.os.Bundle;

public interface EventInterceptor {
    void onEvent(String origin, Bundle params);
}
