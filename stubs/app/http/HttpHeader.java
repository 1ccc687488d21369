// Stand-in for an HTTP client library's header entry (renamed app.http.HttpHeader): one header's
// name and value, as a header list holds them.
package app.http;

public final class HttpHeader {
    private final String name;
    private final String value;

    public HttpHeader(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
