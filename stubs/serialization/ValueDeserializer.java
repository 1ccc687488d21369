// Stand-in for Apollo Kotlin's Adapter (renamed serialization.ValueDeserializer): writes a value to
// a JSON writer and reads one back from a JSON reader.
package serialization;

import json.JsonReader;
import json.JsonWriter;

public interface ValueDeserializer {

    void write(JsonWriter out, ResponseContext context, Object value);

    Object read(JsonReader reader, ResponseContext context);
}
