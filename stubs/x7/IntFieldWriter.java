package x7;

import app.sync.support.FormStructSerializer;

/**
 * Stand-in for the value writer that smithy-kotlin's form struct serializer makes for an Int
 * field: the serializer and the value it writes.
 */
public final class IntFieldWriter {
    public final FormStructSerializer serializer;
    public final int value;

    public IntFieldWriter(FormStructSerializer serializer, int value) {
        this.serializer = serializer;
        this.value = value;
    }
}
