package json.token;

import jsonstream.JsonStreamWriter;
import schema.descriptor.FieldDescriptor;

/**
 * Stand-in for smithy-kotlin's JsonSerializer: writes fields and map entries of a JSON object
 * through its stream writer.
 */
public final class JsonObjectWriter {
    public final JsonStreamWriter writer = new JsonStreamWriter(false);

    /** The field's JSON name, taken from its JsonName trait. */
    public static String serialName(FieldDescriptor field) {
        for (Object trait : field.traits) {
            if (trait instanceof JsonName) {
                return ((JsonName) trait).name;
            }
        }
        throw new IllegalArgumentException("Expected to find trait JsonName in " + field);
    }

    public void writeString(FieldDescriptor field, String value) {
        writer.writeName(serialName(field));
        writer.writeValue(value);
    }

    public void writeInt(FieldDescriptor field, int value) {
        writer.writeName(serialName(field));
        writer.writeValue(value);
    }

    /** The map's name is written by the caller before this. */
    public void beginMap(FieldDescriptor field) {
        writer.beginObject();
    }

    public void writeEntry(String key, String value) {
        writer.writeName(key);
        writer.writeValue(value);
    }

    public void endMap() {
        writer.endObject();
    }

    public void endObject() {
        writer.endObject();
    }
}
