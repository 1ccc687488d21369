package schema.descriptor;

import kotlin.jvm.functions.Function2;

/**
 * Stand-in for smithy-kotlin's SdkSerializable made from a value and its serializer function
 * (asSdkSerializable): writes the value through the given serializer.
 */
public final class SerializableElement {
    public final Object value;
    public final Function2<Object, Object, ?> serializeFn;

    public SerializableElement(Object value, Function2<Object, Object, ?> serializeFn) {
        this.value = value;
        this.serializeFn = serializeFn;
    }

    public void serialize(Object serializer) {
        serializeFn.invoke(serializer, value);
    }
}
