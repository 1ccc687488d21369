// Stand-in for smithy-kotlin's XmlSerializer (aws.smithy.kotlin.runtime.serde.xml), under the
// renamed name xmlserde.EntryList: the stack of field descriptors that the serializer is inside,
// pushed before a member's tag opens and popped after it closes.
package xmlserde;

import java.util.ArrayList;
import java.util.List;

public final class EntryList {

    /**
     * The descriptors of the fields being written, outermost first.
     */
    public final List<Object> parents = new ArrayList<>();
}
