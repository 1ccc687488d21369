// Stand-in for Firebase Analytics' measurement internals (renamed app.measurement.UploadWorker): drains the upload queue for its service.
package app.measurement;

public class UploadWorker {
    public final MeasurementService service;

    public UploadWorker(MeasurementService service) {
        this.service = service;
    }
}
