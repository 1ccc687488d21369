package schema.descriptor;

import java.util.Set;

/**
 * Stand-in for smithy-kotlin's SdkFieldDescriptor: a field's kind, its traits (names) and its
 * index within its object.
 */
public class FieldDescriptor {
    public final FieldKind kind;
    public final Set<? extends FieldTrait> traits;
    public int index;

    public FieldDescriptor(FieldKind kind, Set<? extends FieldTrait> traits, int index) {
        this.kind = kind;
        this.traits = traits;
        this.index = index;
    }

    @Override
    public String toString() {
        return "SdkFieldDescriptor." + kind + "(traits=" + traits + ")";
    }
}
