/*
 * Keeps the state of stageD between suspensions. Resuming records the delivered value in result,
 * sets the sign bit of label and calls stageD on owner again with this object.
 */
package app.cont;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StageDContinuation extends ContinuationImpl {
    public final ChatPhotoFolder owner;
    public ChatPhotoFolder savedOwner;
    public int label;
    public Object result;

    public StageDContinuation(ChatPhotoFolder chatPhotoFolder, ContinuationImpl continuation) {
        super(continuation);
        this.owner = chatPhotoFolder;
    }

    @Override // BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.stageD(this);
    }
}
