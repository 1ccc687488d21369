// Stand-in for smithy-kotlin's decoded view of query parameters (renamed w6.h_2): p adds a value
// under a name (value first, as the callers pass them).
package w6;

import kotlin.jvm.functions.Function1;

public class h_2 {

    private final r7.g_2 owner;

    public h_2(r7.g_2 owner, Function1 decode, Function1 encode, Function1 decodeValue, Function1 encodeValue) {
        this.owner = owner;
    }

    public void p(String value, String name) {
        owner.parameters.add(new String[] {name, value});
    }
}
