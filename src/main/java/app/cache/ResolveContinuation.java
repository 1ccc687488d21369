/*
 * Continuation frame for CredentialsRefresher.resolve that keeps the source and input across
 * suspensions. On resume it records the result, sets the top bit of state and re-enters resolve
 * with null and itself.
 */
package app.cache;

public final class ResolveContinuation extends continuations.ContinuationImpl {
    public final CredentialsRefresher owner;
    public int state;
    public sources.Source source;
    public Object input;
    public Object result;

    public ResolveContinuation(CredentialsRefresher owner, continuations.ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.owner.resolve(null, this);
    }
}
