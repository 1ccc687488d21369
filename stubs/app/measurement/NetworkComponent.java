// Stand-in for Firebase Analytics' measurement internals (renamed app.measurement.NetworkComponent): sends batches over the network.
package app.measurement;

public class NetworkComponent extends UploadComponent {
    public final int kind;

    public NetworkComponent(MeasurementService service, int kind) {
        super(service);
        this.kind = kind;
    }
}
