/*
 * Holds resumption state for a ConstraintTrackingWorker call. The constructor keeps the worker.
 * invokeSuspend stores the result, sets label's sign bit to mark a resumption, and passes the same
 * worker and this object to ConstraintTrackingWorker.a.
 */
package app.work;

import androidx.work.impl.workers.ConstraintTrackingWorker;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class WorkerCheckConstraintsContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ConstraintTrackingWorker worker;

    public WorkerCheckConstraintsContinuation(ConstraintTrackingWorker constraintTrackingWorker, ContinuationImpl continuation) {
        super(continuation);
        this.worker = constraintTrackingWorker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return ConstraintTrackingWorker.a(this.worker, null, null, null, this);
    }
}
