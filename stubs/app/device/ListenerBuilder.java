// Stand-in for a client library's listener configuration builder (renamed
// app.device.ListenerBuilder): settings by name, filled in by a configuring block.
package app.device;

import java.util.LinkedHashMap;
import java.util.Map;

public class ListenerBuilder {
    public final Map<String, Object> values = new LinkedHashMap<>();
}
