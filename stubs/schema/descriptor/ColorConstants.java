// Stand-in for smithy-kotlin's SdkSerializableLambda (aws.smithy.kotlin.runtime.serde), under the
// renamed name schema.descriptor.ColorConstants: a value together with the function that writes it
// to a serializer.
package schema.descriptor;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ColorConstants {

    public final Object value;

    /**
     * Called with the serializer and value.
     */
    public final Function2<Object, Object, Unit> writer;

    public ColorConstants(Object value, Function2<Object, Object, Unit> writer) {
        this.value = value;
        this.writer = writer;
    }
}
