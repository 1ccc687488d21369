// Stand-in for the AWS SDK's SigV4 auth-option attribute keys as its sigV4() builder names them
// (renamed app.support.SupportKeys); each is the real AwsSigningAttributes key.
package app.support;

import aws.smithy.kotlin.runtime.auth.awssigning.AwsSigningAttributes;
import aws.smithy.kotlin.runtime.auth.awssigning.HashSpecification;
import aws.smithy.kotlin.runtime.collections.AttributeKey;

public final class SupportKeys {
    /** Unsigned payload: the hash specification to sign with. */
    public static final AttributeKey<HashSpecification> PROVIDE_ERROR_DETAILS =
            AwsSigningAttributes.INSTANCE.getHashSpecification();
    /** The service name to sign for. */
    public static final AttributeKey<String> HTTP_AUTH_LEVEL_OVERRIDE =
            AwsSigningAttributes.INSTANCE.getSigningService();
    /** Whether the URI path is encoded twice (false when double encoding is disabled). */
    public static final AttributeKey<Boolean> BEGIN_LIST_INSTEAD_OF_LIST =
            AwsSigningAttributes.INSTANCE.getUseDoubleUriEncode();
    /** The region to sign for. */
    public static final AttributeKey<String> DISABLE_BEARER_AUTH =
            AwsSigningAttributes.INSTANCE.getSigningRegion();

    private SupportKeys() {
    }
}
