/*
 * Keeps the state of ChatPhotoFolder.runWithJob between suspensions, including job and savedValue.
 * Resuming records the delivered value, sets the sign bit of label and calls the static runWithJob
 * with owner, null and this object.
 */
package app.cont;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StageAContinuation extends ContinuationImpl {
    public final ChatPhotoFolder owner;
    public Object savedValue;
    public ji.m_2 job;
    public ChatPhotoFolder savedOwner;
    public int label;
    public Object result;

    public StageAContinuation(ChatPhotoFolder chatPhotoFolder, ContinuationImpl continuation) {
        super(continuation);
        this.owner = chatPhotoFolder;
    }

    @Override // BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return ChatPhotoFolder.runWithJob(this.owner, null, this);
    }
}
