// Stand-in for OkHttp's header name and value checks (renamed app.checks.KeyValueChecks).
package app.checks;

import java.util.List;

public final class KeyValueChecks {
    private KeyValueChecks() {
    }

    /** A header name must be non-empty printable ASCII without spaces. */
    public static void checkKey(String name) {
        if (name.isEmpty()) {
            throw new IllegalArgumentException("name is empty");
        }
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (c <= ' ' || c >= 127) {
                throw new IllegalArgumentException("Unexpected char " + (int) c + " at " + i + " in header name: " + name);
            }
        }
    }

    /** A header value may hold tabs and printable ASCII. */
    public static void checkValue(String value, String name) {
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c != '\t' && (c < ' ' || c >= 127)) {
                throw new IllegalArgumentException("Unexpected char " + (int) c + " at " + i + " in " + name + " value");
            }
        }
    }

    /** Adds the pair at the end, the value trimmed. */
    public static void append(List<Object> namesAndValues, String name, String value) {
        namesAndValues.add(name);
        namesAndValues.add(value.trim());
    }
}
