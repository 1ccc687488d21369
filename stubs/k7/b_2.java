// Stand-in for smithy-kotlin's HttpRequestBuilder (renamed k7.b_2): method (set by b), URL (b),
// headers (c) and body (d) of a request being built.
package k7;

import aws.smithy.kotlin.runtime.http.HttpMethod;
import aws.smithy.kotlin.runtime.http.HttpBody;
import app.analytics.m1_2;

public class b_2 {

    public HttpMethod method = HttpMethod.GET;

    public final r7.j b = new r7.j();

    public final m1_2 c = new m1_2();

    /** The body; HttpBody.Empty when there is none. */
    public Object d = HttpBody.Empty.INSTANCE;

    public void b(HttpMethod method) {
        this.method = method;
    }
}
