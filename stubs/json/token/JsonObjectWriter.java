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

    /**
     * The JSON name of a field descriptor of the first commit's own descriptor class, which keeps
     * its traits in a public field "traits".
     */
    public static String serialName(Object field) {
        if (field instanceof FieldDescriptor) {
            return serialName((FieldDescriptor) field);
        }
        Object traits;
        try {
            traits = field.getClass().getField("traits").get(field);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Not a field descriptor: " + field, e);
        }
        for (Object trait : (Iterable<?>) traits) {
            if (trait instanceof JsonName) {
                return ((JsonName) trait).name;
            }
        }
        throw new IllegalArgumentException("Expected to find trait JsonName in " + field);
    }

    public void writeField(Object field, String value) {
        writer.writeName(serialName(field));
        writer.writeValue(value);
    }

    /** The map's name is written by the caller before this. */
    public void openMap(Object field) {
        writer.beginObject();
    }

    public void closeMap() {
        writer.endObject();
    }

    /** The list's name is written by the caller before this. */
    public void openList(Object field) {
        writer.beginArray();
    }

    public void closeList() {
        writer.endArray();
    }

    /** Closes the top-level object. */
    public void finish() {
        writer.endObject();
    }
}
