/*
 * Scheme with the id "smithy.api#noAuth" that pairs the no-op signer with a resolver yielding
 * empty attributes; one shared instance serves all callers.
 */
package app.auth;

import app.tasks.AuthContext;
import app.tasks.IdentityResolver;

public final class NoAuthScheme implements AuthScheme {
    public static final NoAuthScheme INSTANCE = new NoAuthScheme();

    @Override
    public Signer getSigner() {
        return NoOpSigner.INSTANCE;
    }

    @Override
    public String getSchemeId() {
        return "smithy.api#noAuth";
    }

    @Override
    public IdentityResolver getIdentityResolver(AuthContext authContext) {
        // Rejects a null context with NullPointerException.
        authContext.getClass();
        return NoIdentityResolver.INSTANCE;
    }
}
