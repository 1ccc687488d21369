// Stand-in for a client library's options builder (renamed app.device.OptionsBuilder): settings by
// name, filled in by a configuring block.
package app.device;

import java.util.LinkedHashMap;
import java.util.Map;

public class OptionsBuilder {
    public final Map<String, Object> values = new LinkedHashMap<>();
}
