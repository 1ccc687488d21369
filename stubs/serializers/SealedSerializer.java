// Stand-in for kotlinx.serialization's SealedClassSerializer (renamed serializers.SealedSerializer):
// the sealed base class and the serializer of each of its subclasses.
package serializers;

import java.util.Map;

import kotlin.reflect.KClass;

public final class SealedSerializer {
    private final KClass<?> baseClass;
    private final Map<KClass<?>, TypeSerializer> subclassSerializers;

    public SealedSerializer(KClass<?> baseClass, Map<KClass<?>, TypeSerializer> subclassSerializers) {
        this.baseClass = baseClass;
        this.subclassSerializers = subclassSerializers;
    }

    public KClass<?> getBaseClass() {
        return baseClass;
    }

    public Map<KClass<?>, TypeSerializer> getSubclassSerializers() {
        return subclassSerializers;
    }
}
