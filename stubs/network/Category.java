// Stand-in for the protocol a connection negotiated, as OkHttp's call listener reports it with the
// response headers (renamed network.Category).
package network;

import okhttp3.Protocol;

public final class Category {
    private final Protocol protocol;

    public Category(Protocol protocol) {
        this.protocol = protocol;
    }

    public Protocol getProtocol() {
        return protocol;
    }
}
