// Stand-in for datatransport's CctTransportBackend (renamed backend.TransportBackend): the read timeout and encoder of its requests.
package backend;

import app.ui.RequestEncoder;

public class TransportBackend {
    public final int readTimeout;
    public final RequestEncoder encoder;

    public TransportBackend(int readTimeout, RequestEncoder encoder) {
        this.readTimeout = readTimeout;
        this.encoder = encoder;
    }
}
