// Stand-in for Firebase Analytics' measurement internals (renamed app.measurement.StateStore): the upload service's stored state.
package app.measurement;

public class StateStore extends UploadComponent {
    public final LongPreference firstRunTime = new LongPreference();

    public StateStore(MeasurementService service) {
        super(service);
    }
}
