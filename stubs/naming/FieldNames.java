// Stand-in for smithy-kotlin's SdkFieldDescriptor.serialName extension of its JSON serde
// (aws.smithy.kotlin.runtime.serde.json), under the renamed name naming.FieldNames: the JSON name of
// a field, taken from its JsonSerialName trait.
package naming;

import aws.smithy.kotlin.runtime.serde.json.JsonSerialName;
import schema.descriptor.SdkFieldDescriptor;

public final class FieldNames {

    private FieldNames() {
    }

    /**
     * The name of the descriptor's JsonSerialName trait; a descriptor without one is an error.
     */
    public static String serialNameOf(Object descriptor) {
        for (Object trait : ((SdkFieldDescriptor) descriptor).traits) {
            if (trait instanceof JsonSerialName) {
                return ((JsonSerialName) trait).getName();
            }
        }
        throw new IllegalArgumentException("Expected to find trait JsonSerialName in " + descriptor + " but was not present.");
    }
}
