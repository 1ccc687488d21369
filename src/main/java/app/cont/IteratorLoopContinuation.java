/*
 * Keeps the state of ChatPhotoFolder.iterate between suspensions. label holds the step, while
 * iterator, savedHolder and the other saved fields carry loop values across each pause. Resuming
 * stores the delivered value, sets the sign bit of label and calls iterate again with this object.
 */
package app.cont;

import java.io.Serializable;
import java.util.Iterator;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class IteratorLoopContinuation extends ContinuationImpl {
    public final ChatPhotoFolder owner;
    public ChatPhotoFolder savedOwner;
    public Object firstSaved;
    public Serializable savedState;
    public Object secondSaved;
    public Iterator iterator;
    public ItemHolder savedHolder;
    public int label;
    public Object result;

    public IteratorLoopContinuation(ChatPhotoFolder chatPhotoFolder, ContinuationImpl continuation) {
        super(continuation);
        this.owner = chatPhotoFolder;
    }

    @Override // BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.iterate(this);
    }
}
