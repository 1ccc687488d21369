package app.tasks;

import aws.smithy.kotlin.runtime.identity.IdentityProvider;

/**
 * Stand-in for smithy-kotlin's IdentityProviderConfig as a service's compiled client carries
 * it: the identity provider for an auth scheme id.
 */
public interface AuthSchemeProvider {
    IdentityProvider getAuthSchemes(String schemeId);
}
