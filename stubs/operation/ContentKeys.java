// Stand-in for Smithy Kotlin's HTTP operation context keys (renamed operation.ContentKeys): TYPE is
// the host prefix an operation puts in front of the endpoint's host.
package operation;

import aws.smithy.kotlin.runtime.collections.AttributeKey;
import aws.smithy.kotlin.runtime.http.operation.HttpOperationContext;

public final class ContentKeys {
    public static final AttributeKey<String> TYPE = HttpOperationContext.INSTANCE.getHostPrefix();

    private ContentKeys() {
    }
}
