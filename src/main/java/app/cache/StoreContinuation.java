/*
 * Continuation frame that keeps the event info for NativeLoggerWrapper.sign across suspensions. On
 * resume it records the result, sets the top bit of state without touching lower bits, and
 * re-enters sign with null and itself.
 */
package app.cache;

import app.auth.EventInfo;
import app.ui.NativeLoggerWrapper;

public final class StoreContinuation extends continuations.ContinuationImpl {
    public EventInfo source;
    public final NativeLoggerWrapper owner;
    public int state;
    public Object result;

    public StoreContinuation(NativeLoggerWrapper nativeLoggerWrapper, continuations.ContinuationImpl continuation) {
        super(continuation);
        this.owner = nativeLoggerWrapper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.owner.sign(null, this);
    }
}
