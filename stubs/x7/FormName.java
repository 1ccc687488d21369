package x7;

import schema.descriptor.FieldTrait;

/**
 * Stand-in for smithy-kotlin's FormUrlSerialName: the key a field has in a form-encoded body.
 */
public final class FormName implements FieldTrait {
    public final String name;

    public FormName(String name) {
        this.name = name;
    }
}
