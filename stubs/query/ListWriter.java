// Stand-in for smithy-kotlin's FormUrlListSerializer (renamed query.ListWriter): writes the items of
// a list member as structs named "List.member.1.", "List.member.2." ... in the same body.
package query;

import descriptor.ItemSerializer;
import kotlin.jvm.functions.Function2;

public final class ListWriter {

    private final QueryBuilder parent;

    private final String name;

    private int count;

    public ListWriter(QueryBuilder parent, Object descriptor) {
        this.parent = parent;
        this.name = QueryBuilder.serialName(descriptor);
    }

    /** The item's serializer writes its members into a serializer prefixed with the item's path. */
    @SuppressWarnings("unchecked")
    public void writeItem(ItemSerializer item) {
        count++;
        QueryBuilder itemBuilder = new QueryBuilder(parent.buffer, name + ".member." + count + ".");
        ((Function2<Object, Object, ?>) item.serializer).invoke(itemBuilder, item.value);
    }

    /** An empty list is still sent, as the list's name with an empty value. */
    public void end() {
        if (count == 0) {
            QueryBuilder listBuilder = new QueryBuilder(parent.buffer, "");
            listBuilder.writeField(name, "");
        }
    }
}
