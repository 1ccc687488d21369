/*
 * Holds resumption state for NetworkUtils.resolveAuthSchemePreference: invokeSuspend saves the
 * result, sets label's sign bit to mark a resumption, and calls that function again with this
 * object.
 */
package app.coroutine;

import app.net.NetworkUtils;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendCallContinuation extends ContinuationImpl {
    public Object result;
    public int label;

    public SuspendCallContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return NetworkUtils.resolveAuthSchemePreference(null, null, this);
    }
}
