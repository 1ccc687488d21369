// Stand-in for smithy-kotlin's FormUrlSerializer (renamed query.QueryBuilder): writes a request as a
// form-url-encoded body into its buffer, every name under the prefix it was made with.
package query;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import stream.QueryStream;

public final class QueryBuilder {

    public final QueryStream buffer;

    public final String prefix;

    public QueryBuilder(QueryStream buffer, String prefix) {
        this.buffer = buffer;
        this.prefix = prefix;
    }

    /**
     * beginStruct: the writer of the struct's members; it first writes the fixed pairs (ParamPair
     * traits) of the descriptor, which may be null for a struct without any.
     */
    public ItemClickCallback build(Object descriptor) {
        return new ItemClickCallback(this, descriptor);
    }

    /** Starts the pair "name=": '&' first unless the body is still empty, then prefix and name. */
    public void writeName(String name) {
        if (!buffer.isEmpty()) {
            buffer.write("&");
        }
        buffer.write(prefix);
        buffer.write(name);
        buffer.write("=");
    }

    /** The value of the pair just started, percent-encoded. */
    public void writeValue(String value) {
        buffer.write(encode(value));
    }

    public void writeField(String name, String value) {
        writeName(name);
        writeValue(value);
    }

    /** Percent-encodes all but the unreserved characters A-Z a-z 0-9 - _ . ~ (space as %20). */
    static String encode(String value) {
        return URLEncoder.encode(value, StandardCharsets.UTF_8).replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
    }

    /** The traits of a field descriptor of the first commit's own class (its public field "traits"). */
    static Iterable<?> traitsOf(Object field) {
        try {
            return (Iterable<?>) field.getClass().getField("traits").get(field);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Not a field descriptor: " + field, e);
        }
    }

    /** The field's form name, taken from its ParamName trait. */
    static String serialName(Object field) {
        for (Object trait : traitsOf(field)) {
            if (trait instanceof ParamName) {
                return ((ParamName) trait).name;
            }
        }
        throw new IllegalArgumentException("Expected to find trait ParamName in " + field);
    }
}
