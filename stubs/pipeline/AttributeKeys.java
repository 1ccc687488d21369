// Stand-in for smithy-kotlin's operation context keys (renamed pipeline.AttributeKeys): CACHE_KEY
// is the key of the operation's invocation id.
package pipeline;

import aws.smithy.kotlin.runtime.collections.AttributeKey;

public final class AttributeKeys {

    public static final AttributeKey<String> CACHE_KEY = new AttributeKey<>("SdkInvocationId");

    private AttributeKeys() {
    }
}
