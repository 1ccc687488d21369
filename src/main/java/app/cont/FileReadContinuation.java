/*
 * Keeps the state of readFileChunk between suspensions. On resume it stores the delivered value in
 * result, sets the sign bit of label and calls readFileChunk again with this object, so stream and
 * savedOwner carry over each pause.
 */
package app.cont;

import java.io.FileInputStream;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FileReadContinuation extends ContinuationImpl {
    public final ChatPhotoFolder owner;
    public FileInputStream stream;
    public ChatPhotoFolder savedOwner;
    public int label;
    public Object result;

    public FileReadContinuation(ChatPhotoFolder chatPhotoFolder, ContinuationImpl continuation) {
        super(continuation);
        this.owner = chatPhotoFolder;
    }

    @Override // BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.readFileChunk(this);
    }
}
