// Stand-in for a renamed library formatter (formatting.Formatter; the library is not identified):
// INSTANCE formats a value as text, a header by its value.
package formatting;

import headers.Header;

public final class Formatter {
    public static final Formatter INSTANCE = new Formatter();

    private Formatter() {
    }

    public Object format(Object value) {
        if (value instanceof Header) {
            return ((Header) value).value;
        }
        return String.valueOf(value);
    }
}
