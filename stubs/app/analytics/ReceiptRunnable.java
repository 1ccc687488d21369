// Stand-in for Google Analytics for Firebase measurement's EventInterceptor as the measurement API
// registers it (renamed app.analytics.ReceiptRunnable): sees each event before it is logged.
package app.analytics;

import android.os.Bundle;

public interface ReceiptRunnable {
    void interceptEvent(String origin, String name, Bundle params, long timestampMillis);
}
