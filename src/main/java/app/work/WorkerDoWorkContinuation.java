/*
 * Holds resumption state for a ConstraintTrackingWorker call on a fixed worker. invokeSuspend
 * records the result, sets label's sign bit, and passes that worker and this object to
 * ConstraintTrackingWorker.b. localWorker and state are public fields that this class never
 * writes.
 */
package app.work;

import androidx.work.impl.workers.ConstraintTrackingWorker;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import workmanager.WorkResult;

public final class WorkerDoWorkContinuation extends ContinuationImpl {
    public ConstraintTrackingWorker localWorker;
    public WorkResult state;
    public Object result;
    public int label;
    public final ConstraintTrackingWorker worker;

    public WorkerDoWorkContinuation(ConstraintTrackingWorker constraintTrackingWorker, ContinuationImpl continuation) {
        super(continuation);
        this.worker = constraintTrackingWorker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return ConstraintTrackingWorker.b(this.worker, this);
    }
}
