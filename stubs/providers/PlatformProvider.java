// Stand-in for a renamed smithy-kotlin client factory interface (providers.PlatformProvider): builds
// an operation's HTTP request from its input in the operation's context (C), and builds a client
// after a configuring block has run on its options.
package providers;

import httprequest.HttpRequestBuilder;

import kotlin.jvm.functions.Function1;

public interface PlatformProvider<C> {
    HttpRequestBuilder createRequest(Object input, C context);

    Object createClient(Function1 configurer);
}
