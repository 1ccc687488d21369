// Stand-in for kotlinx.serialization's Encoder as an older polymorphic-serializer lookup sees it
// (renamed encoders.Encoder): the encoder whose serializers module is asked for subclasses.
package encoders;

public interface Encoder {
    Object serializersModule();
}
