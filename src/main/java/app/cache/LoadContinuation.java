/*
 * Continuation frame for CredentialsRefresher.load that keeps the source and cached value across
 * suspensions. On resume it records the result, sets the top bit of state and calls load again
 * with nulls and itself.
 */
package app.cache;

public final class LoadContinuation extends continuations.ContinuationImpl {
    public CredentialsState source;
    public ExpiringValue value;
    public final CredentialsRefresher owner;
    public int state;
    public Object result;

    public LoadContinuation(CredentialsRefresher owner, continuations.ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.owner.load(null, null, this);
    }
}
