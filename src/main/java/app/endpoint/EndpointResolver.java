/*
 * Declares endpoint resolution as a coroutine-style call taking parameters and a Continuation.
 */
package app.endpoint;

import kotlin.coroutines.Continuation;

public interface EndpointResolver {
    Object resolveEndpoint(Object endpointParams, Continuation continuation);
}
