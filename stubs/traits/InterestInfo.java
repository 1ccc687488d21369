// Stand-in for a Smithy Kotlin serde field trait that carries one string value (renamed
// traits.InterestInfo), such as the name a field is written under.
package traits;

import schema.descriptor.FieldTrait;

public final class InterestInfo implements FieldTrait {
    private final String value;

    public InterestInfo(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
