package app.common;

import java.util.LinkedHashSet;

import schema.descriptor.FieldDescriptor;
import schema.descriptor.FieldTrait;
import x7.FormName;

/**
 * Stand-in for smithy-kotlin's form field name helpers (serialName, copy with a new name).
 */
public final class DescriptorHelpers {
    private DescriptorHelpers() {
    }

    /** The field's form key, taken from its FormName trait. */
    public static String serialName(FieldDescriptor field) {
        for (FieldTrait trait : field.traits) {
            if (trait instanceof FormName) {
                return ((FormName) trait).name;
            }
        }
        throw new IllegalArgumentException("Expected to find trait FormName in " + field);
    }

    /** A copy of the field whose FormName is the given name. */
    public static FieldDescriptor withSerialName(FieldDescriptor field, String name) {
        LinkedHashSet<FieldTrait> traits = new LinkedHashSet<>();
        for (FieldTrait trait : field.traits) {
            if (!(trait instanceof FormName)) {
                traits.add(trait);
            }
        }
        traits.add(new FormName(name));
        return new FieldDescriptor(field.kind, traits, field.index);
    }
}
