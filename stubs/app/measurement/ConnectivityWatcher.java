// Stand-in for Firebase Analytics' measurement internals (renamed app.measurement.ConnectivityWatcher): watches the network for the upload service.
package app.measurement;

public class ConnectivityWatcher {
    public final MeasurementService service;

    public ConnectivityWatcher(MeasurementService service) {
        this.service = service;
    }
}
