// Stand-in for Firebase Analytics' measurement internals (renamed app.measurement.UploadComponent): a part of the upload service that counts itself initialized once.
package app.measurement;

public abstract class UploadComponent {
    protected final MeasurementService service;
    private boolean initialized;

    protected UploadComponent(MeasurementService service) {
        this.service = service;
        service.componentCount++;
    }

    public void initialize() {
        if (initialized) {
            throw new IllegalStateException("Can't initialize twice");
        }
        initialized = true;
        service.initializedCount++;
    }
}
