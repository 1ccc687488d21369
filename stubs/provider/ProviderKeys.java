// Stand-in for the AWS SDK's client attribute keys (renamed provider.ProviderKeys): PROVIDER is the
// region the client talks to.
package provider;

import aws.smithy.kotlin.runtime.collections.AttributeKey;

public final class ProviderKeys {
    public static final AttributeKey<String> PROVIDER = new AttributeKey<>("aws.sdk.kotlin#Region");

    private ProviderKeys() {
    }
}
