// Stand-in for OkHttp's EventListener as an Exchange reports to it (renamed
// app.exchange.CallListener): connection release, request failure and response headers of a call.
// The default listener ignores them.
package app.exchange;

import java.io.IOException;
import java.net.InetSocketAddress;

import network.Category;
import okhttp3.Address;

public class CallListener {
    public static final CallListener NONE = new CallListener();

    public void onConnectionReleased(Object call, PooledConnection connection) {
    }

    public void onRequestFailed(Object call, Address address, InetSocketAddress endpoint, IOException e) {
    }

    public void onResponseHeaders(Object call, Address address, InetSocketAddress endpoint, Category category) {
    }
}
