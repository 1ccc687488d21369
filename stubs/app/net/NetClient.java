// Stand-in for a renamed HTTP client (renamed NetClient; the library is not identified): it holds
// the engine configuration it was made with.
package app.net;

public class NetClient {

    public final com.google.android.gms.internal.play_billing.e0_2 engineConfig;

    public NetClient(com.google.android.gms.internal.play_billing.e0_2 engineConfig) {
        this.engineConfig = engineConfig;
    }
}
