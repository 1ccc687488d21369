/*
 * Holds the state of DispatchRunnable.run across a suspension and re-enters run when resumed.
 */
package app.http.client;

// Continuation for the suspending call in DispatchRunnable.run
public final class SuspendContinuation extends continuation.ContinuationImpl {
    public Object result;
    public int label;
    public payload.RequestBody clientState;
    public app.attributes.AttributeBag stateMachine;
    public coroutines.CoroutineContextHolder callContext;
    public exchange.Exchange callJob;
    public final DispatchRunnable owner;
    public SuspendContinuation(DispatchRunnable dispatchRunnable, continuation.ContinuationImpl continuation) {
        super(continuation);
        this.owner = dispatchRunnable;
    }
    @Override 
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit is set on label before owner.run is re-entered with this continuation and
        // null for its other arguments, so run works from the fields saved here.
        int i = this.label | Integer.MIN_VALUE;
        this.label = i;
        return this.owner.run(null, null, this);
    }
}
