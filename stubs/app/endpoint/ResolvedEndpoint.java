package app.endpoint;

import aws.smithy.kotlin.runtime.collections.Attributes;
import aws.smithy.kotlin.runtime.net.url.Url;

/**
 * Stand-in for smithy-kotlin's Endpoint as a service's endpoint resolver builds it: the
 * endpoint's URL and its attributes.
 */
public final class ResolvedEndpoint {
    public final Url uri;
    public final Attributes attributes;

    public ResolvedEndpoint(Url uri, Attributes attributes) {
        this.uri = uri;
        this.attributes = attributes;
    }
}
