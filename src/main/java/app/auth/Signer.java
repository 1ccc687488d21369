/*
 * A single operation that signs event info, taking a continuation.
 */
package app.auth;

public interface Signer {
    Object sign(EventInfo eventInfo, continuations.ContinuationImpl continuation);
}
