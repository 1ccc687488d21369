// Stand-in for Firebase Analytics' measurement internals (renamed app.measurement.RecordFilter): drops records the settings exclude.
package app.measurement;

public class RecordFilter extends UploadComponent {
    public RecordFilter(MeasurementService service) {
        super(service);
    }
}
