/*
 * Contract for an auth scheme: its id, its signer, and a per-context identity resolver.
 */
package app.auth;

import app.tasks.AuthContext;
import app.tasks.IdentityResolver;

public interface AuthScheme {
    IdentityResolver getIdentityResolver(AuthContext authContext);

    Signer getSigner();

    String getSchemeId();
}
