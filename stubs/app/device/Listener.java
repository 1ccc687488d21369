// Stand-in for a client library's listener configuration (renamed app.device.Listener): the
// settings its builder held.
package app.device;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class Listener {

    public final Map<String, Object> values;

    public Listener(ListenerBuilder builder) {
        this.values = Collections.unmodifiableMap(new LinkedHashMap<>(builder.values));
    }
}
