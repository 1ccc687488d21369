// Stand-in for WorkManager's OperationImpl: the state of an enqueued operation as LiveData, and a
// future completed when it ends.
package androidx.work.impl;

import androidx.lifecycle.LiveData;
import app.task.ResultHolder;

public final class OperationImpl {

    public final LiveData<Object> state;

    public final ResultHolder result;

    public OperationImpl(LiveData<Object> state, ResultHolder result) {
        this.state = state;
        this.result = result;
    }
}
