package json.token;

import schema.descriptor.FieldTrait;

/**
 * Stand-in for smithy-kotlin's JsonSerialName: the name a field has in a JSON document.
 */
public final class JsonName implements FieldTrait {
    public final String name;

    public JsonName(String name) {
        this.name = name;
    }
}
