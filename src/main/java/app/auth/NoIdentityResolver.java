/*
 * Resolves every request to the shared empty attributes provider, ignoring both arguments and
 * returning the value directly.
 */
package app.auth;

import app.tasks.IdentityResolver;
import coroutines.Continuation;
import payload.RequestPayload;

public final class NoIdentityResolver implements IdentityResolver {
    public static final NoIdentityResolver INSTANCE = new NoIdentityResolver();

    @Override
    public Object resolve(RequestPayload requestPayload, Continuation continuation) {
        return EmptyAttributesProvider.INSTANCE;
    }
}
