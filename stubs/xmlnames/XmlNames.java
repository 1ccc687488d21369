// Stand-in for smithy-kotlin's SdkFieldDescriptor.serialName extension of its XML serde
// (aws.smithy.kotlin.runtime.serde.xml), under the renamed name xmlnames.XmlNames: the
// XmlSerialName trait that names a field's tag.
package xmlnames;

import aws.smithy.kotlin.runtime.serde.xml.XmlSerialName;
import schema.descriptor.SdkFieldDescriptor;

public final class XmlNames {

    private XmlNames() {
    }

    /**
     * The descriptor's XmlSerialName trait; a descriptor without one is an error.
     */
    public static XmlSerialName nameOf(SdkFieldDescriptor descriptor) {
        for (Object trait : descriptor.traits) {
            if (trait instanceof XmlSerialName) {
                return (XmlSerialName) trait;
            }
        }
        throw new IllegalArgumentException("Expected to find trait XmlSerialName in " + descriptor + " but was not present.");
    }
}
