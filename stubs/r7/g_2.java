// Stand-in for smithy-kotlin's QueryParameters.Builder (renamed r7.g_2): parameters in order;
// c is the decoded view through which callers add them, d runs a block on that view.
package r7;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

public class g_2 {

    /** Name and value pairs, decoded, in the order added. */
    public final List<String[]> parameters = new ArrayList<>();

    public final w6.h_2 c = new w6.h_2(this, c_2.b, null, d_2.b, null);

    /** Runs block on the decoded view (the encoding is applied when the URL is written). */
    public void d(j8.g_2 encoding, Function1 block) {
        block.invoke(c);
    }
}
