// Stand-in for Smithy Kotlin's IdentityProviderConfig (renamed identity.IdentityProviderConfig): the
// client config part that names the identity provider to use for an auth scheme id.
package identity;

import aws.smithy.kotlin.runtime.identity.IdentityProvider;

public interface IdentityProviderConfig {
    IdentityProvider resolveAuthScheme(String authSchemeId);
}
