// Stand-in for smithy-kotlin's UrlPath.Builder (renamed pa.f0_2): the path's segments (c, a
// w6.f_2 of encodables); i sets the path from its decoded text.
package pa;

public class f0_2 {

    public final Object c = new w6.f_2();

    public void i(String decodedPath) {
        w6.f_2 segments = (w6.f_2) c;
        segments.clear();
        for (String segment : decodedPath.split("/")) {
            if (!segment.isEmpty()) {
                segments.add(j8.g_2.q.d(segment));
            }
        }
    }
}
