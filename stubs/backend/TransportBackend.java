// Stand-in for datatransport's CctTransportBackend (renamed backend.TransportBackend): the read timeout and encoder of its requests.
package backend;

import com.google.firebase.encoders.DataEncoder;

public class TransportBackend {
    public final int readTimeout;
    public final DataEncoder encoder;

    public TransportBackend(int readTimeout, DataEncoder encoder) {
        this.readTimeout = readTimeout;
        this.encoder = encoder;
    }
}
