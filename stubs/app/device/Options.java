// Stand-in for a client library's options (renamed app.device.Options): the settings a builder
// held when they were built.
package app.device;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class Options {

    public final Map<String, Object> values;

    public Options(OptionsBuilder builder) {
        this.values = Collections.unmodifiableMap(new LinkedHashMap<>(builder.values));
    }
}
