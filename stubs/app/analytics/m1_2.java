// Stand-in for smithy-kotlin's HeadersBuilder (renamed app.analytics.m1_2): headers by name in
// order; o appends a value (value first, as the callers pass them), B sets Content-Type when it is
// missing.
package app.analytics;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class m1_2 {

    public final Map<String, List<String>> values = new LinkedHashMap<>();

    public void o(String value, String name) {
        values.computeIfAbsent(name, key -> new ArrayList<>()).add(value);
    }

    public void B(String contentType) {
        if (!values.containsKey("Content-Type")) {
            o(contentType, "Content-Type");
        }
    }
}
