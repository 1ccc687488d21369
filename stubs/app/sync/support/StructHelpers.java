package app.sync.support;

import json.token.JsonObjectWriter;
import kotlin.jvm.functions.Function2;
import schema.descriptor.FieldDescriptor;

/**
 * Stand-in for smithy-kotlin's JSON struct field writing: writes the field's name, then lets the
 * value's serializer function write the value as an object.
 */
public final class StructHelpers {
    private StructHelpers() {
    }

    public static void writeStruct(JsonObjectWriter serializer, FieldDescriptor field, Object value,
                                   Function2<Object, Object, ?> serializeFn) {
        serializer.writer.writeName(JsonObjectWriter.serialName(field));
        serializeFn.invoke(serializer, value);
    }

    /** The same for a field descriptor of the first commit's own descriptor class. */
    public static void writeStruct(JsonObjectWriter serializer, Object field, Object value,
                                   Function2<Object, Object, ?> serializeFn) {
        serializer.writer.writeName(JsonObjectWriter.serialName(field));
        serializeFn.invoke(serializer, value);
    }
}
