/*
 * Keeps the state of FeedLove.emit between suspensions. On resume it records the delivered value
 * in result, sets the sign bit of label and calls emit again with a null value and this object.
 */
package app.cont;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlowCollectContinuation extends ContinuationImpl {
    public final FeedLove collector;
    public int label;
    public Object result;

    public FlowCollectContinuation(FeedLove feedLove, Continuation continuation) {
        super(continuation);
        this.collector = feedLove;
    }

    @Override // BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
