// Stand-in for a renamed HTTP engine (transport.Transport; the library is not identified), made
// from its configuration (spec).
package transport;

import com.google.android.gms.internal.play_billing.e0_2;

public class Transport {
    private final e0_2 spec;

    public Transport(e0_2 spec) {
        this.spec = spec;
    }

    public e0_2 spec() {
        return spec;
    }
}
