// Stand-in for Google Analytics for Firebase measurement's AppMeasurement.EventInterceptor
// (play-services-measurement), under the renamed name runtime.EventInterceptor: handed each event
// before it is logged.
package runtime;

import android.os.Bundle;

public interface EventInterceptor {

    void interceptEvent(String origin, String name, Bundle params, long timestamp);
}
