// Stand-in for Apollo Kotlin's object adapter (renamed s5.a_2): writes a value as a JSON object
// through the wrapped adapter.
package s5;

import t8.f_2;

public class a_2 implements t8.a_2 {

    private final t8.a_2 wrapped;

    public a_2(t8.a_2 wrapped) {
        this.wrapped = wrapped;
    }

    @Override
    public void i(x8.g_2 writer, f_2 context, Object value) {
        writer.beginObject();
        wrapped.i(writer, context, value);
        writer.endObject();
    }

    @Override
    public Object m(x8.f_2 reader, f_2 context) {
        return wrapped.m(reader, context);
    }
}
