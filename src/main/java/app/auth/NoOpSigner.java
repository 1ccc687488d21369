/*
 * Signer that does nothing and returns Unit for any event info.
 */
package app.auth;

import base.Unit;

public final class NoOpSigner implements Signer {
    public static final NoOpSigner INSTANCE = new NoOpSigner();

    @Override
    public Object sign(EventInfo eventInfo, continuations.ContinuationImpl continuation) {
        return Unit.INSTANCE;
    }
}
