// Stand-in for kotlinx.serialization's KSerializer as a sealed-class serializer holds its subclass
// serializers (renamed serializers.TypeSerializer).
package serializers;

public interface TypeSerializer {
}
