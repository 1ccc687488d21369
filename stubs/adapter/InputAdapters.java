// Stand-in for the ad SDK's generated GraphQL input adapters (renamed adapter.InputAdapters):
// SIZE writes a size input, given as a map of its fields (width, height), field by field.
package adapter;

import java.util.Map;

public enum InputAdapters implements t8.a_2 {
    SIZE;

    @Override
    public void i(x8.g_2 writer, t8.f_2 context, Object value) {
        for (Map.Entry<?, ?> field : ((Map<?, ?>) value).entrySet()) {
            writer.v0(String.valueOf(field.getKey()));
            Object fieldValue = field.getValue();
            if (fieldValue instanceof Number) {
                writer.value((Number) fieldValue);
            } else {
                writer.value(fieldValue == null ? null : String.valueOf(fieldValue));
            }
        }
    }

    @Override
    public Object m(x8.f_2 reader, t8.f_2 context) {
        throw new IllegalStateException("Input type used in output position");
    }
}
