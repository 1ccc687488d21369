// Stand-in for Google Analytics for Firebase measurement's OnEventListener (renamed
// app.analytics.ContentHolder): told of each logged event.
package app.analytics;

import android.os.Bundle;

public interface ContentHolder {
    void onEvent(String origin, String name, Bundle params, long timestampMillis);
}
