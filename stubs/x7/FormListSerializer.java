package x7;

import app.common.DescriptorHelpers;
import schema.descriptor.FieldDescriptor;
import schema.descriptor.SerializableElement;

/**
 * Stand-in for smithy-kotlin's form list serializer: writes each element under
 * "Name.member.N." (N from 1); an empty list is written as "Name=".
 */
public final class FormListSerializer {
    public final FormSerializer parent;
    public final FieldDescriptor descriptor;
    private int count;

    public FormListSerializer(FormSerializer parent, FieldDescriptor descriptor) {
        this.parent = parent;
        this.descriptor = descriptor;
    }

    public void writeElement(SerializableElement element) {
        count++;
        String elementPrefix = DescriptorHelpers.serialName(descriptor) + ".member." + count + ".";
        element.serialize(new FormSerializer(parent.buffer, elementPrefix));
    }

    public void endList() {
        if (count == 0) {
            parent.writePair(DescriptorHelpers.serialName(descriptor), "");
        }
    }
}
