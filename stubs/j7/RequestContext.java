// Stand-in for the Smithy runtime's operation request (renamed j7.RequestContext): the request
// being built (an HttpRequestBuilder) and the attributes of its execution context.
package j7;

import aws.smithy.kotlin.runtime.collections.Attributes;

public class RequestContext {

    public final Attributes attributes;

    public final Object request;

    public RequestContext(Attributes attributes, Object request) {
        this.attributes = attributes;
        this.request = request;
    }
}
