/*
 * Each write builds its key as prefix plus the field's serial name and hands the key and value to
 * the parent's writePair.
 */
package app.sync.support;

import app.common.DescriptorHelpers;
import schema.descriptor.FieldDescriptor;
import schema.descriptor.ObjectDescriptor;
import x7.FormSerializer;
import x7.IntFieldWriter;

/**
 * Stand-in for smithy-kotlin's form struct serializer: writes a struct's fields as
 * "prefix + name = value" pairs through its parent.
 */
public final class FormStructSerializer {
    public final FormSerializer parent;
    public final ObjectDescriptor descriptor;
    public final String prefix;

    public FormStructSerializer(FormSerializer parent, ObjectDescriptor descriptor, String prefix) {
        this.parent = parent;
        this.descriptor = descriptor;
        this.prefix = prefix;
    }

    public void writeString(FieldDescriptor field, String value) {
        parent.writePair(prefix + DescriptorHelpers.serialName(field), value);
    }

    public void writeField(FieldDescriptor field, IntFieldWriter writer) {
        parent.writePair(prefix + DescriptorHelpers.serialName(field), String.valueOf(writer.value));
    }
}
