// Stand-in for Firebase's AnalyticsEventReceiver (renamed widget.ActionBarHelper): handed analytics
// events as bundles.
package widget;

import android.os.Bundle;

public interface ActionBarHelper {
    void logEvent(Bundle bundle);
}
