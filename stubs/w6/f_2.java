// Stand-in for smithy-kotlin's mutable list of path segments (renamed w6.f_2).
package w6;

import java.util.ArrayList;

public class f_2 extends ArrayList<Object> {
}
