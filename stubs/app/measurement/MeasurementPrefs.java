// Stand-in for Firebase Analytics' measurement internals (renamed app.measurement.MeasurementPrefs): the stored flags of measurement.
package app.measurement;

import java.util.concurrent.atomic.AtomicBoolean;

public class MeasurementPrefs {
    public final AtomicBoolean backgroundFlag = new AtomicBoolean();
}
