package schema.descriptor;

import java.util.List;
import java.util.Set;

import app.support.DescriptorBuilder;

/**
 * Stand-in for smithy-kotlin's SdkObjectDescriptor: the traits and fields of a struct, as built.
 */
public final class ObjectDescriptor {
    public final Set<FieldTrait> traits;
    public final List<FieldDescriptor> fields;

    public ObjectDescriptor(DescriptorBuilder builder) {
        this.traits = builder.traits;
        this.fields = builder.fields;
    }
}
