// Stand-in for a renamed library header value (headers.Header; the library is not identified):
// its text.
package headers;

public class Header {
    public final String value;

    public Header(String value) {
        this.value = value;
    }
}
