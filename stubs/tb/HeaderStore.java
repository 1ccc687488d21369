package tb;

import java.util.Map;

/**
 * Stand-in for a library's header holder interface: sets, reads and adds headers.
 */
public interface HeaderStore {
    void setHeaders(Map<?, ?> headers);

    Map<?, ?> getHeaders();

    void put(String name, String value);
}
