package x7;

import schema.descriptor.FieldTrait;

/**
 * Stand-in for smithy-kotlin's QueryLiteral: a fixed key and value written with every struct
 * that carries it.
 */
public final class FormLiteral implements FieldTrait {
    public final String key;
    public final String value;

    public FormLiteral(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
