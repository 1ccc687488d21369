// Stand-in for the streaming JsonWriter interface of Apollo Kotlin (as the ad SDK's adapters call
// it: name, nullValue) and of the ad SDK's own JSON writer (writeName, writeNull, writeString ...),
// under the one renamed name json.JsonWriter; only the members its callers use.
package json;

public interface JsonWriter {

    JsonWriter beginObject();

    JsonWriter endObject();

    JsonWriter beginArray();

    JsonWriter endArray();

    JsonWriter name(String name);

    JsonWriter nullValue();

    void writeName(String name);

    void writeNull();

    void writeBoolean(boolean value);

    void writeInt(int value);

    void writeLong(long value);

    void writeDouble(double value);

    void writeString(String value);

    void writeDocument(JsonDocument value);
}
