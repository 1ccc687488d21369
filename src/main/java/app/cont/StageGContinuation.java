/*
 * Keeps the state of stageG between suspensions, and firstSaved and secondSaved carry values
 * across a pause. Resuming records the delivered value, sets the sign bit of label and calls
 * stageG again with this object.
 */
package app.cont;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StageGContinuation extends ContinuationImpl {
    public final ChatPhotoFolder owner;
    public Object firstSaved;
    public Object secondSaved;
    public int label;
    public Object result;

    public StageGContinuation(ChatPhotoFolder chatPhotoFolder, ContinuationImpl continuation) {
        super(continuation);
        this.owner = chatPhotoFolder;
    }

    @Override // BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.stageG(this);
    }
}
