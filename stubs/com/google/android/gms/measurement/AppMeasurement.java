// Stand-in for com.google.android.gms.measurement.AppMeasurement (play-services-measurement): only
// its EventInterceptor, handed each event before it is logged.
package com.google.android.gms.measurement;

import android.os.Bundle;

public final class AppMeasurement {
    private AppMeasurement() {
    }

    public interface EventInterceptor {

        void interceptEvent(String origin, String name, Bundle params, long timestamp);
    }
}
