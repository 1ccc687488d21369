/*
 * Continuation frame that carries the request, context and session for AppBridge.sign across
 * suspensions. On resume it stores the result and calls sign again with a null argument and
 * itself.
 */
package app.auth;

import app.startup.AppBridge;
import app.support.Session;
import payload.RequestPayload;

public final class SignContinuation extends continuations.ContinuationImpl {
    public stores.Store request;
    public RequestPayload context;
    public Session session;
    public final AppBridge owner;
    public int state;
    public Object result;

    public SignContinuation(AppBridge appBridge, continuations.ContinuationImpl continuation) {
        super(continuation);
        this.owner = appBridge;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing in Integer.MIN_VALUE sets only the sign bit, leaving the lower bits of state
        // intact.
        this.state |= Integer.MIN_VALUE;
        return this.owner.sign(null, this);
    }
}
