// Stand-in for kotlinx.serialization's SealedClassSerializer (renamed serializers.SealedSerializer):
// the sealed base class and the serializer of each of its subclasses.
package serializers;

import java.util.Map;

import kotlin.reflect.KClass;
import kotlinx.serialization.KSerializer;

public final class SealedSerializer {
    private final KClass<?> baseClass;
    private final Map<KClass<?>, KSerializer<?>> subclassSerializers;

    public SealedSerializer(KClass<?> baseClass, Map<KClass<?>, KSerializer<?>> subclassSerializers) {
        this.baseClass = baseClass;
        this.subclassSerializers = subclassSerializers;
    }

    public KClass<?> getBaseClass() {
        return baseClass;
    }

    public Map<KClass<?>, KSerializer<?>> getSubclassSerializers() {
        return subclassSerializers;
    }
}
