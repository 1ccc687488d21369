// Stand-in for play-services-measurement's AppMeasurementDynamiteService: the measurement service
// entry point, holding the measurement core (f) once the service has been initialised.
package com.google.android.gms.measurement.internal;

import app.analytics.MeasurementCore;

public class AppMeasurementDynamiteService {
    public MeasurementCore f;
}
