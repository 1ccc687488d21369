// Stand-in for a Kotlin function reference to PercentEncoding.encodableFromDecoded (renamed
// f7.a_2): applies the encoding it is bound to.
package f7;

import kotlin.jvm.functions.Function1;

public class a_2 implements Function1<Object, Object> {

    private final j8.g_2 encoding;

    public a_2(int arity, Object receiver, Class owner, String name, String signature, int flags, int kind) {
        this.encoding = (j8.g_2) receiver;
    }

    @Override
    public Object invoke(Object decoded) {
        return encoding.d((String) decoded);
    }
}
