// Stand-in for datatransport's request to a backend (renamed backend.RequestConfigBuilder): URL, API key and body; and its upload scheduling.
package backend;

import java.util.ArrayList;
import java.util.List;

import transport.TransportTarget;

public class RequestConfigBuilder {
    public Object url;
    public Object apiKey;
    public Object body;
    public final List<TransportTarget> scheduled = new ArrayList<>();

    public RequestConfigBuilder(Object url, Object body, Object apiKey) {
        this.url = url;
        this.body = body;
        this.apiKey = apiKey;
    }

    /** Asks for an upload of target's events; attempt counts the tries so far. */
    public void schedule(TransportTarget target, int attempt, boolean force) {
        synchronized (scheduled) {
            scheduled.add(target);
        }
    }
}
