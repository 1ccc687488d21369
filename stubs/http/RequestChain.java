// Stand-in for OkHttp's ExchangeFinder as an Exchange sees it (renamed http.RequestChain): the
// request whose connection it finds.
package http;

import okhttp3.Request;

public final class RequestChain {
    private final Request request;

    public RequestChain(Request request) {
        this.request = request;
    }

    public Request getRequest() {
        return request;
    }
}
