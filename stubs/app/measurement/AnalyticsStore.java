// Stand-in for Firebase Analytics' measurement internals (renamed app.measurement.AnalyticsStore): the local queue of records to upload.
package app.measurement;

import java.util.ArrayList;
import java.util.List;

public class AnalyticsStore extends UploadComponent {
    public final List<Object> queue = new ArrayList<>();
    public boolean prepared;

    public AnalyticsStore(MeasurementService service) {
        super(service);
    }

    public void prepare() {
        prepared = true;
    }
}
