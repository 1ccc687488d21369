// Stand-in for a smithy-kotlin decoding function object (renamed r7.d_2): b is its instance; it
// gives an encodable's decoded text.
package r7;

import kotlin.jvm.functions.Function1;

public final class d_2 implements Function1<Object, Object> {

    public static final d_2 b = new d_2();

    @Override
    public Object invoke(Object encodable) {
        return encodable instanceof j8.e_2 ? ((j8.e_2) encodable).decoded : encodable;
    }
}
