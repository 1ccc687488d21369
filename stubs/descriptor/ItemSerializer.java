// Stand-in for smithy-kotlin's serializable item (renamed descriptor.ItemSerializer): a value and
// the serializer that writes it.
package descriptor;

public class ItemSerializer {
    public final Object value;
    public final Object serializer;

    public ItemSerializer(Object value, Object serializer) {
        this.value = value;
        this.serializer = serializer;
    }
}
