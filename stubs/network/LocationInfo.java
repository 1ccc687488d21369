// Stand-in for OkHttp's Route as its call listener reports it (renamed network.LocationInfo): the
// address a call goes to and the socket endpoint it connected to.
package network;

import java.net.InetSocketAddress;

import okhttp3.Address;

public final class LocationInfo {
    private final Address address;
    private final InetSocketAddress endpoint;

    public LocationInfo(Address address, InetSocketAddress endpoint) {
        this.address = address;
        this.endpoint = endpoint;
    }

    public Address getAddress() {
        return address;
    }

    public InetSocketAddress getEndpoint() {
        return endpoint;
    }
}
