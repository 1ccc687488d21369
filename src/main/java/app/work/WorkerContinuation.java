/*
 * Holds resumption state for WorkerSuspendHelper.execute: invokeSuspend saves the result, sets
 * label's sign bit to mark a resumption, and calls execute again with this object.
 */
package app.work;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class WorkerContinuation extends ContinuationImpl {
    public Object result;
    public int label;

    public WorkerContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return WorkerSuspendHelper.execute(null, null, this);
    }
}
