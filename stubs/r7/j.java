// Stand-in for smithy-kotlin's Url.Builder (renamed r7.j): the path (d) and query parameters (e)
// of a URL being built.
package r7;

public class j {

    public final pa.f0_2 d = new pa.f0_2();

    public final g_2 e = new g_2();
}
