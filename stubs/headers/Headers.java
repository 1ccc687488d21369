// Stand-in for a renamed library table of known headers (headers.Headers; the library is not
// identified): DEFAULT looks a header up by its text and gives it back, or null if unknown.
package headers;

import java.util.HashMap;
import java.util.Map;

public class Headers {
    public static final Headers DEFAULT = new Headers();

    public final Map<String, Object> known = new HashMap<>();

    public Object lookup(String value) {
        return known.get(value);
    }
}
