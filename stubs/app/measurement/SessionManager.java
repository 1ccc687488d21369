// Stand-in for Firebase Analytics' measurement internals (renamed app.measurement.SessionManager): tracks sessions for the upload service.
package app.measurement;

public class SessionManager extends UploadComponent {
    public SessionManager(MeasurementService service) {
        super(service);
    }
}
