// Stand-in for Apollo Kotlin's JsonWriter (renamed x8.g_2): writes JSON text; v0 writes a name,
// t0 a null, value the rest.
package x8;

import org.json.JSONObject;

public class g_2 {

    private final StringBuilder out = new StringBuilder();

    private boolean needsComma;

    public g_2 beginObject() {
        separate();
        out.append('{');
        needsComma = false;
        return this;
    }

    public g_2 endObject() {
        out.append('}');
        needsComma = true;
        return this;
    }

    public g_2 v0(String name) {
        separate();
        out.append(JSONObject.quote(name)).append(':');
        needsComma = false;
        return this;
    }

    public g_2 t0() {
        return raw("null");
    }

    public g_2 value(String value) {
        return value == null ? t0() : raw(JSONObject.quote(value));
    }

    public g_2 value(boolean value) {
        return raw(String.valueOf(value));
    }

    /**
     * A NaN or infinite number is written as plain text in this stub, while Apollo's writer
     * rejects it unless lenient.
     */
    public g_2 value(Number value) {
        return value == null ? t0() : raw(String.valueOf(value));
    }

    private g_2 raw(String text) {
        separate();
        out.append(text);
        needsComma = true;
        return this;
    }

    private void separate() {
        if (needsComma) {
            out.append(',');
            needsComma = false;
        }
    }

    @Override
    public String toString() {
        return out.toString();
    }
}
