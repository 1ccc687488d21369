package app.support;

import java.util.ArrayList;
import java.util.LinkedHashSet;

import schema.descriptor.FieldDescriptor;
import schema.descriptor.FieldTrait;

/**
 * Stand-in for smithy-kotlin's SdkObjectDescriptor.Builder: collects a struct's traits and its
 * fields, numbering each field by its position.
 */
public final class DescriptorBuilder {
    public final int flags;
    public final LinkedHashSet<FieldTrait> traits = new LinkedHashSet<>();
    public final ArrayList<FieldDescriptor> fields = new ArrayList<>();

    public DescriptorBuilder(int flags) {
        this.flags = flags;
    }

    public void field(FieldDescriptor field) {
        field.index = fields.size();
        fields.add(field);
    }
}
