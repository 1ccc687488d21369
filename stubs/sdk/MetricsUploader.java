// Stand-in for datatransport's client metrics uploader (renamed sdk.MetricsUploader): the event store it clears after an upload.
package sdk;

public class MetricsUploader {
    public final Object metricsStore;

    public MetricsUploader(Object metricsStore) {
        this.metricsStore = metricsStore;
    }
}
