// Stand-in for Apollo Kotlin's streaming JsonReader interface, under the renamed name json.JsonReader
// that the ad SDK's adapters and the GraphQL reply readers use; only the members they call.
package json;

import java.io.Closeable;
import java.util.List;

public interface JsonReader extends Closeable {

    JsonReader beginObject();

    JsonReader endObject();

    JsonReader beginArray();

    JsonReader endArray();

    boolean hasNext();

    /**
     * The kind of the next token, without consuming it.
     */
    JsonToken peek();

    String nextName();

    String nextString();

    int nextInt();

    boolean nextBoolean();

    Void nextNull();

    void skipValue();

    /**
     * Reads the next name and returns its index in names, or -1 when it is none of them (its value
     * is then skipped). At the end of the object it returns -1 without reading.
     */
    int selectName(List names);
}
